/*
 * Login screen with two paths: WeChat authorization through ShareSDK, and a tourist login whose
 * unionid comes from a server dictionary entry. Both need the agreement checkbox ticked first.
 * Both end in the presenter's loginForWx. Its loginSuccess callback stores the token and phone,
 * requests storage permissions, and then pageTo picks the next screen from the login status. A
 * version-details query at startup decides whether the tourist button is shown.
 */
package com.calrovex.onion.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.hjq.toast.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.calrovex.onion.MyApp;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.LoginContract;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.RegisterParam;
import com.calrovex.onion.entity.VersionsDetailsBean;
import com.calrovex.onion.listener.OnDialogWithValueListener;
import com.calrovex.onion.litepal.SaveInfoBean;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.presenter.LoginPresenter;
import com.calrovex.onion.util.DialogXUtil;
import com.calrovex.onion.util.LogUtil;
import com.calrovex.onion.util.NotificationsCheckUtil;
import com.calrovex.onion.util.SpUtil;
import com.calrovex.onion.util.ViewUtil;
import com.calrovex.onion.webview.LoadWebViewActivity;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:登录页
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    private TextView mWxLoginTv;
    private TextView mYkLoginTv;
    private TextView mUserAgreement;
    private TextView mPrivacyPolicy;
    /**
     * Only the WeChat callback fills this (unionid, nickname, avatar). On the tourist path it
     * stays as constructed when pageTo passes it to BindPhoneActivity.
     */
    private RegisterParam registerParam;
    /**
     * Null until loginSuccess. While it is null, pageTo does nothing.
     */
    private WxLoginBean loginBean;
    /**
     * Loaded from storage and may be null. The permission callback creates one if so.
     */
    private SaveInfoBean saveInfoBean;
    private CheckBox mCb;
    private String error;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that aren't activities start this page. initPresenter
     * reads the error extra back.
     */
    public static void launch(Context context, String error) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("error", error);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this);
        registerParam = new RegisterParam();
        if (getIntent() != null) {
            error = getIntent().getStringExtra("error");
        }
    }

    @Override
    protected void initView() {
        UltimateBarX.statusBarOnly(this).transparent().apply();
        mWxLoginTv = findViewById(R.id.tv_btn_wx_login);
        mYkLoginTv = findViewById(R.id.tv_btn_yk_login);
        mUserAgreement = findViewById(R.id.tv_btn_user_agreement);
        mPrivacyPolicy = findViewById(R.id.tv_btn_privacy_agreement);
        mCb = findViewById(R.id.cb_login_user_agreement);
        saveInfoBean = SaveInfoBean.getSaveInfoBean();
    }

    @Override
    protected void initEvent() {
        //审核接口查询
        if (mPresenter != null) {
            // The reply toggles the tourist button in showAppDetails. showError is the fallback.
            mPresenter.versionsSelectAppDetails();
        }

        mWxLoginTv.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) return;
            if (!mCb.isChecked()) {
                ToastUtils.show("请您先勾选用户协议");
                return;
            }
            // 微信登录
            wxLogin();
        });
        mYkLoginTv.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) return;
            if (!mCb.isChecked()) {
                ToastUtils.show("请您先勾选用户协议");
                return;
            }
            // The tourist flag is set before the dictionary request. A completed WeChat
            // authorization sets it back to false.
            SpUtil.instance().saveBoolean("tourist_mode", true);

            if (mPresenter != null) {
                // the tourist account's unionid is dictionary type 4; onGetDictSuccess logs in with it
                mPresenter.getDictByType(4);
            }
        });

        mUserAgreement.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) return;
            LoadWebViewActivity.launch(this, 1, "");
        });
        mPrivacyPolicy.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) return;
            LoadWebViewActivity.launch(this, 2, "");
        });

        // A "401" error clears every activity and opens a new login page. That page is launched
        // without the extra, so it doesn't repeat this step.
        if (!TextUtils.isEmpty(error) && "401".equals(error)) {
            removeAllActivity();
            LoginActivity.launch(this);
        }

    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        final Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.isClientValid();
        // Removing any valid stored authorization makes each click ask WeChat again instead of
        // reusing the last account.
        if (weixin.isAuthValid()) {
            weixin.removeAccount(true);
        }

        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.e("onComplete ---->  登录成功" + platform.getDb().exportData());

                if (platform.getDb() != null) {
                    // The unionid, nickname and icon are kept in registerParam so the bind-phone
                    // step can send them with the phone number.
                    registerParam.setUnionid(platform.getDb().get("unionid"));
                    registerParam.setNickname(platform.getDb().get("nickname"));
                    registerParam.setHeadPic(platform.getDb().get("icon"));
                    SpUtil.instance().saveBoolean("tourist_mode", false);

                    String unionid = platform.getDb().get("unionid");
                    mPresenter.loginForWx(unionid);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.show("微信授权失败，请退出重试！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("取消登录");
            }
        });

        weixin.SSOSetting(false);  //设置false表示使用SSO授权方式
        weixin.showUser(null);//执行登录，登录后在回调里面获取用户资料
    }

    @Override
    public void loginSuccess(WxLoginBean loginBean) {
        if (loginBean != null) {
            // The token and phone are saved before any navigation. The bean is kept in a field
            // because pageTo runs later, from the permission or dialog callback.
            SpUtil.instance().saveString("token", loginBean.getToken());
            SpUtil.instance().saveString("phone", loginBean.getPhone());
            this.loginBean = loginBean;
            verifyPermissions();
        }
    }

    @Override
    public void loginFail(Throwable throwable) {
        ToastUtils.show("登录失败，请您稍后重试！");
    }

    @Override
    public void onGetDictSuccess(List<DictBean> beanList) {
        // Only the first entry counts. It must be of type 4 with a non-empty value, or the tourist
        // login is silently skipped.
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        DictBean bean = beanList.get(0);

        if (bean.getType() != 4) {
            return;
        }

        if (!TextUtils.isEmpty(bean.getValue())) {
            mPresenter.loginForWx(bean.getValue());
        }
    }

    @Override
    public void showAppDetails(VersionsDetailsBean bean) {
        if (bean != null) {
            // When the review flag is false the button is INVISIBLE and keeps its space, while
            // showError uses GONE and removes it.
            mYkLoginTv.setVisibility(bean.isIsReview() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showError(String s) {
        // isReview comes from the base class and decides visibility when the details query reports
        // an error.
        if (isReview()) {
            mYkLoginTv.setVisibility(View.VISIBLE);
        } else {
            mYkLoginTv.setVisibility(View.GONE);
        }
    }

    private void verifyPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PermissionX.init(this)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    if (saveInfoBean == null) saveInfoBean = new SaveInfoBean();
                    if (allGranted) {
                        // A num of 0 means the SDKs have not been started under a granted
                        // permission. For example, a first grant finds num 0, initializes all four
                        // and saves 1, so later logins skip them. A denial saves 0 again, so the
                        // next grant initializes once more.
                        if (saveInfoBean.getNum() == 0) {
                            MyApp.getMyApp().initTpns();
                            MyApp.getMyApp().initIm();
                            MyApp.getMyApp().initX5Environment();
                            MyApp.getMyApp().initCrashReport();
                        }
                        saveInfoBean.setNum(1);
                        saveInfoBean.setAuthorization(true);
                        saveInfoBean.saveOrUpdate();
                        // Returning here hands navigation to the dialog. Both of its buttons call
                        // pageTo, so pageTo still runs exactly once.
                        if (!NotificationsCheckUtil.areNotificationsEnabled(this)) {
                            // 没有打开通知权限，弹出提示框提示
                            showNotification();
                            return;
                        }
                    } else {
                        ToastUtils.show("软件未授权,部分功能使用会受影响");
                        saveInfoBean.setNum(0);
                        saveInfoBean.setAuthorization(false);
                        saveInfoBean.saveOrUpdate();
                    }
                    // A denial also reaches pageTo: login goes on with a toast warning and no SDK
                    // setup.
                    pageTo();
                });
    }

    private void showNotification() {
        DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
            @Override
            public void onSure(Object object) {
                // Navigation happens right after the settings page opens, without waiting for the
                // user to come back.
                NotificationsCheckUtil.openPermissionSetting(LoginActivity.this);
                pageTo();
            }

            @Override
            public void onCancel() {
                pageTo();
            }
        }).initOptionTwo("打开通知栏权限，才能够及时收到通知信息！", "去设置", "");
    }

    private void pageTo() {
        if (loginBean != null) {
            // Status 1 and any status other than 2 both go to binding, with mode 1 or 2. Only
            // status 2 saves the bean locally and opens the main page.
            if (loginBean.getStatus() == 1) {
                BindPhoneActivity.launch(this, 1, registerParam);  //这里不需要进主页直接去绑定手机
            } else if (loginBean.getStatus() == 2) {
                loginBean.saveOrUpdate();
                MainActivity.launch(this);
            } else {
                BindPhoneActivity.launch(this, 2, registerParam);
            }
            // The login page finishes after every branch, so back navigation from the next screen
            // doesn't return here.
            finish();
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }
}
