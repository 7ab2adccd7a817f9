/*
 * LitePal row holding the login result: parent id, token, phone, nickname, head picture, IM id and
 * status. getWxLoginBean reads the first stored row.
 */
package com.calrovex.onion.litepal;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 登录信息, 接口返回后保存在本地
 */
public class WxLoginBean extends LitePalSupport {
    /**
     * Apart from nickname and headPic, no field has a setter here, so within this class only those
     * two can be updated after loading.
     */
    private String parentId;
    private String token;
    private String phone;
    private String nickname;
    private String headPic;
    private String imId;
    private int status;

    public static WxLoginBean getWxLoginBean() {
        // Returns null when nothing has been saved yet, and only the first row is ever read.
        return LitePal.findFirst(WxLoginBean.class);
    }

    public String getParentId() {
        return parentId;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getImId() {
        return imId;
    }

    public int getStatus() {
        return status;
    }
}
