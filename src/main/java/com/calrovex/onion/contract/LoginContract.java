/*
 * Declares the login contract. The presenter checks version details, logs in with a WeChat code
 * and fetches dictionary values by type. The view receives the logged-in WxLoginBean, the failing
 * Throwable, an error message, dictionary data and version details. Failure has two callbacks:
 * loginFail receives the raw exception and showError receives text.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.VersionsDetailsBean;
import com.calrovex.onion.litepal.WxLoginBean;

import java.util.List;

public interface LoginContract {
    interface View extends IBaseView {
        /**
         * 登陆成功
         */
        void loginSuccess(WxLoginBean wxLoginBean);

        /**
         * 登录失败
         */
        void loginFail(Throwable e);

        /**
         * 显示错误dialog
         */
        void showError(String msg);

        /**
         * 获取字典值成功
         */
        void onGetDictSuccess(List<DictBean> data);

        void showAppDetails(VersionsDetailsBean data);

    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 版本弹窗接口
         */
        void versionsSelectAppDetails();
        /**
         * 用微信登陆
         *
         * @param code 微信参数
         */
        void loginForWx(String code);

        /**
         * 查询字典类型
         *
         * @param dictType 类型
         */
        void getDictByType(int dictType);

    }
}
