/*
 * Declares a notes exchange. The presenter requests one page of a folder's notes, and the view
 * receives that page with the server total, or a failure.
 */
package com.calrovex.onion.course.fragment;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.NotesListBean;

import java.util.List;

public interface NotesContract {
    interface View extends IBaseView {
        void showCommentList(List<NotesListBean> list, int total);

        void commentListFail();
    }

    interface Presenter extends IBasePresenter<View> {
        void lessonCommentSelectPage(String folderId, int keyword, int pageNo, int pageSize);
    }
}
