/*
 * Data holder for one notice: its id, title, content, integer type, read flag and creation time,
 * each returned exactly as set.
 */
package com.calrovex.onion.entity;

/**
 * One notice.
 */
public class MsgCenterListBean {

    private String noticeId;
    private String title;
    private String content;
    /**
     * type is a raw integer, and this class gives it no meaning.
     */
    private int type;
    /**
     * Starts as false until set, so an unset notice reads as unread.
     */
    private boolean readFlag;
    /**
     * A long with no unit fixed here; it reads 0 until set.
     */
    private long createTime;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
