/*
 * Data holder for one chapter: its name, an integer lessonNumber and its lessons as a list.
 */
package com.calrovex.onion.entity;

import java.util.List;

/**
 * One chapter with its lessons.
 */
public class LessonBean {

    private String chapterName;
    /**
     * lessonNumber is stored separately and is not computed from vos, so the two can disagree.
     */
    private int lessonNumber;
    /**
     * vos stays null until it is set.
     */
    private List<LessonListBean> vos;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(int lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public List<LessonListBean> getVos() {
        return vos;
    }

    public void setVos(List<LessonListBean> vos) {
        this.vos = vos;
    }
}
