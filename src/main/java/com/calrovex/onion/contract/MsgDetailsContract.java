/*
 * Declares a detail lookup. noticeSelectDetails takes one id, and the view receives a single
 * MsgCenterListBean, the same type the notice list contract uses for each item.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.MsgCenterListBean;

public interface MsgDetailsContract {
    interface View extends IBaseView {

        void showDetails(MsgCenterListBean bean);

    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 通知管理详情接口
         *
         * @param docId 文档id
         */
        void noticeSelectDetails(String docId);
    }
}
