/*
 * Declares a view that shows a folder's intro, confirms collection and order creation, and starts
 * payment. It is paired with a presenter that loads the intro, toggles collection, creates orders
 * and looks up payment by order number. It repeats the collection and payment methods of
 * CourseAudioContract without the lesson and comment parts.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.CourseIntroBean;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.WxPayBean;

public interface CourseIntroContract {
    interface View extends IBaseView {


        /**
         * 显示文件夹简介数据
         */
        void showIntroData(CourseIntroBean data);

        void collectionSuc();
        void addOrderSuc(CreateGiftBean bean);

        void startWxPay(WxPayBean bean);

    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 课程精读课程收藏内容添加
         *
         * @param folderId
         */
        void collectionAddOrCancel(String folderId);

        /**
         * 课程精读课程文件夹简介详情
         *
         * @param folderId 文件夹id
         */
        void lessonFolderSelectDetailsP(String folderId);

        void addOrder(int commodityType, String referId);
        void selectwxPayment(String orderNo);
    }
}
