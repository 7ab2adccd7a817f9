package com.calrovex.onion.entity;

/**
 * Holds one top tab's data as plain fields with getters and setters and no logic. The two icon
 * URLs are separate strings. faId is a long while lessonClassId is a String, so the two ids are
 * not compared or converted here.
 */
public class TopTabBean {

    private String lessonClassId;
    private String lessonClassName;
    private String iconUrl;
    private int sortBy;
    private String checkedIconUrl;
    private int level;
    private long faId;
    /**
     * Typed as Object, so callers must check and cast what it holds; it is null unless set.
     */
    private Object classListVos;

    public String getLessonClassId() {
        return lessonClassId;
    }

    public void setLessonClassId(String lessonClassId) {
        this.lessonClassId = lessonClassId;
    }

    public String getLessonClassName() {
        return lessonClassName;
    }

    public void setLessonClassName(String lessonClassName) {
        this.lessonClassName = lessonClassName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public String getCheckedIconUrl() {
        return checkedIconUrl;
    }

    public void setCheckedIconUrl(String checkedIconUrl) {
        this.checkedIconUrl = checkedIconUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getFaId() {
        return faId;
    }

    public void setFaId(long faId) {
        this.faId = faId;
    }

    public Object getClassListVos() {
        return classListVos;
    }

    public void setClassListVos(Object classListVos) {
        this.classListVos = classListVos;
    }
}
