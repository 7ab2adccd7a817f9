package com.calrovex.onion.login;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.Utils;
import com.calrovex.onion.AppDriver;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.server.BackendServer;
import com.calrovex.onion.util.SpUtil;
import com.calrovex.onion.util.ViewUtil;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test setup: the server, click guards of earlier tests cleared, and a stored login. */
public final class TestLogin {

    /** Starts/resets the server and clears the static state (click guards, app) earlier tests left. */
    public static void fresh() {
        AppDriver.server();
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        // utilcode keeps the first test's application (on a device its manifest provider sets it)
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** Stores the server's user as LoginActivity stores a login (WxLoginBean + token/phone). */
    public static void as(String parentId) {
        com.google.gson.JsonObject answer = BackendServer.user(parentId).deepCopy();
        answer.addProperty("imId", "im" + parentId); // the login answer carries the IM id
        WxLoginBean bean = new Gson().fromJson(answer, WxLoginBean.class);
        SpUtil.instance().saveString("token", bean.getToken());
        SpUtil.instance().saveString("phone", bean.getPhone());
        bean.saveOrUpdate();
    }
}
