/*
 * Declares a view with two success callbacks, selectCodeSuc and onUpdatePhoneSuccess. It is paired
 * with a presenter offering selectCode and updatePhoneByCode, which takes the phone and the code
 * together.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;

public interface ChangePhoneContract {
    interface View extends IBaseView {
        void selectCodeSuc();
        /**
         * 更换手机号成功
         */
        void onUpdatePhoneSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void selectCode(String phone);
        /**
         * 更新用户手机号
         *
         * @param phone  手机号
         * @param code 验证码
         */
        void updatePhoneByCode(String phone, String code);
    }
}
