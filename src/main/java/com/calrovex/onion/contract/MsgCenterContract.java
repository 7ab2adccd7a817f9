/*
 * Declares a paged notice list whose view receives each page with a total, plus a bulk read call
 * answered by allReadSuc. noticeSelectPage takes pageNum before pageSize.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.MsgCenterListBean;

import java.util.List;

public interface MsgCenterContract {
    interface View extends IBaseView {
        void showListData(List<MsgCenterListBean> data, int total);

        void allReadSuc();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 通知管理列表数据
         *
         * @param pageSize 显示条数
         * @param pageNum  页数
         */
        void noticeSelectPage(int pageNum, int pageSize);

        void noticeUpdateAllRead();
    }
}
