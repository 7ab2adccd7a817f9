package com.calrovex.onion.login;

import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.server.BackendServer;
import com.calrovex.onion.util.SpUtil;
import com.google.gson.Gson;

/** Test setup: a stored login. */
public final class TestLogin {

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
