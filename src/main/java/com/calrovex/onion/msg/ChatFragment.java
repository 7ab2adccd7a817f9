/*
 * Lists instant-messaging conversations as plain text rows and opens a chat when a row is tapped.
 * Each load asks V2TIMManager for the whole conversation list and rebuilds every row. The
 * conversation listener is added in initDataAndEvent and removed in onDestroyView, and any change
 * it reports triggers a full reload; loadFragment reloads as well.
 */
package com.calrovex.onion.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseFragment;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;

import java.util.List;

//会话Fragment
public class ChatFragment extends BaseFragment {
    private LinearLayout mListView;
    /**
     * Ignores which conversations changed and refreshes everything through loadDataSource.
     */
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            loadDataSource();
        }
    };

    public static ChatFragment newInstance(int contentId) {
        Bundle args = new Bundle();
        args.putInt("index", contentId);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_msg_chat, container, false);
    }

    @Override
    protected boolean initView(View contentView) {
        mListView = contentView.findViewById(R.id.conversation_list);
        return true;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initDataAndEvent() {
        V2TIMManager.getInstance().addConversationListener(conversationListener);
        loadDataSource();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes away so a later change cannot reload into a destroyed list.
        V2TIMManager.getInstance().removeConversationListener(conversationListener);
        super.onDestroyView();
    }

    @Override
    protected void loadFragment() {
        loadDataSource();
    }

    /**
     * 加载会话列表, 点击进入聊天界面
     */
    public void loadDataSource() {
        V2TIMManager.getInstance().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                // The result can arrive after the fragment has left its activity, when inflating
                // rows would fail, so it is dropped then.
                if (!isAdded()) return;
                // Clearing first keeps rows from piling up across reloads.
                mListView.removeAllViews();
                for (V2TIMConversation conversation : conversations) {
                    TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_msg_chat, mListView, false);
                    // The display name goes on the first line and the last message text on the
                    // second.
                    item.setText(conversation.getShowName() + "\n" + conversation.getLastMessageText());
                    boolean isGroup = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
                    // Group conversations are opened by group ID, one-to-one conversations by user
                    // ID.
                    String chatId = isGroup ? conversation.getGroupID() : conversation.getUserID();
                    // The chat type passed is 2 for a group and 1 for a one-to-one chat; each row
                    // captures its own ID and flag.
                    item.setOnClickListener(v -> ContactUtils.startChatActivity(chatId, isGroup ? 2 : 1, conversation.getShowName(), ""));
                    mListView.addView(item);
                }
            }

            @Override
            public void onError(int code, String desc) {
                mListView.removeAllViews();
            }
        });
    }
}
