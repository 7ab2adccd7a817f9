// Stand-in for the vivo push receiver base: the push service's broadcast names the event in the
// extra "method" (receive_reg_id with "reg_id", notification_clicked) and the base calls the
// matching method.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        if ("receive_reg_id".equals(method)) {
            onReceiveRegId(context, intent.getStringExtra("reg_id"));
        } else if ("notification_clicked".equals(method)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage());
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);

    public abstract void onReceiveRegId(Context context, String regId);
}
