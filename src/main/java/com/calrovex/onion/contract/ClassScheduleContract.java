package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.LiveListBean;
import com.calrovex.onion.entity.LiveSignBean;

import java.util.List;

public interface ClassScheduleContract {
    interface View extends IBaseView {
        /**
         * 显示线上课程数据
         *
         * @param data  导航数据
         * @param total 分页数据
         */
        void showLiveData(List<LiveListBean> data, int total);

        void showSign(LiveSignBean bean);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 获取课程时间列表数据
         *
         * @param pageNum  页数
         * @param pageSize 条数
         * @param type     （1近一周，2近三天,3今天）查询类型
         */
        void selectMyLPage(int type, int pageNum, int pageSize);

        /**
         * The result arrives through showSign.
         */
        void selectSign(String liveId);
    }
}
