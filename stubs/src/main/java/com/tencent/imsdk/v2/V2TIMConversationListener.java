// Stand-in for the Tencent IM SDK's conversation listener: told when the conversation list changes
// (the stand-in's list changes at login).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
