/*
 * Handles a phone-maker push channel. A notification click opens MainActivity with a "push" extra,
 * without reading the message. A non-empty registration id is saved under "vivo_reg_id".
 */
package com.calrovex.onion.tpns;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.calrovex.onion.main.MainActivity;
import com.calrovex.onion.util.SpUtil;

/**
 * 这里实现VIVO 系统级消息通道的接入
 */
public class MyVIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        toMessage(context);
    }

    private void toMessage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("push", true);
        // NEW_TASK allows an activity to start from a receiver context, and CLEAR_TOP reuses an
        // existing MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {

        if (!TextUtils.isEmpty(regId)) {
            SpUtil.instance().saveString("vivo_reg_id", regId);
        }
    }
}
