/*
 * Data holder for the signed-in user's profile and membership state. Values are stored and
 * returned exactly as set.
 */
package com.calrovex.onion.entity;

/**
 * The details of the signed-in user.
 */
public class UserDetailBean {

    private String nickname;
    private String headPic;
    private String phone;
    /**
     * number is a raw integer, and this class gives it no meaning.
     */
    private int number;
    /**
     * Starts as false when never set.
     */
    private boolean readAllFlag;
    /**
     * memberFlag and memberOffTime are separate fields. Nothing here checks that a member's off
     * time is consistent with the flag.
     */
    private boolean memberFlag;
    /**
     * A long with no unit fixed by this class; it reads 0 until set.
     */
    private long memberOffTime;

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isReadAllFlag() {
        return readAllFlag;
    }

    public void setReadAllFlag(boolean readAllFlag) {
        this.readAllFlag = readAllFlag;
    }

    public boolean isMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(boolean memberFlag) {
        this.memberFlag = memberFlag;
    }

    public long getMemberOffTime() {
        return memberOffTime;
    }

    public void setMemberOffTime(long memberOffTime) {
        this.memberOffTime = memberOffTime;
    }
}
