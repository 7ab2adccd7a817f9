/*
 * Declares the exchange for a course folder's intro tab. The presenter requests the folder's
 * lessons and pages of its notes, and the view receives each result or a notes failure.
 */
package com.calrovex.onion.course.fragment;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.entity.NotesListBean;

import java.util.List;

public interface IntroContract {
    interface View extends IBaseView {
        //简介列表
        void showListData(List<LessonListBean> list);

        //显示笔记
        void showCommentList(List<NotesListBean> list, int total);

        void commentListFail();
    }

    interface Presenter extends IBasePresenter<View> {
        void lessonFolderSelectLesson(String folderId);

        void lessonCommentSelectPage(String folderId, int keyword, int pageNo, int pageSize);
    }
}
