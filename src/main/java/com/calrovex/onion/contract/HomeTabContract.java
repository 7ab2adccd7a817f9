/*
 * Declares the contract for a home tab page. The presenter loads navigation tabs, a tab's folder
 * list, banners, class lists and a live sign, and the view receives them as separate lists or as a
 * LiveSignBean. None of these view callbacks takes a total, so nothing is paged through this
 * interface.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.BannerListBean;
import com.calrovex.onion.entity.LiveListBean;
import com.calrovex.onion.entity.LiveSignBean;
import com.calrovex.onion.entity.TabFolderBean;
import com.calrovex.onion.entity.TopTabBean;

import java.util.List;

public interface HomeTabContract {
    interface View extends IBaseView {
        /**
         * 显示导航数据
         *
         * @param data 导航数据
         */
        void showTabData(List<TopTabBean> data);

        /**
         * 显示列表数据
         *
         * @param data 导航数据
         */
        void showTabListData(List<TabFolderBean> data);

        /**
         * 显示广告数据
         */
        void showBannerData(List<BannerListBean> data);

        /**
         * 显示线上课程数据
         *
         * @param data 导航数据
         */
        void showLiveData(List<LiveListBean> data);

        void showSign(LiveSignBean bean);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Takes no arguments, so what it loads is fixed by the implementation.
         */
        void selectAppPage();

        /**
         * lessonClassId is passed as a string.
         */
        void selectAppClassList(String lessonClassId);

        void bannerPage();

        /**
         * 课程章节列表查询
         *
         * @param code 分类层级信息
         * @param name 分类层级信息
         */
        void lessonClassSelectList(String code, String name);

        void selectSign(String liveId);
    }
}
