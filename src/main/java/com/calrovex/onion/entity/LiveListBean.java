/*
 * Data holder for one live class: its id, class name, name, picture, two integer kinds and a start
 * and end time. Values are stored and returned unchanged.
 */
package com.calrovex.onion.entity;

/**
 * One live class.
 */
public class LiveListBean {

    /**
     * HomeTabFragment sends this id to the presenter's selectSign when the class's item is tapped.
     */
    private String liveManageId;
    private String className;
    private String name;
    private String pic;
    /**
     * type and classType are raw integers, and this class gives neither of them a meaning.
     */
    private int type;
    private int classType;
    /**
     * The times are longs with no unit fixed by this class. Nothing here checks that endTime comes
     * after startTime.
     */
    private long startTime;
    private long endTime;

    public String getLiveManageId() {
        return liveManageId;
    }

    public void setLiveManageId(String liveManageId) {
        this.liveManageId = liveManageId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
