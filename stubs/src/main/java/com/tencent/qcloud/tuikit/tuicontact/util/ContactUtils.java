// Stand-in for TUIKit's contact helpers: opens the chat page (TUIChatActivity) for a friend or group.
package com.tencent.qcloud.tuikit.tuicontact.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIChatActivity;

public class ContactUtils {
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        Context context = TUILogin.getAppContext();
        Intent intent = new Intent(context, TUIChatActivity.class);
        intent.putExtra(TUIChatActivity.CHAT_ID, chatId);
        intent.putExtra(TUIChatActivity.CHAT_TYPE, chatType);
        intent.putExtra(TUIChatActivity.CHAT_NAME, chatName);
        intent.putExtra(TUIChatActivity.GROUP_TYPE, groupType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
