/*
 * Pairs a lesson class id and name with its list of FolderVosBean entries, as plain fields with
 * getters and setters.
 */
package com.calrovex.onion.entity;

import java.util.List;

/**
 * 课程介绍Tab
 */
public class TabFolderBean {

    private String lessonClassId;
    private String lessonClassName;
    /**
     * Null unless set; the getter returns this same list, so changes a caller makes to it show in
     * this bean.
     */
    private List<FolderVosBean> folderVos;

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

    public List<FolderVosBean> getFolderVos() {
        return folderVos;
    }

    public void setFolderVos(List<FolderVosBean> folderVos) {
        this.folderVos = folderVos;
    }


}
