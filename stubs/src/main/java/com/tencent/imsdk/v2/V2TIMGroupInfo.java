// Stand-in for the Tencent IM SDK joined-group entry.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private final String groupID;
    private final String groupName;
    private final String groupType;

    public V2TIMGroupInfo(String groupID, String groupName, String groupType) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupType = groupType;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }
}
