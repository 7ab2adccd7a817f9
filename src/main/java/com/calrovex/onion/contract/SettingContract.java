/*
 * Declares the settings contract. selectDetails pairs with showDetails, and updateUserInfo changes
 * one field at a time, named by key with the value given as a string. onUpdateSuccess is its only
 * callback.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.UserDetailBean;

public interface SettingContract {
    interface View extends IBaseView {
        /**
         * 显示个人信息
         * @param data 个人信息
         */
        void showDetails(UserDetailBean data);

        /**
         * 更新用户信息成功
         */
        void onUpdateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 查询用户信息
         */
        void selectDetails();

        /**
         * 更新用户信息
         *
         * @param key   属性字段
         * @param value 值
         */
        void updateUserInfo(String key, String value);

    }
}
