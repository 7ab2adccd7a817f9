/*
 * Screen that links a phone number to a registration. The user enters a phone and a 6-character
 * code, and the presenter sends the code and then registers using the RegisterParam passed in at
 * launch. On success the token and phone are stored. Status 1 opens the main screen. Status 3
 * opens a bottom dialog that offers either logging into the existing account or unbinding it
 * through updateUser, after which local login rows are cleared and the login screen opens. A
 * 60-second timer locks the send-code button after each successful send.
 */
package com.calrovex.onion.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.BindPhoneContract;
import com.calrovex.onion.entity.RegisterParam;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.presenter.BindPhonePresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.SpUtil;
import com.calrovex.onion.util.ViewUtil;
import com.calrovex.onion.util.image.ImageLoader;
import com.calrovex.onion.widget.imageview.CircleImageView;

import org.litepal.LitePal;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneContract.View {

    private TextView mSendCodeTvBtn;
    private EditText mPhoneEt;
    private EditText mPhoneCodeEt;
    private TextView mBindPhoneTv;
    private MyCountDownTimer myCountDownTimer;
    private RegisterParam registerParam;
    private int type;

    /**
     * RegisterParam travels as a Serializable extra and is read back in initPresenter.
     */
    public static void launch(Context context, int type, RegisterParam registerParam) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("registerParam", registerParam);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BindPhonePresenter(this);
        if (getIntent() != null) {
            // type defaults to 0. Only type 1 makes the bind button do anything.
            type = getIntent().getIntExtra("type", 0);
            // Callers must pass a non-null registerParam, because getRegisterParam and the unbind
            // dialog call methods on it.
            registerParam = (RegisterParam) getIntent().getSerializableExtra("registerParam");
        }
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        mBindPhoneTv = findViewById(R.id.tv_btn_bind_phone);
        mPhoneEt = findViewById(R.id.bind_phone_phone_et);
        mPhoneCodeEt = findViewById(R.id.bind_phone_code_et);
        mSendCodeTvBtn = findViewById(R.id.bind_phone_send_code_btn);
        // 60 seconds in total, with a tick every second.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.title_back_iv).setOnClickListener(v -> finish());
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bind button's state is worked out again after every edit to either field.
                btnView();
            }
        });
        mPhoneCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnView();
            }
        });
        mSendCodeTvBtn.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                ToastUtils.show("手机号不能为空！");
                return;
            }
            // Only a simple mobile-number pattern is checked before asking the presenter to send
            // the code.
            if (!RegexUtils.isMobileSimple(mPhoneEt.getText().toString())) {
                ToastUtils.show("请检查手机号格式是否正确！");
                return;
            }
            // The countdown starts only in selectCodeSuc, so a failed send leaves the button free
            // to press again.
            mPresenter.selectCode(mPhoneEt.getText().toString());
        });
        mBindPhoneTv.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            if (type == 1) {
                mPresenter.add();
            }
        });
        // Run once at start, after the click listener (which makes the view clickable), so the bind
        // button begins disabled until both fields qualify.
        btnView();
    }

    @Override
    public void selectCodeSuc() {
        // The countdown starts only after the presenter reports that the code was sent.
        myCountDownTimer.start();
    }

    @Override
    public RegisterParam getRegisterParam() {
        // The trimmed phone and code overwrite the fields on the shared param object each time
        // this is called.
        registerParam.setPhone(mPhoneEt.getText().toString().trim());
        registerParam.setCode(mPhoneCodeEt.getText().toString().trim());

        return registerParam;
    }

    @Override
    public void registerSuc(WxLoginBean bean) {
        if (bean != null) {
            // Token and phone are saved before the status branch, so they are stored for every
            // non-null bean, including status 3.
            SpUtil.instance().saveString("token", bean.getToken());//授权码
            SpUtil.instance().saveString("phone", bean.getPhone());
            // Only statuses 1 and 3 lead anywhere. Other statuses only store the preferences
            // above.
            if (bean.getStatus() == 1) {
                MainActivity.launch(getContext());
                bean.saveOrUpdate();
            } else if (bean.getStatus() == 3) {
                showBindOrLoginDialog(bean);
            }
        }
    }

    //当前手机号已存在账号是否绑定微信
    private void showBindOrLoginDialog(WxLoginBean wxLoginBean) {
        BottomDialog bottomDialog = new BottomDialog(new OnBindView<BottomDialog>(R.layout.view_bind_phone_hint) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                CircleImageView civUserAvatar = v.findViewById(R.id.civ_user_avatar);
                // The avatar is loaded only when the URL is non-empty. Otherwise the layout's
                // default image stays.
                if (!TextUtils.isEmpty(wxLoginBean.getHeadPic())) {
                    ImageLoader.bindImg(getContext(), wxLoginBean.getHeadPic(), civUserAvatar);
                }
                TextView tvUserNickName = v.findViewById(R.id.tv_user_nick_name);
                tvUserNickName.setText(wxLoginBean.getNickname());
                //使用原有账号登录
                v.findViewById(R.id.tv_login_old_account).setOnClickListener(view -> {
                    // The bean is saved to LitePal before the main screen opens. This screen is
                    // not finished here.
                    wxLoginBean.saveOrUpdate();
                    MainActivity.launch(getContext());
                    dialog.dismiss();
                });
                //解除绑定（解绑原绑定的微信）
                v.findViewById(R.id.tv_unbind_phone).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        // The unionid comes from the launch param, and the other fields come from
                        // the existing account in the bean. The dialog closes at once without
                        // waiting for the result, which arrives in updateSuc.
                        mPresenter.updateUser(registerParam.getUnionid(), wxLoginBean.getParentId(), wxLoginBean.getPhone(), wxLoginBean.getNickname(), wxLoginBean.getHeadPic());
                        dialog.dismiss();
                    }
                });

            }
        });
        bottomDialog.show();
    }

    @Override
    public void updateSuc() {
        // Every stored WxLoginBean row is deleted before returning to login, so no earlier login
        // state remains.
        if (LitePal.isExist(WxLoginBean.class)) {
            LitePal.deleteAll(WxLoginBean.class);
        }
        LoginActivity.launch(getContext());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the screen is gone.
        myCountDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is set to false on every tick. The first tick comes right after start, so
            // the button is locked at once.
            mSendCodeTvBtn.setClickable(false);
            // Integer division: for example 59,990 ms remaining shows as 59.
            mSendCodeTvBtn.setText("已发送(" + millisUntilFinished / 1000 + ")s");
        }

        @Override
        public void onFinish() {
            mSendCodeTvBtn.setText("重新获取");
            mSendCodeTvBtn.setClickable(true);

        }
    }

    private void btnView() {
        String phone = mPhoneEt.getText().toString().trim();
        String code = mPhoneCodeEt.getText().toString().trim();
        // Example: phone "13800000000" with code "12345" stays disabled, and with "123456" it
        // becomes enabled. The phone format itself is not checked here.
        if (!TextUtils.isEmpty(phone) && code.length() == 6) {
            mBindPhoneTv.setBackgroundResource(R.drawable.shape_big_btn_bg);
            mBindPhoneTv.setClickable(true);
        } else {
            mBindPhoneTv.setBackgroundResource(R.drawable.shape_big_btn_unbg);
            mBindPhoneTv.setClickable(false);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.act_bind_phone;
    }
}
