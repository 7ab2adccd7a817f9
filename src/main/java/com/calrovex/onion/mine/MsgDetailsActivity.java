/*
 * Shows one notice's body as HTML inside an embedded web view. launch puts the notice id in the
 * intent, initPresenter reads it back, and initView (which needs both that id and the presenter
 * already set) asks the presenter for the details only when the id is non-empty. The presenter
 * answers through showDetails, which renders the content. onDestroy empties the web view and tears
 * it down.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.MsgDetailsContract;
import com.calrovex.onion.entity.MsgCenterListBean;
import com.calrovex.onion.presenter.MsgDetailsPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.widget.webview.X5WebView;

public class MsgDetailsActivity extends BaseActivity<MsgDetailsPresenter> implements MsgDetailsContract.View {
    public static void launch(Context context, String noticeId) {
        Intent intent = new Intent(context, MsgDetailsActivity.class);
        intent.putExtra("noticeId", noticeId);
        // NEW_TASK lets this screen be started from a Context that is not an Activity, such as an
        // application context; Android refuses such a start without the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private String noticeId;
    private X5WebView mX5WebView;

    @Override
    protected int initLayout() {
        return R.layout.act_msg_details;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MsgDetailsPresenter(this);
        if (getIntent() != null) {
            // A missing extra leaves noticeId null, which initView treats like an empty id, so no
            // request is sent and the page stays blank.
            noticeId = getIntent().getStringExtra("noticeId");
        }
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        findViewById(R.id.title_back_iv).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.title_name_tv);
        titleTv.setText("通知详情");
        mX5WebView = findViewById(R.id.msg_details_webview);
        if (!TextUtils.isEmpty(noticeId)) {
            // The result does not come back here; the presenter delivers it later through
            // showDetails.
            mPresenter.noticeSelectDetails(noticeId);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void showDetails(MsgCenterListBean msgCenterListBean) {
        // The content string goes through CommonUtil before loading. It is then loaded as HTML in
        // UTF-8, with no base URL and no history URL, so relative links in it have nothing to
        // resolve against.
        mX5WebView.loadDataWithBaseURL(null,
                CommonUtil.setWebViewTextImage(msgCenterListBean.getContent()),
                "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 防止内存泄露：
         * 当销毁WebView时，先让WebView加载null内容，
         * 然后移除WebView，再销毁WebView，最后置空。
         */
        if (mX5WebView!= null) {
            // Loading an empty page first replaces whatever notice was showing before the history,
            // cache and form data are cleared.
            mX5WebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mX5WebView.clearHistory();
            mX5WebView.clearCache(true);
            mX5WebView.clearFormData();
            mX5WebView.removeAllViews();
            ((ViewGroup)mX5WebView.getParent()).removeView(mX5WebView);
            mX5WebView.setTag(null);
            mX5WebView.destroy();
            mX5WebView = null;
        }
    }
}
