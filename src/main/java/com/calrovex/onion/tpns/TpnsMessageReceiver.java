/*
 * Handles callbacks from the push SDK. Several of them only build a status text and log it, and
 * four are empty. Registration also saves a non-empty token. A clicked notification with custom
 * content is routed through MyPushTools after a short delay.
 */
package com.calrovex.onion.tpns;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.calrovex.onion.util.LogUtil;
import com.calrovex.onion.util.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TpnsMessageReceiver extends XGPushBaseReceiver {

    /**
     * Log tag shared by every log call in this receiver.
     */
    public static final String LogTag = "tpns";

    // 透传消息。
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取自定义key-value
        String textMsg = "收到消息:" + message.toString();
        // Custom content is parsed as JSON only to log the value under "key". A missing or
        // JSON-null key is skipped, and malformed content is caught and printed.
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject customJson = new JSONObject(customContent);
                if (!customJson.isNull("key")) {
                    String value = customJson.getString("key");
                    LogUtil.e(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The whole message is logged whether or not custom content was present.
        LogUtil.e(LogTag, textMsg);
    }

    // 通知被展示，打印展示的服务端推送
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult message) {
        // A null context or message ends the callback without logging.
        if (context == null || message == null) {
            return;
        }
        String text = "您有1条新消息, " + "通知被展示 ， " + message.toString() + ", PushChannel:" + message.getPushChannel();
        LogUtil.e(LogTag, text);

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // 注册结果，如果注册成功，token可以通过message.getToken()获取
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Code 0 takes the success branch, and only there is the token read. The token is saved
        // under "tpns_token" only when it is non-empty.
        if (errorCode == 0) {
            String token = message.getToken();
            text = "注册成功1. token：" + token;
            if (!TextUtils.isEmpty(token)) {
                SpUtil.instance().saveString("tpns_token",token);
            }


        } else {
            // On failure, the result object and the code go only to the log.
            text = message + "注册失败，错误码：" + errorCode;
        }
        LogUtil.e(LogTag, text);
    }

    // 反注册的回调。
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        LogUtil.e(LogTag, text);

    }

    // 设置标签回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // Tag set and delete results follow the same pattern: the quoted tag name plus success
        // text, or failure text with the code.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        LogUtil.e(LogTag, text);
    }

    // 删除标签回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        LogUtil.e(LogTag, text);
    }

    // 通知被点击的回调。
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        String text = "";
        // The text stays empty for action types other than clicked and cleared.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            text = "通知被打开 :" + message;

        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            text = "通知被清除 :" + message;
        }
        // 获取自定义内容，延迟跳转到对应页面
        String customContent = message.getCustomContent();
        // Routing runs only for a clicked notification with custom content; a cleared one opens
        // nothing.
        if (message.getActionType() == NotificationAction.clicked.getType()
                && customContent != null && customContent.length() != 0) {
            // Routing is posted to a Handler and runs 200 ms later, after this callback has
            // returned.
            new Handler().postDelayed(() -> {
                MyPushTools.goToPageTpns(customContent);
            },200);

        }

        LogUtil.e(LogTag, text);
    }

    // 注销账号回调。
    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String data) {

    }

    // 查询标签回调
    @Override
    public void onQueryTagsResult(Context context, int errorCode, String message, String tagName) {
        // Only logs the code, the tag name and the data, and runs even when the context is null.
        LogUtil.i(LogTag, "action - onQueryTagsResult, errorCode:" + errorCode + ", operateName:" + tagName + ", data: " + message);

    }

    // 设置单账号回调
    @Override
    public void onSetAccountResult(Context context, int errorCode, String data) {

    }

    // 删除属性回调
    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String data) {

    }

    // 设置属性回调
    @Override
    public void onSetAttributeResult(Context context, int errorCode, String data) {

    }
}
