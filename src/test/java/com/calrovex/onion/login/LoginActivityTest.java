/*
 * Tests the login screen's two login paths and the agreement gate. setUp starts the server, grants
 * storage permissions, and builds a LoginActivity. tickAndClick ticks the user agreement before
 * clicking a button, because without the tick a click only shows a toast. The WeChat unionid comes
 * from the system property stub.wechat.unionid. tearDown clears that property so each test starts
 * with the default, wx-union-0001.
 */
package com.calrovex.onion.login;

import static com.calrovex.onion.AppDriver.follow;
import static com.calrovex.onion.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;
import com.calrovex.onion.entity.RegisterParam;
import com.calrovex.onion.litepal.SaveInfoBean;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.server.BackendServer;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat login and tourist login from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        AppDriver.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.wechat.unionid");
    }

    private void tickAndClick(int button) {
        ((CheckBox) login.findViewById(R.id.cb_login_user_agreement)).setChecked(true);
        login.findViewById(button).performClick();
    }

    @Test
    public void weChatLoginOfNewAccountLeadsToBindPhone() {
        // An unknown unionid leads to BindPhoneActivity with type 1 and a RegisterParam carrying
        // the unionid. Authorization is saved, and the login screen finishes.
        tickAndClick(R.id.tv_btn_wx_login);
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        RegisterParam param = (RegisterParam) bind.getIntent().getSerializableExtra("registerParam");
        assertEquals("wx-union-0001", param.getUnionid());
        assertEquals(1, bind.getIntent().getIntExtra("type", 0));
        assertTrue(SaveInfoBean.getSaveInfoBean().isAuthorization());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginOfCompleteAccountStoresLoginAndOpensMain() {
        // wx-plain is an account that already has a phone, 13800000002, so login goes straight to
        // main.
        System.setProperty("stub.wechat.unionid", "wx-plain");
        tickAndClick(R.id.tv_btn_wx_login);
        follow(MainActivity.class);
        assertEquals("13800000002", WxLoginBean.getWxLoginBean().getPhone());
    }

    @Test
    public void touristLoginShownInReviewLogsInAsServersTouristAccount() {
        // Both the dict entries of type 4 and user "3" are given wx-tourist. The tourist button
        // must become visible before it is clicked, and login ends up with user 3's token,
        // token-3.
        BackendServer.user("3").addProperty("unionid", "wx-tourist");
        for (JsonElement d : BackendServer.state().getAsJsonArray("dict")) {
            if (d.getAsJsonObject().get("type").getAsInt() == 4) d.getAsJsonObject().addProperty("value", "wx-tourist");
        }
        waitFor(() -> login.findViewById(R.id.tv_btn_yk_login).getVisibility() == View.VISIBLE);
        tickAndClick(R.id.tv_btn_yk_login);
        follow(MainActivity.class);
        assertEquals("token-3", WxLoginBean.getWxLoginBean().getToken());
    }

    @Test
    public void untickedAgreementOnlyToasts() {
        // Without the tick, clicking shows 请您先勾选用户协议 and nothing else happens: no page is started
        // and no SaveInfoBean is saved.
        login.findViewById(R.id.tv_btn_wx_login).performClick();
        AppDriver.idle(500);
        assertEquals("请您先勾选用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted());
        assertNull(SaveInfoBean.getSaveInfoBean());
    }
}
