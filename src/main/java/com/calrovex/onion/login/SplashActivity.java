/*
 * Runs the app's launch screen and decides where the user goes next. Two things are checked: a
 * stored SaveInfoBean record and, for returning users, the app version reported by the server. A
 * first launch shows a consent dialog. A returning launch asks the presenter for version details,
 * and the reply may open an update dialog. Most of these paths end in startDownTimer, and the
 * one-shot timer's onFinish opens either the main or the login screen and closes this activity.
 * The timer, the local version code and the SaveInfoBean are fields shared between initView and
 * the presenter callbacks.
 */
package com.calrovex.onion.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.SplashContract;
import com.calrovex.onion.entity.VersionsDetailsBean;
import com.calrovex.onion.listener.OnDialogWithValueListener;
import com.calrovex.onion.litepal.SaveInfoBean;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.presenter.SplashPresenter;
import com.calrovex.onion.util.DialogXUtil;
import com.calrovex.onion.util.MobileUtil;
import com.calrovex.onion.util.SpUtil;
import com.calrovex.onion.util.app.DownLoadApkUtil;
import com.calrovex.onion.webview.LoadWebViewActivity;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    /**
     * Countdown length in milliseconds. It is passed as both the duration and the tick interval,
     * and onTick is empty, so only onFinish has an effect.
     */
    private int time = 1500;
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SplashPresenter(this);
    }

    @Override
    protected void initView() {
        UltimateBarX.statusBar(this).transparent().apply();
        // A launcher tap on a task that already exists would otherwise start a second splash flow
        // on top of it. Only a MAIN/LAUNCHER intent in a non-root activity is finished; any other
        // intent falls through to the normal flow.
        if (!isTaskRoot()) { // 如果当前任务不是ROOT_TASK
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {// 如果是MAIN、LAUNCHER则结束该Activity
                    finish();
                    return;
                }
            }
        }
        // The timer is built here but not started. It starts only after consent is given or after
        // the version check resolves.
        myCountDownTimer = new MyCountDownTimer(time, 1500);
        // The long version code is narrowed to int so it can be compared with the server's int
        // version in showAppDetails.
        localVersionCode = (int) MobileUtil.getAppVersionCode(SplashActivity.this);
        saveInfoBean = SaveInfoBean.getSaveInfoBean();
        // A stored record with a positive count skips the consent dialog. The count is incremented
        // and saved right away, before the version reply arrives. With no record, or a count of
        // zero or less, the consent dialog is shown instead.
        if (saveInfoBean != null && saveInfoBean.getNum() > 0) {
            mPresenter.versionsSelectAppDetails();
            saveInfoBean.setNum(saveInfoBean.getNum() + 1);
            saveInfoBean.saveOrUpdate();
        } else {
            showHint();
        }
    }

    private void startDownTimer() {
        // The timer is null only when initView returned early for a duplicate launch, before the
        // timer was created.
        if (myCountDownTimer != null) {
            myCountDownTimer.start();
        }
    }

    private void showHint() {
        // The dialog cannot be cancelled, so the user has to pick an option. Declining finishes
        // the activity. Accepting dismisses the dialog and starts the timer through enterHome.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.view_popup_permission) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                v.findViewById(R.id.tv_user_agreement).setOnClickListener(view -> {
                    LoadWebViewActivity.launch(SplashActivity.this, 1, "");
                });
                v.findViewById(R.id.tv_privacy_policy).setOnClickListener(view -> {
                    LoadWebViewActivity.launch(SplashActivity.this, 2, "");
                });
                v.findViewById(R.id.tv_no_permission).setOnClickListener(view -> finish());
                v.findViewById(R.id.tv_yes_permission).setOnClickListener(view -> {
                    dialog.dismiss();
                    enterHome();
                });
            }
        }).setAlign(CustomDialog.ALIGN.CENTER)
                .setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this, R.color.black30));
    }

    private void enterHome() {
        startDownTimer();
    }

    @Override
    protected void initEvent() {
    }

    /**
     * 计时器
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Routing happens before finish() so the next screen is started while this activity is
            // still valid. Finishing removes the splash from the back stack.
            jumpToAct();
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    private int localVersionCode;
    private SaveInfoBean saveInfoBean;

    @Override
    public void showAppDetails(VersionsDetailsBean bean) {
        // A null reply does not block launch; the flow simply continues to routing.
        if (bean == null) {
            startDownTimer();
            return;
        }
        //记录是否为审核
        SpUtil.instance().saveBoolean("is_review", bean.isIsReview());
        // The update dialog appears only when three conditions all hold: the server code is
        // higher, the version names differ, and the update flag is set. For example, local 10
        // against server 12 with equal version names skips the dialog and starts the timer.
        int serverCode = bean.getUpdateVersion();
        if (serverCode > localVersionCode) {//服务器版本号大于当前版本
            if (!MobileUtil.getAppVersionName(this).equals(bean.getUpdateVersionSty())) {
                if (bean.isIsUpdate()) {
                    showUpdateDialog(bean.isIsMustUpdate(), bean.getReadme(), bean.getUpdateVersionSty(), bean.getUrl());
                } else {
                    //0不展示
                    startDownTimer();
                }
            } else {
                startDownTimer();
            }
        } else {
            startDownTimer();
        }
    }

    /**
     * Confirming with a non-empty URL starts the download and does not start the timer, so the
     * splash stays open. Cancelling a mandatory update with a URL also downloads. An optional
     * cancel, or a missing URL, continues to routing.
     */
    private void showUpdateDialog(boolean isMustUpdate, String readme, String versionName, String downloadUrl) {
        DialogXUtil.getInstance()
                .setOnDialogWithValueListener(new OnDialogWithValueListener() {
                    @Override
                    public void onSure(Object value) {
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            DownLoadApkUtil.downLoadAPK(SplashActivity.this, downloadUrl);
                        } else {
                            ToastUtils.show("下载地址不正确，请稍后重试！");
                            startDownTimer();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (isMustUpdate && !TextUtils.isEmpty(downloadUrl)) {
                            DownLoadApkUtil.downLoadAPK(SplashActivity.this, downloadUrl);
                        } else {
                            startDownTimer();
                        }
                    }
                })
                .initUpdateAppDialog(isMustUpdate, readme, versionName);
    }

    @Override
    public void showError(String errorMsg) {
        // A failed version request is ignored, and launch proceeds exactly as if no update
        // existed.
        startDownTimer();
    }

    private void jumpToAct() {
        // Reaching the main screen needs a stored login record whose parentId and phone are both
        // non-empty. Before navigating, its token and phone are copied into SpUtil. Anything else
        // goes to login.
        WxLoginBean wxLoginBean = WxLoginBean.getWxLoginBean();
        if (wxLoginBean == null) {
            LoginActivity.launch(this);
        } else {
            if (!TextUtils.isEmpty(wxLoginBean.getParentId()) && !TextUtils.isEmpty(wxLoginBean.getPhone())) {
                SpUtil.instance().saveString("token", wxLoginBean.getToken());
                SpUtil.instance().saveString("phone", wxLoginBean.getPhone());
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            } else {
                LoginActivity.launch(this);
            }
        }
    }

    /**
     * 为了防止应用程序字体大小跟手机系统字体大小的影响(也是单位问题)
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Only system font scales above 1.0 are reset to 1.0, so enlarged system text does not
        // stretch the layout. Scales of 1.0 or smaller are left unchanged.
        if (resources != null && resources.getConfiguration() != null
                && resources.getConfiguration().fontScale > 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back triggers exitApp; held-key repeats are ignored. The method
        // returns true for every key, so all key-down events are consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
        }
        return true;
    }
}
