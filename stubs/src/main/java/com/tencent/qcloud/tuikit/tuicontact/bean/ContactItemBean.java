// Stand-in for a TUIKit contact list item: a friend (remark, nickname, id) or a group (name as remark).
package com.tencent.qcloud.tuikit.tuicontact.bean;

public class ContactItemBean {
    private final String id;
    private final String remark;
    private final String nickName;
    private final String groupType;

    public ContactItemBean(String id, String remark, String nickName, String groupType) {
        this.id = id;
        this.remark = remark;
        this.nickName = nickName;
        this.groupType = groupType;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGroupType() {
        return groupType;
    }
}
