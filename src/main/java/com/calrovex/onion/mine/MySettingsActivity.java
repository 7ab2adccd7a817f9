/*
 * Lets the signed-in user view and edit their profile and reach account actions. initEvent first
 * asks the presenter for the user's details, which return through showDetails to fill the views
 * and refresh the locally stored login record. Avatar changes run in this order: camera
 * permission, source dialog, picker result in onActivityResult, upload, then onUploadSuccess and
 * updateUserInfo, which sends the new path to the presenter. A nickname edit goes straight to
 * updateUserInfo and is saved locally. Signing out deletes the stored login record and returns to
 * the login screen.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.SettingContract;
import com.calrovex.onion.entity.UserDetailBean;
import com.calrovex.onion.listener.OnDialogWithValueListener;
import com.calrovex.onion.listener.OnUploadListener;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.login.ChangePhoneActivity;
import com.calrovex.onion.login.LoginActivity;
import com.calrovex.onion.presenter.SettingPresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.DialogUtil;
import com.calrovex.onion.util.DialogXUtil;
import com.calrovex.onion.util.NotificationsCheckUtil;
import com.calrovex.onion.util.SpUtil;
import com.calrovex.onion.util.cos_upload.UploadUtil;
import com.calrovex.onion.util.image.ImageLoader;
import com.calrovex.onion.util.image.PictureSelect;
import com.calrovex.onion.widget.imageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MySettingsActivity extends BaseActivity<SettingPresenter> implements SettingContract.View, OnUploadListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MySettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 用户头像
     */
    private CircleImageView setUserHeadCiv;
    /**
     * 修改昵称
     */
    private TextView setUserNameTv;
    /**
     * This is the tap target that opens the nickname dialog; setUserNameTv above only displays the
     * name.
     */
    private TextView setUserNameModifyTv;
    /**
     * 手机号
     */
    private TextView setUserPhoneTv;
    /**
     * 权限管理
     */
    private TextView setUserPermissionManageTv;
    /**
     * 账号注销
     */
    private TextView setUserAccountLogoutTv;
    /**
     * 退出登录
     */
    private TextView setUserSignOutBtn;

    /**
     * Holds the album picker's selection. It is passed to the picker and then replaced by the
     * picker's result in onActivityResult.
     */
    private List<LocalMedia> headPicList;
    private WxLoginBean wxLoginBean;

    @Override
    protected int initLayout() {
        return R.layout.act_my_settings;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SettingPresenter(this);
        // The list is created here so it already exists when onActivityResult or onDestroy reads
        // it.
        headPicList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        findViewById(R.id.title_back_iv).setOnClickListener(view -> finish());
        TextView titleTv = findViewById(R.id.title_name_tv);
        titleTv.setText("我的设置");
        setUserHeadCiv = findViewById(R.id.set_user_head_civ);
        setUserNameTv = findViewById(R.id.set_user_name_tv);
        setUserNameModifyTv = findViewById(R.id.set_user_name_modify_tv);
        setUserPhoneTv = findViewById(R.id.set_user_phone_tv);
        setUserPermissionManageTv = findViewById(R.id.set_user_permission_manage_tv);
        setUserAccountLogoutTv = findViewById(R.id.set_user_account_logout_tv);
        setUserSignOutBtn = findViewById(R.id.set_user_sign_out_btn);
    }

    @Override
    protected void initEvent() {
        // Details are requested before any listener is attached; when they arrive, showDetails
        // overwrites whatever the views show.
        getUserDetail();
        setUserHeadCiv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                checkPermissionAndShowDialog();
            }
        });
        setUserNameModifyTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
                    @Override
                    public void onSure(Object value) {
                        // The dialog hands back the entered nickname as a String; an empty entry
                        // is ignored.
                        String nickName = (String) value;
                        if (!TextUtils.isEmpty(nickName)) {
                            // An empty headPic tells updateUserInfo to leave the avatar alone. The
                            // label and the saved "nick_name" value change at once, without
                            // waiting for onUpdateSuccess.
                            updateUserInfo(nickName, "");
                            setUserNameTv.setText(nickName);
                            SpUtil.instance().saveString("nick_name", nickName);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).initModifyNickNameBottomDialog();
            }
        });
        setUserPhoneTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ChangePhoneActivity.launch(getContext());
            }
        });
        setUserPermissionManageTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                NotificationsCheckUtil.openPermissionSetting(getContext());
            }
        });
        setUserAccountLogoutTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                AccountLogoutActivity.launch(getContext());
            }
        });
        setUserSignOutBtn.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                processLogout();
            }
        });
    }

    private void checkPermissionAndShowDialog() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request's subscription is added to compositeDisposable together with the activity's
        // other subscriptions.
        compositeDisposable.add(rxPermissions.request("android.permission.CAMERA").subscribe(granted -> {
            if (granted) {
                DialogXUtil.getInstance().setOnDialogWithValueListener(new OnDialogWithValueListener() {
                    @Override
                    public void onSure(Object value) {
                        String type = (String) value;
                        // The dialog returns "1" for the camera and "2" for the album; any other
                        // value does nothing.
                        if ("1".equals(type)) {
                            //点击了拍照
                            PictureSelect.getInstance().goCamera(MySettingsActivity.this, true, 1, 1);
                        } else if ("2".equals(type)) {
                            //点击了从相册中选择
                            PictureSelect.getInstance().goSingSelectPicture(MySettingsActivity.this, headPicList, true, 0, 0);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).initSelectPhotoBottomDialog();

            } else {
                // If the permission is denied, the dialog is not shown at all, so even choosing
                // from the album is unavailable.
                ToastUtils.show("未获得拍照权限");
            }
        }));
    }

    private void getUserDetail() {
        if (mPresenter != null) {
            mPresenter.selectDetails();
        }
    }

    private void handleLocalUserInfoView() {
        wxLoginBean = WxLoginBean.getWxLoginBean();
        if (wxLoginBean != null) {
            ImageLoader.bindHeadPicImg(getContext(), WxLoginBean.getWxLoginBean().getHeadPic(), setUserHeadCiv);
            setUserNameTv.setText(wxLoginBean.getNickname());
            setUserPhoneTv.setText(wxLoginBean.getPhone());
        }
    }

    private void processLogout() {
        // The stored login record is deleted only if one exists, before the other screens are
        // closed and the login screen opens.
        if (LitePal.isExist(WxLoginBean.class)) {
            LitePal.deleteAll(WxLoginBean.class);
        }
        removeAllActivity();
        LoginActivity.launch(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick under CHOOSE_REQUEST is handled; a cancelled pick leaves the
        // avatar unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            //刷新用户头像
            if (!headPicList.isEmpty()) {
                headPicList.clear();
            }
            // The picker's result list replaces the field, so only the newest selection is kept.
            headPicList = PictureSelector.obtainMultipleResult(data);
            if (headPicList.size() > 0) {
                String path;
                // The compressed file is used first and the cropped file second. If both paths are
                // empty, nothing happens and no message is shown.
                if (TextUtils.isEmpty(headPicList.get(0).getCompressPath())) {
                    path = headPicList.get(0).getCutPath();
                } else {
                    path = headPicList.get(0).getCompressPath();
                }

                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        // The progress dialog stays open until onUploadSuccess or onUploadFail
                        // dismisses it.
                        DialogUtil.createProgressDialog(getContext(), "上传中...");
                        UploadUtil.getInstance().uploadHeadPic(getContext(), path, MySettingsActivity.this);
                    } else {
                        ToastUtils.show("未找到该文件！");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headPicList != null && !headPicList.isEmpty()) {
            headPicList.clear();
            headPicList = null;
        }
    }

    @Override
    public void onUploadSuccess(Object value) {
        //头像图片上传成功
        DialogUtil.dismissDialog(getContext());
        // The upload reports the remote path as a String. runOnUiThread ensures the avatar is
        // bound and the presenter called on the main thread, whatever thread the listener runs on.
        String cosPath = (String) value;
        runOnUiThread(() -> {
            updateUserInfo("", cosPath);
        });
    }

    @Override
    public void onUploadFail() {
        //头像图片上传失败
        DialogUtil.dismissDialog(getContext());
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(String nickname, String headPic) {
        // The avatar is bound only when a new path is given; nickname edits pass "" so the current
        // image stays.
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoader.bindHeadPicImg(this, headPic, setUserHeadCiv);
        }
        if (mPresenter != null) {
            // Both values go to the presenter, with an empty string for the one being left
            // unchanged.
            mPresenter.updateUserInfo(nickname, headPic);
        }
    }

    @Override
    public void onUpdateSuccess() {
        // Only a toast is shown here, because the views were already updated when the change was
        // made.
        ToastUtils.show("修改成功");
    }

    @Override
    public void showDetails(UserDetailBean bean) {
        // A null result changes nothing, so the views keep their layout defaults.
        if (bean != null) {
            handleNewUserData(bean);
            // Only the avatar and nickname are copied into the local record, when one is stored; the
            // phone shown comes from the server bean alone.
            WxLoginBean wxLoginBean = WxLoginBean.getWxLoginBean();
            if (wxLoginBean != null) {
                wxLoginBean.setHeadPic(bean.getHeadPic());
                wxLoginBean.setNickname(bean.getNickname());
                wxLoginBean.saveOrUpdate();
            }
        }
    }

    private void handleNewUserData(UserDetailBean bean) {
        // The server's avatar, nickname and phone replace whatever the views showed before.
        ImageLoader.bindHeadPicImg(getContext(), bean.getHeadPic(), setUserHeadCiv);
        setUserNameTv.setText(bean.getNickname());
        setUserPhoneTv.setText(bean.getPhone());
    }

}
