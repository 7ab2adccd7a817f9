package com.calrovex.onion.entity;

/**
 * Holds one lesson's data as plain fields with getters and setters, with no logic and no checks.
 * Fields never set stay null, 0 or false. The play counts, the sort key and the video details are
 * each stored independently, and none is derived from another here.
 */
public class LessonListBean {

    private String lessonId;
    private String lessonName;
    private String sharePic;
    /**
     * Plain int sort key; it stays 0 when never set.
     */
    private int sortBy;
    private String shareDesc;
    private String videoUrl;
    private String tencentVideoId;
    /**
     * Stored as text, so no unit or number format is enforced here; any parsing is up to callers.
     */
    private String videoLength;
    private String type;
    /**
     * Primitive boolean, so it reads false unless set.
     */
    private boolean tryFlag;
    /**
     * realPlayNum, falsePlayNum and playNum are separate fields; nothing in this class keeps
     * playNum in step with the other two.
     */
    private int realPlayNum;
    private int falsePlayNum;
    private int playNum;
    private String draft;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTencentVideoId() {
        return tencentVideoId;
    }

    public void setTencentVideoId(String tencentVideoId) {
        this.tencentVideoId = tencentVideoId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isTryFlag() {
        return tryFlag;
    }

    public void setTryFlag(boolean tryFlag) {
        this.tryFlag = tryFlag;
    }

    public int getRealPlayNum() {
        return realPlayNum;
    }

    public void setRealPlayNum(int realPlayNum) {
        this.realPlayNum = realPlayNum;
    }

    public int getFalsePlayNum() {
        return falsePlayNum;
    }

    public void setFalsePlayNum(int falsePlayNum) {
        this.falsePlayNum = falsePlayNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
