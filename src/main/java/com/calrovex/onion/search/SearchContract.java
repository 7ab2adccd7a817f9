/*
 * Pairs the search screen with its presenter: the presenter takes a folder name to query, and the
 * view receives the resulting folder list.
 */
package com.calrovex.onion.search;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.FolderVosBean;

import java.util.List;

public interface SearchContract {
    interface View extends IBaseView {
        void showListData(List<FolderVosBean> list);
    }

    interface Presenter extends IBasePresenter<View> {
        void lessonFolderSelectList(String folderName);
    }
}
