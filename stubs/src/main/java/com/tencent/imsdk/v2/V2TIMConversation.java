// Stand-in for the Tencent IM SDK conversation: ids are "c2c_" + user id or "group_" + group id;
// the last message is kept as its text.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String targetID;
    private final String showName;
    private final String lastMessageText;

    public V2TIMConversation(int type, String targetID, String showName, String lastMessageText) {
        this.type = type;
        this.targetID = targetID;
        this.showName = showName;
        this.lastMessageText = lastMessageText;
    }

    public static String idOf(int type, String targetID) {
        return (type == V2TIM_GROUP ? "group_" : "c2c_") + targetID;
    }

    public String getConversationID() {
        return idOf(type, targetID);
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? targetID : "";
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? targetID : "";
    }

    public String getShowName() {
        return showName;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }
}
