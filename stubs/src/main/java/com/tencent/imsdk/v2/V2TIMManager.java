// Stand-in for the Tencent IM SDK: a chat service held in memory. Login loads the user's own small
// data (friends, groups, conversations below); calls answer at once on the caller's thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMOfflinePushManager PUSH_MANAGER = new V2TIMOfflinePushManager();

    private int sdkAppID;
    private String loginUser;
    private final V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();
    private final List<V2TIMFriendInfo> friends = new ArrayList<>();
    private final List<V2TIMGroupInfo> groups = new ArrayList<>();
    private final List<V2TIMConversation> conversations = new ArrayList<>();
    private final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return PUSH_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        this.sdkAppID = sdkAppID;
        return true;
    }

    public void callExperimentalAPI(String api, Object param, V2TIMValueCallback<Object> callback) {
        if (sdkAppID == 0) {
            callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not init");
        } else if ("setBuildInfo".equals(api)) {
            callback.onSuccess(null);
        } else {
            callback.onError(ERR_INVALID_PARAMETERS, "unknown api: " + api);
        }
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (sdkAppID == 0) {
            callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not init");
            return;
        }
        // Any non-empty userSig is accepted, unlike the IM SDK, which has the server verify the
        // signature and fails the login when it is invalid.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        // Every userID gets the same fixed friends, groups and conversations, whereas the IM SDK
        // loads the account's own lists from the server.
        loginUser = userID;
        friends.clear();
        friends.add(new V2TIMFriendInfo("im_1001", "王老师", "Wang"));
        friends.add(new V2TIMFriendInfo("im_1002", null, "小橙"));
        friends.add(new V2TIMFriendInfo("im_1003", null, null));
        groups.clear();
        groups.add(new V2TIMGroupInfo("@TGS#1ONION01", "洋葱学习群", "Public"));
        groups.add(new V2TIMGroupInfo("@TGS#2ONION02", "直播课答疑", "Work"));
        conversations.clear();
        conversations.add(new V2TIMConversation(V2TIMConversation.V2TIM_C2C, "im_1001", "王老师", "明天的直播课别忘了"));
        conversations.add(new V2TIMConversation(V2TIMConversation.V2TIM_GROUP, "@TGS#1ONION01", "洋葱学习群", "欢迎新同学"));
        for (V2TIMConversationListener listener : new ArrayList<>(conversationListeners)) {
            listener.onConversationChanged(new ArrayList<>(conversations));
        }
        callback.onSuccess();
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info.getNickName() != null) {
            selfInfo.setNickname(info.getNickName());
        }
        if (info.getFaceUrl() != null) {
            selfInfo.setFaceUrl(info.getFaceUrl());
        }
        callback.onSuccess();
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        answer(friends, callback);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        answer(groups, callback);
    }

    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        answer(conversations, callback);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        for (V2TIMConversation c : conversations) {
            if (c.getConversationID().equals(conversationID)) {
                callback.onSuccess(c);
                return;
            }
        }
        callback.onError(ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
    }

    private <T> void answer(List<T> list, V2TIMValueCallback<List<T>> callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            callback.onSuccess(new ArrayList<>(list));
        }
    }
}
