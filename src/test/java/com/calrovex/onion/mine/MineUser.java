package com.calrovex.onion.mine;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.util.SpUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;

/** Starts the server and logs a user in as the app does: login by unionid, token kept in SpUtil. */
final class MineUser {
    static MainService api() {
        return RetrofitUtil.init().create(MainService.class);
    }

    static RequestBody body(String json) {
        return RequestBody.Companion.create(json, MediaType.Companion.parse(Config.MEDIA_TYPE));
    }

    /** Logs the user in and gives an activity to start the user's screens from. */
    static Activity login(String unionid) {
        AppDriver.server();
        SpUtil.instance().saveString("token", api().loginToWx(body("{\"unionid\":\"" + unionid + "\"}")).blockingFirst().getData().getToken());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the list row that holds this view, as a finger on the row would. */
    static void clickRow(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }
}
