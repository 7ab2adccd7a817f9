/*
 * Account-cancellation page: a debounced tap opens a two-button confirm dialog. Only its confirm
 * callback acts. It deletes the locally stored WxLoginBean rows through LitePal and then calls
 * removeAllActivity. The page has no presenter.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.listener.OnDialogWithValueListener;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.DialogXUtil;

import org.litepal.LitePal;

public class AccountLogoutActivity extends BaseActivity{

    private TextView mTvAccountLogout;

    public static void launch(Context context){
        Intent intent = new Intent(context, AccountLogoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        findViewById(R.id.title_back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_name_tv)).setText("账号注销");
        mTvAccountLogout = findViewById(R.id.logout_apply_for_cancellation_btn);
    }

    @Override
    protected void initEvent() {
        // Debouncing keeps rapid taps from stacking several confirm dialogs.
        mTvAccountLogout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
                    @Override
                    public void onSure(Object value) {
                        clearAll();
                    }

                    // Choosing the second option only closes the dialog and leaves all data in
                    // place.
                    @Override
                    public void onCancel() {

                    }
                }).initOptionTwo("您确定要注销当前账号吗？","确定","我再想想");
            }
        });
    }

    /**
     * The login rows are deleted before removeAllActivity runs, so the stored WeChat login is
     * already gone when the screens close.
     */
    private void clearAll() {
        // deleteAll is reached only when at least one row exists.
        if (LitePal.isExist(WxLoginBean.class)) {
            LitePal.deleteAll(WxLoginBean.class);
        }
        removeAllActivity();
    }

    @Override
    protected int initLayout() {
        return R.layout.act_account_logout;
    }

    /**
     * No presenter is created, so this page never uses mPresenter.
     */
    @Override
    protected void initPresenter() {

    }
}
