/*
 * Receives callbacks from a phone-maker push SDK. On registration it stores the push id. On a
 * notification click it opens MainActivity with a "push" extra set to true. The other status
 * callbacks do nothing.
 */
package com.calrovex.onion.tpns;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.util.LogUtil;
import com.calrovex.onion.util.SpUtil;

/**
 * 这里实现系统级消息通道的接入
 */
public class MyMeiZuPushMsgReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {

        String pushId = registerStatus.getPushId();

        LogUtil.d("MEIZU PUSHID=" + pushId);

        // Only a non-empty id is saved, under the key "MeiZU_push_id"; an empty one is logged but
        // not stored.
        if (!TextUtils.isEmpty(pushId)) {
            SpUtil.instance().saveString("MeiZU_push_id", pushId);
        }
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // The message content is not read, so every click leads to the same main screen.
        toMessage(context);
    }

    private void toMessage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("push", true);
        // NEW_TASK is needed because a receiver context is not an activity. CLEAR_TOP removes any
        // activities above an existing MainActivity so that it comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }
}
