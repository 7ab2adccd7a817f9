/*
 * Data holder for one note on a lesson. It carries the lesson's name, the note text, the writer's
 * nickname and head picture, and the creation time.
 */
package com.calrovex.onion.entity;

/**
 * One note on a lesson.
 */
public class NotesListBean {

    private String lessonName;
    private String content;
    private String nickname;
    private String headPic;
    /**
     * A long with no unit fixed by this class; it stays 0 if never set.
     */
    private long createTime;

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
