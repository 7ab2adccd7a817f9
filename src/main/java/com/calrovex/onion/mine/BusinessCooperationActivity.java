/*
 * One page serves two kinds of content, chosen by the "type" extra: 1 shows member benefits with a
 * purchase bar, and 2 shows business cooperation. RichTextPresenter supplies the HTML shown in the
 * X5WebView and, for the purchase bar, the member price from dictionary type 1. A purchase moves
 * through addOrder, addOrderSuc, selectWxPayment and startWxPay, and WXTools then opens the WeChat
 * payment page. When a Config.APPLY broadcast arrives, MyPayReceiver passes it to MyHandler, and
 * message 3 closes the page. onDestroy undoes the web view, the receiver and the handler set up
 * here.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.calrovex.onion.Config;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.RichTextContract;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.RichTextBean;
import com.calrovex.onion.entity.WxPayBean;
import com.calrovex.onion.listener.MyPayReceiver;
import com.calrovex.onion.presenter.RichTextPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.WXTools;
import com.calrovex.onion.widget.webview.X5WebView;

import java.lang.ref.WeakReference;
import java.util.List;

public class BusinessCooperationActivity extends BaseActivity<RichTextPresenter>
        implements RichTextContract.View {

    private TextView titleNameTv;
    private X5WebView mX5WebView;
    /**
     * 0 when no extra is given; then no title is set and the purchase bar stays hidden.
     */
    private int type;
    private MyPayReceiver payReceiver;
    private MyHandler mMyHandler;
    private TextView vipPriceTv;
    /**
     * Raw price string from the dictionary; it is set only when the first entry has type 1.
     */
    private String vipPrice;
    private TextView vipAddTv;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities start this page.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, BusinessCooperationActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RichTextPresenter(this);
    }

    @Override
    protected void initView() {
        initStatusBar();
        findViewById(R.id.title_back_iv).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        titleNameTv = findViewById(R.id.title_name_tv);
        mX5WebView = findViewById(R.id.x5_web);
        LinearLayout vipPayLly = findViewById(R.id.ll_vip_pay);
        vipPriceTv = findViewById(R.id.vip_details_vip_price_tv);
        vipAddTv = findViewById(R.id.vip_details_add_tv);

        Intent intent = getIntent();
        if (intent != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        // Only type 1 shows the purchase bar.
        vipPayLly.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (type == 1) {
            titleNameTv.setText("会员权益");
        } else if (type == 2) {
            titleNameTv.setText("商务合作");
        }
    }

    private void initStatusBar() {
        CommonUtil.initStatusBar(this);
    }

    @Override
    protected void initEvent() {
        // The receiver listens for Config.APPLY broadcasts and is handed the page's handler,
        // created first, which finishes the page on a paid order. It is unregistered in onDestroy.
        mMyHandler = new MyHandler(this);
        payReceiver = new MyPayReceiver(mMyHandler);
        IntentFilter filter = new IntentFilter(Config.APPLY);
        registerReceiver(payReceiver, filter);

        if (mPresenter != null) {
            // The same type value picks which rich text the server returns.
            mPresenter.getRichText(type);
            //获取会员价格
            mPresenter.getDictByType(1);
        }

        vipAddTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                addOrderPay();
            }
        });

    }

    /*购买会员*/
    private void addOrderPay() {
        if (isFinishing()) {
            return;
        }
        if (mPresenter != null) {
            // The created order comes back in addOrderSuc, which starts the payment step.
            mPresenter.addOrder(1, "0");
        }
    }

    @Override
    public void onGetRichTextSuccess(RichTextBean bean) {
        String content = bean.getContent();
        if (!TextUtils.isEmpty(content)) {
            // The raw HTML is first passed through setWebViewTextImage and then loaded with no
            // base URL. Empty content leaves the web view blank.
            mX5WebView.loadDataWithBaseURL(null, CommonUtil.setWebViewTextImage(content), "text/html",
                    "UTF-8", null);
        }
    }

    @Override
    public void onGetDictSuccess(List<DictBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the first entry is read. For example, a value of "99" is parsed and shown as
        // "￥99.0".
        DictBean dictBean = data.get(0);
        if (dictBean.getType() == 1 && !TextUtils.isEmpty(dictBean.getValue())) {
            vipPrice = dictBean.getValue();
            vipPriceTv.setText("￥" + Double.parseDouble(vipPrice));
        }
    }

    @Override
    public void startWxPay(WxPayBean wxPayBean) {
        // The payment page is not opened once the page is closing.
        if (null == wxPayBean || isFinishing()) {
            return;
        }
        WXTools.createWxPayPage(this, wxPayBean);
    }

    @Override
    public void addOrderSuc(CreateGiftBean createGiftBean) {
        // Payment is requested only for an amount above zero and a non-empty order number. A
        // zero-amount order stops here.
        if (createGiftBean.getMoney() > 0 && !TextUtils.isEmpty(createGiftBean.getOrderSn()) && mPresenter != null) {
            mPresenter.selectWxPayment(createGiftBean.getOrderSn());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mX5WebView != null) {
            // The web view is blanked, its history and cache are cleared, and it is removed from
            // its parent before destroy. Nulling the field keeps a second call from touching it
            // again.
            mX5WebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mX5WebView.clearHistory();

            mX5WebView.clearCache(true);
            ((ViewGroup) mX5WebView.getParent()).removeView(mX5WebView);
            mX5WebView.destroy();
            mX5WebView = null;
        }
        if (payReceiver != null) {
            // This matches the registration in initEvent. The null check and reset stop a second
            // unregister.
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
        if (mMyHandler != null) {
            // Pending messages are dropped, so a queued finish cannot reach a destroyed page.
            mMyHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.act_business_cooperation;
    }

    /**
     * A static class holding only a weak reference does not keep the activity alive while messages
     * wait in the queue.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BusinessCooperationActivity> mWeakReference;

        public MyHandler(BusinessCooperationActivity businessCooperationActivity) {
            mWeakReference = new WeakReference<BusinessCooperationActivity>(businessCooperationActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BusinessCooperationActivity businessCooperationActivity = mWeakReference.get();
            // Only message 3 is acted on; other codes are ignored, and nothing happens if the page
            // has already been collected.
            if (msg.what == 3) {
                if (businessCooperationActivity != null) {
                    if (!businessCooperationActivity.isFinishing()) {
                        businessCooperationActivity.finish();
                    }
                }
            }
        }
    }
}
