/*
 * Declares the exchange for a folder's lesson list. The presenter requests the lessons by folder
 * id, and the view receives them.
 */
package com.calrovex.onion.course.fragment;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.LessonListBean;

import java.util.List;

public interface ListContract {
    interface View extends IBaseView {
        void showListData(List<LessonListBean> list);
    }

    interface Presenter extends IBasePresenter<View> {
        void lessonFolderSelectLesson(String folderId);
    }
}
