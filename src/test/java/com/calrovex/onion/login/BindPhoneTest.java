/*
 * Tests binding a phone number to a new account, as the second step after login. setUp launches
 * BindPhoneActivity from a LoginActivity with type 1 and a RegisterParam for unionid wx-new.
 * requestCode types the phone, asks for a code, waits for the countdown, and reads the code the
 * server issued. confirm enters a code and clicks bind. The tests then check the stored login, the
 * server's error message, or the move to an existing account.
 */
package com.calrovex.onion.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.entity.RegisterParam;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.server.BackendServer;
import com.calrovex.onion.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private BindPhoneActivity activity;

    @Before
    public void setUp() {
        AppDriver.server();
        RegisterParam param = new RegisterParam();
        param.setUnionid("wx-new");
        param.setNickname("新家长");
        BindPhoneActivity.launch(Robolectric.setupActivity(LoginActivity.class), 1, param);
        activity = AppDriver.follow(BindPhoneActivity.class);
    }

    /** Types the phone, asks the code, waits for the countdown; returns the code the server made. */
    private String requestCode(String phone) {
        ((EditText) activity.findViewById(R.id.bind_phone_phone_et)).setText(phone);
        TextView send = activity.findViewById(R.id.bind_phone_send_code_btn);
        send.performClick();
        // The button text changing to start with 已发送( marks the countdown as started. Only after
        // that is the server's last code for the phone read.
        AppDriver.waitFor(() -> send.getText().toString().startsWith("已发送("));
        return BackendServer.lastCode(phone);
    }

    private void confirm(String code) {
        ((EditText) activity.findViewById(R.id.bind_phone_code_et)).setText(code);
        AppDriver.idle(1000);
        // performClick returns true only if the bind button has a click listener, so the assert
        // fails if nothing handled the click.
        assertTrue(activity.findViewById(R.id.tv_btn_bind_phone).performClick());
    }

    @Test
    public void codeRegistersAndOpensMain() {
        // The send button is captured before binding, so its text can still be read after the
        // screen has moved on to main.
        TextView send = activity.findViewById(R.id.bind_phone_send_code_btn);
        confirm(requestCode("13900000009"));
        AppDriver.follow(MainActivity.class);
        assertEquals("13900000009", WxLoginBean.getWxLoginBean().getPhone());
        assertEquals(BackendServer.user("wx-new").get("token").getAsString(), SpUtil.instance().getString("token"));
        // Idling 60 seconds lets the countdown run out, after which the button reads 重新获取.
        AppDriver.idle(60000);
        assertEquals("重新获取", send.getText().toString());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        String code = requestCode("13900000009");
        // Swapping the leading digit between 1 and 2 gives a six-digit code that is certain to
        // differ from the real one.
        confirm(code.startsWith("1") ? "200000" : "100000");
        AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppDriver.nextStarted());
        assertNull(WxLoginBean.getWxLoginBean());
    }

    @Test
    public void phoneOfAnotherAccountMovesTheWeChatThere() {
        // Phone 13800000002 belongs to user "2" (普通家长). Confirming the account shown moves unionid
        // wx-new onto that user and returns to login.
        confirm(requestCode("13800000002"));
        AppDriver.waitFor(() -> AppDriver.textView(AppDriver.decor(activity), "普通家长") != null);
        AppDriver.idle(1000);
        AppDriver.decor(activity).findViewById(R.id.tv_unbind_phone).performClick();
        AppDriver.follow(LoginActivity.class);
        assertEquals("wx-new", BackendServer.user("2").get("unionid").getAsString());
    }
}
