// Stands in for TPNS push's com.tencent.android.tpush.XGPushBaseReceiver (not on Maven Central): a
// BroadcastReceiver that turns the push service's broadcasts into the callbacks below. A message is
// ACTION_PUSH_MESSAGE (title, content, customContent); every other event is ACTION_FEEDBACK with
// EXTRA_TYPE (TYPE_*) and the extras the callback takes: errorCode, token, title, content,
// customContent, actionType, pushChannel, data (tag name, account, ...), operateName.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";
    public static final String EXTRA_ACTION_TYPE = "actionType";
    public static final String EXTRA_PUSH_CHANNEL = "pushChannel";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_OPERATE_NAME = "operateName";
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_UNREGISTER = 2;
    public static final int TYPE_SET_TAG = 3;
    public static final int TYPE_DELETE_TAG = 4;
    public static final int TYPE_CLICKED = 5;
    public static final int TYPE_SHOWED = 6;
    public static final int TYPE_DELETE_ACCOUNT = 7;
    public static final int TYPE_QUERY_TAGS = 8;
    public static final int TYPE_SET_ACCOUNT = 9;
    public static final int TYPE_DELETE_ATTRIBUTE = 10;
    public static final int TYPE_SET_ATTRIBUTE = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
            return;
        }
        int code = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String data = intent.getStringExtra(EXTRA_DATA);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_SET_TAG:
                onSetTagResult(context, code, data);
                break;
            case TYPE_DELETE_TAG:
                onDeleteTagResult(context, code, data);
                break;
            case TYPE_CLICKED:
                onNotificationClickedResult(context, new XGPushClickedResult(title, content, custom,
                        intent.getLongExtra(EXTRA_ACTION_TYPE, NotificationAction.clicked.getType())));
                break;
            case TYPE_SHOWED:
                onNotificationShowedResult(context, new XGPushShowedResult(title, content, custom,
                        intent.getIntExtra(EXTRA_PUSH_CHANNEL, 0)));
                break;
            case TYPE_DELETE_ACCOUNT:
                onDeleteAccountResult(context, code, data);
                break;
            case TYPE_QUERY_TAGS:
                onQueryTagsResult(context, code, data, intent.getStringExtra(EXTRA_OPERATE_NAME));
                break;
            case TYPE_SET_ACCOUNT:
                onSetAccountResult(context, code, data);
                break;
            case TYPE_DELETE_ATTRIBUTE:
                onDeleteAttributeResult(context, code, data);
                break;
            case TYPE_SET_ATTRIBUTE:
                onSetAttributeResult(context, code, data);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String data);

    public abstract void onSetAttributeResult(Context context, int errorCode, String data);
}
