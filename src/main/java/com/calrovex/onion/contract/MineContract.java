/*
 * Declares the profile screen contract. selectDetails takes no arguments and pairs with
 * showDetails, which receives a UserDetailBean; getDictByType pairs with onGetDictSuccess, which
 * receives a DictBean list.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.UserDetailBean;

import java.util.List;

/**
 * 我的相关页面
 */
public interface MineContract {
    interface View extends IBaseView {

        void showDetails(UserDetailBean userDetailBean);

        /**
         * 获取字典值成功
         */
        void onGetDictSuccess(List<DictBean> data);

    }

    interface Presenter extends IBasePresenter<View> {
        void selectDetails();

        /**
         * 查询字典
         *
         * @param dictType 类型
         */
        void getDictByType(int dictType);
    }

}
