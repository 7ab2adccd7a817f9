/*
 * Declares a paged list. The presenter takes a type plus a page number and page size, and the view
 * receives MyCollectionBean.FolderVosBean items together with a total count.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.MyCollectionBean;

import java.util.List;

public interface MyCollectAndHistoryContract {
    interface View extends IBaseView {
        void showListData(List<MyCollectionBean.FolderVosBean> data, int total);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * The argument order is type, pageNum, pageSize.
         */
        void selectMyList(int type, int pageNum, int pageSize);
    }
}
