// Stand-in for the Meizu push receiver base: the push service's broadcast names the event in the
// extra "method" (register_status with "push_id", notification_arrived, notification_clicked) and
// the base calls the matching method.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * In this stub no broadcast reaches onPushStatus, onSubAliasStatus, onSubTagsStatus or
 * onUnRegisterStatus, and arrived or clicked notifications come as an empty MzPushMessage, whereas
 * the Meizu SDK calls each of these with the event's data.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        if ("register_status".equals(method)) {
            onRegisterStatus(context, new RegisterStatus(intent.getStringExtra("push_id")));
        } else if ("notification_arrived".equals(method)) {
            onNotificationArrived(context, new MzPushMessage());
        } else if ("notification_clicked".equals(method)) {
            onNotificationClicked(context, new MzPushMessage());
        }
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onNotificationClicked(Context context, MzPushMessage mzPushMessage);

    public abstract void onNotificationArrived(Context context, MzPushMessage mzPushMessage);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);
}
