/*
 * Runs a three-step phone-number change on one screen: show the current number, take and check a
 * new number, then take a six-digit SMS code. The change button's own label is the state. Each
 * click branches on that label, and selectCodeSuc switches panels and relabels it once the
 * presenter has sent a code. A 60-second countdown timer keeps the resend link locked after each
 * code request. A successful update calls removeAllActivity and opens the login page.
 */
package com.calrovex.onion.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.hjq.toast.ToastUtils;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.ChangePhoneContract;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.presenter.ChangePhonePresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.ViewUtil;
import com.calrovex.onion.widget.VerifyEditText;

/**
 * 描述:更换手机号
 */
public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> implements ChangePhoneContract.View {

    private LinearLayout mCurrentLl;
    private TextView mCurrentPhoneTv;
    private LinearLayout mNewPhoneLl;
    private EditText mNewPhoneEt;
    private TextView mHintTv;
    private TextView mChangeBtn;
    private LinearLayout mCodeLl;
    private TextView mCodePhoneTv;
    private VerifyEditText mCodeEt;
    private TextView mCodeResendTv;

    private String currentPhone;
    /**
     * Set only after the new number passes both checks in the second step. The resend link and the
     * final update reuse it, so it stays null until then.
     */
    private String newPhone;

    private MyCountDownTimer myCountDownTimer;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ChangePhonePresenter(this);
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        ((TextView) findViewById(R.id.title_name_tv)).setText("更换手机号");
        mCurrentLl = findViewById(R.id.ll_current_phone_view);
        mCurrentPhoneTv = findViewById(R.id.tv_current_phone);

        mNewPhoneLl = findViewById(R.id.ll_new_phone_view);
        mNewPhoneEt = findViewById(R.id.et_new_phone);
        mHintTv = findViewById(R.id.tv_change_phone_hint);
        mChangeBtn = findViewById(R.id.tv_change_phone_btn);

        mCodeLl = findViewById(R.id.ll_code_view);
        mCodePhoneTv = findViewById(R.id.tv_code_phone);
        mCodeEt = findViewById(R.id.vet_code);
        mCodeResendTv = findViewById(R.id.tv_code_resend);


        // A total of 60000 ms with 1000 ms ticks gives the resend link a one-minute lockout.
        // onTick shows whole seconds by integer division, so 45500 ms left shows 45.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);

        // At the start only the current-number panel shows. The later steps reveal the new-number
        // and code panels in turn.
        mCurrentLl.setVisibility(View.VISIBLE);
        mNewPhoneLl.setVisibility(View.GONE);
        mHintTv.setVisibility(View.GONE);

        mCodeLl.setVisibility(View.GONE);
        mNewPhoneEt.getRootView().setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.title_back_iv).setOnClickListener(v -> {
            finish();
        });

        // If no login bean is stored, the current-number text keeps whatever the layout gives it.
        if (WxLoginBean.getWxLoginBean() != null) {
            mCurrentPhoneTv.setText(WxLoginBean.getWxLoginBean().getPhone());
        }

        // Both listeners call btnView, so the confirm button turns on when six characters are
        // entered and turns off again on deletion.
        mCodeEt.addInputCompleteListener(content -> btnView());
        mCodeEt.addInputChangeListener(content -> btnView());
        mCodeResendTv.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) return;
            // Resending goes to the number captured in the second step, not to whatever is in the
            // edit box now.
            mPresenter.selectCode(newPhone);
        });

        mChangeBtn.setOnClickListener(v -> {
            if (ViewUtil.isFastClick()) return;
            // The label decides the step: the first label reveals the new-number input, the second
            // sends a code, and any other label (the confirm text) submits the code.
            if ("更换手机号".equals(mChangeBtn.getText().toString())) {
                mCurrentLl.setVisibility(View.GONE);
                mNewPhoneLl.setVisibility(View.VISIBLE);
                mHintTv.setVisibility(View.VISIBLE);
                mChangeBtn.setText("下一步");
            } else if ("下一步".equals(mChangeBtn.getText().toString())) {
                if (TextUtils.isEmpty(mNewPhoneEt.getText().toString())) {
                    ToastUtils.show("手机号不能为空！");
                    return;
                }
                if (!RegexUtils.isMobileSimple(mNewPhoneEt.getText())) {
                    ToastUtils.show("手机号格式不正确！");
                    return;
                }
                newPhone = mNewPhoneEt.getText().toString();

                // The panels don't change here. The switch waits for selectCodeSuc, so if the
                // request fails the user stays on the number step.
                mPresenter.selectCode(newPhone);
            } else {
                String code = mCodeEt.getContent();

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("验证码不能为空！");
                    return;
                }
                if (code.length() != 6) {
                    ToastUtils.show("请输入六位验证码！");
                    return;
                }

                mPresenter.updatePhoneByCode(newPhone, code);
            }
        });
    }

    @Override
    public void onUpdatePhoneSuccess() {
        // Clearing every activity before opening login forces a fresh sign-in after the number
        // changes.
        removeAllActivity();
        LoginActivity.launch(getContext());
    }

    @Override
    public void selectCodeSuc() {
        mCurrentLl.setVisibility(View.GONE);
        mNewPhoneLl.setVisibility(View.GONE);
        mHintTv.setVisibility(View.GONE);
        mCodeLl.setVisibility(View.VISIBLE);
        mChangeBtn.setText("确定");
        mCodePhoneTv.setText("我们已向 " + newPhone + " 发送验证码短信请查看短信并输入验证码");

        // The confirm button starts out disabled, and only btnView turns it back on when the code
        // reaches six characters.
        mChangeBtn.setBackgroundResource(R.drawable.shape_big_btn_unbg);
        mChangeBtn.setClickable(false);

        // While the timer ticks, each onTick keeps the resend link unclickable until onFinish
        // turns it back on.
        myCountDownTimer.start();

        mCodeEt.requestFocus();
    }

    private void btnView() {
        if (!TextUtils.isEmpty(mCodeEt.getContent()) && mCodeEt.getContent().length() == 6) {
            mChangeBtn.setBackgroundResource(R.drawable.shape_big_btn_bg);
            mChangeBtn.setClickable(true);
        } else {
            mChangeBtn.setBackgroundResource(R.drawable.shape_big_btn_unbg);
            mChangeBtn.setClickable(false);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.act_change_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep writing to this screen's views after it
        // is destroyed.
        myCountDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCodeResendTv.setClickable(false);
            mCodeResendTv.setText("已发送(" + millisUntilFinished / 1000 + ")s");
        }

        @Override
        public void onFinish() {
            mCodeResendTv.setText("重发验证码");
            mCodeResendTv.setClickable(true);
        }
    }

}
