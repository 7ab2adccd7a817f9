// Stand-in for the Tencent IM SDK friend entry: id, the remark the user gave, and the friend's profile.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    private final String userID;
    private final String friendRemark;
    private final V2TIMUserFullInfo userProfile = new V2TIMUserFullInfo();

    public V2TIMFriendInfo(String userID, String friendRemark, String nickName) {
        this.userID = userID;
        this.friendRemark = friendRemark;
        userProfile.setNickname(nickName);
    }

    public String getUserID() {
        return userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
