/*
 * Declares a start screen contract with one request, versionsSelectAppDetails, whose data arrives
 * through showAppDetails, and an error callback that takes only a message.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.VersionsDetailsBean;

public interface SplashContract {
    interface View extends IBaseView {
        /**
         * 显示错误dialog
         */
        void showError(String msg);

        void showAppDetails(VersionsDetailsBean data);

    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 版本弹窗接口
         */
        void versionsSelectAppDetails();
    }
}
