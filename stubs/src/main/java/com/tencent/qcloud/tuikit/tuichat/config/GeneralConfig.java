// Stand-in for TUIKit's general chat config: the user's own name and avatar shown in chats.
package com.tencent.qcloud.tuikit.tuichat.config;

public class GeneralConfig {
    private String userFaceUrl;
    private String userNickname;

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
