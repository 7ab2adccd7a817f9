/*
 * Shows the app's about page: the installed version name, links to two web pages, and an update
 * check that runs each time the page sets up its events. initEvent asks SplashPresenter for the
 * latest version details, and the result comes back through showAppDetails. That callback either
 * shows the "latest version" toast or opens an update dialog. The dialog's buttons lead to
 * DownLoadApkUtil, which starts the APK download.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.SplashContract;
import com.calrovex.onion.entity.VersionsDetailsBean;
import com.calrovex.onion.listener.OnDialogWithValueListener;
import com.calrovex.onion.presenter.SplashPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.DeviceUtil;
import com.calrovex.onion.util.DialogXUtil;
import com.calrovex.onion.util.app.DownLoadApkUtil;
import com.calrovex.onion.webview.LoadWebViewActivity;

public class AboutUsActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    private ImageView titleBackIv;
    private TextView titleNameTv;
    private TextView tvMineVersionName;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SplashPresenter(this);
    }

    @Override
    protected void initView() {
        initBar();

        // These views are looked up here because initEvent reads them, so they must be found
        // before initEvent runs.
        titleBackIv = findViewById(R.id.title_back_iv);
        titleNameTv = findViewById(R.id.title_name_tv);
        tvMineVersionName = findViewById(R.id.tv_mine_version_name);
        // The same web page activity serves both links; the second argument picks the page, 1 for
        // this item and 2 for the next.
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> LoadWebViewActivity.launch(AboutUsActivity.this,1,""));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> LoadWebViewActivity.launch(AboutUsActivity.this,2,""));
    }

    private void initBar() {
       CommonUtil.initStatusBar(AboutUsActivity.this);
    }

    @Override
    protected void initEvent() {
        titleBackIv.setOnClickListener(v -> finish());
        titleNameTv.setText("关于我们");
        tvMineVersionName.setText("当前版本：V" + DeviceUtil.getAppVersionName(getContext()));
        // With no presenter, no check is made and no toast appears.
        if (mPresenter != null) {
            mPresenter.versionsSelectAppDetails();
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.act_about_us;
    }

    /**
     * A failed check shows nothing to the user.
     */
    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showAppDetails(VersionsDetailsBean detailsBean) {
        // A null result counts as "no update".
        if (detailsBean == null) {
            ToastUtils.show("已是最新版本");
        } else {
            // An update is offered only when the server's version code is strictly higher than the
            // installed one and a URL is present. For example, server 12 against installed 11 with
            // a URL goes on to the isIsUpdate test, while 11 against 11 shows the toast.
            if (detailsBean.getUpdateVersion() > DeviceUtil.getAppVersionCode(getContext()) && !TextUtils.isEmpty(detailsBean.getUrl())) {
                // true 提示更新 false 不提示更新 (isMustUpdate:true、isIsUpdate:true)->强制更新
                if (detailsBean.isIsUpdate()) {
                    // The URL passed on here is never empty, because of the test above.
                    showUpdateDialog(detailsBean.isIsMustUpdate(),detailsBean.getReadme(),detailsBean.getUpdateVersionSty(),detailsBean.getUrl());
                }else{
                    ToastUtils.show("已是最新版本");
                }
            } else {
                ToastUtils.show("已是最新版本");
            }
        }
    }

    /**
     * 需要更新的dialog
     * true 提示更新 false 不提示更新 (isMustUpdate:true、isIsUpdate:true)->强制更新
     */
    private void showUpdateDialog(boolean isMustUpdate, String readme, String updateVersionSty,String downloadUrl) {
        // The listener is attached to the shared DialogXUtil instance before initUpdateAppDialog
        // builds the dialog, so both buttons report back to this page.
        DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
            @Override
            public void onSure(Object value) {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    DownLoadApkUtil.downLoadAPK(AboutUsActivity.this, downloadUrl);
                } else {
                    ToastUtils.show("下载地址不正确，请退出重试！");
                }
            }

            @Override
            public void onCancel() {
                //通过是否是强制升级来判断是否需要启动下载
                if (isMustUpdate) {
                    // On a forced update, dismissing the dialog still starts the download.
                    DownLoadApkUtil.downLoadAPK(AboutUsActivity.this, downloadUrl);
                }
            }
        }).initUpdateAppDialog(isMustUpdate, readme, updateVersionSty);
    }
}
