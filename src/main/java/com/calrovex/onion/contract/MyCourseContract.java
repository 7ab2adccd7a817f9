/*
 * Declares an unpaged list. selectMyCourse takes no arguments, and the view receives FolderVosBean
 * items without a total.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.MyCollectionBean;

import java.util.List;

public interface MyCourseContract {
    interface View extends IBaseView {
        void showListData(List<MyCollectionBean.FolderVosBean> data);

    }

    interface Presenter extends IBasePresenter<View> {
        void selectMyCourse();
    }
}
