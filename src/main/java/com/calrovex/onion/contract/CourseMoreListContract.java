/*
 * Declares a paged list contract. lessonFolderSelectPageP takes a hierarchy id plus a page number
 * and page size, and the view receives that page of FolderVosBean items together with a total
 * count.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.FolderVosBean;

import java.util.List;

public interface CourseMoreListContract {
    interface View extends IBaseView {
        /**
         * 显示数据
         */
        void showListData(List<FolderVosBean> data, int total);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 查询文件夹列表分页
         *
         * @param classHierarchyId 精读文件夹层级id
         * @param pageSize  每页显示条数
         * @param pageNum   第几页
         */
        void lessonFolderSelectPageP(String classHierarchyId, int pageNum, int pageSize);
    }
}
