/*
 * Declares the contract between a course player screen and its presenter. The presenter loads
 * details, lesson lists and paged comments, posts comments, toggles collection, records history
 * and creates orders, and the view has a show or success callback for these results. addOrder
 * takes a commodity type and a reference id, selectwxPayment takes an order number, and their
 * results arrive as a CreateGiftBean and a WxPayBean.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.entity.NotesListBean;
import com.calrovex.onion.entity.PlayDetailsBean;
import com.calrovex.onion.entity.WxPayBean;

import java.util.List;

public interface CourseAudioContract {
    interface View extends IBaseView {

        void showDetailsBean(PlayDetailsBean bean);

        void showListData(List<LessonListBean> data);

        void showCommentList(List<NotesListBean> data, int total);

        /**
         * The only failure callback in this View; no other request has a failure path here.
         */
        void commentListFail();

        void collectionSuc();

        void commentAddSuc();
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
         * Takes a folder id and a class id and has no matching callback in View.
         */
        void collectionAddHistory(String folderId, String classId);

        /**
         * 课程下文件夹下内容列表查询接口
         *
         * @param id        文件夹id
         */
        void lessonSelectLesson(String id);

        /**
         * 课程精读评论内容添加
         *
         * @param parentId
         * @param lessonId
         * @param content  评论内容
         */
        void lessonCommentAdd(String parentId, String lessonId, String content);

        /**
         * 查询课程精读评论分页
         *
         * @param folderId    文件夹id
         * @param pageNum     页数
         * @param pageSize    每页条数
         * @param commentType 评论类型，0评论老师，2默认评论
         */
        void lessonCommentSelectPage(String folderId, int commentType, int pageNum, int pageSize);

        /**
         * 课程精读课程文件夹下文件列表查询接口
         *
         * @param id 文件夹id
         */
        void lessonSelectAppDetails(String id);

        void addOrder(int commodityType, String referId);
        void selectwxPayment(String orderNo);
    }
}
