package com.calrovex.onion.entity;

import java.io.Serializable;

/**
 * The WeChat account and the phone with its code that register a user. The field names are the
 * keys of the request.
 */
public class RegisterParam implements Serializable {

    private String unionid;
    private String nickname;
    private String headPic;
    private String phone;
    private String code;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
