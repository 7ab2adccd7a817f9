// Stand-in for TUIKit's chat page: shows the chat's name and the last message of its conversation
// in the IM stand-in.
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class TUIChatActivity extends Activity {
    public static final String CHAT_ID = "chatId";
    public static final String CHAT_TYPE = "chatType";
    public static final String CHAT_NAME = "chatName";
    public static final String GROUP_TYPE = "groupType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the chat name and the conversation's last message text are shown, unlike TUIKit's
        // chat page with its message list and input bar.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText(getIntent().getStringExtra(CHAT_NAME));
        TextView last = new TextView(this);
        root.addView(title);
        root.addView(last);
        setContentView(root);
        String id = V2TIMConversation.idOf(getIntent().getIntExtra(CHAT_TYPE, V2TIMConversation.V2TIM_C2C), getIntent().getStringExtra(CHAT_ID));
        V2TIMManager.getInstance().getConversation(id, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                last.setText(conversation.getLastMessageText());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
