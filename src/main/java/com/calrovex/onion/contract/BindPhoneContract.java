/*
 * Pairs a view that has success callbacks for registration, code lookup and user update with a
 * presenter whose add takes no arguments. The view exposes its input through getRegisterParam
 * instead.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.RegisterParam;
import com.calrovex.onion.litepal.WxLoginBean;

public interface BindPhoneContract {
    interface View extends IBaseView {
        RegisterParam getRegisterParam();
        void registerSuc(WxLoginBean wxLoginBean);
        void selectCodeSuc();

        void updateSuc();

    }

    interface Presenter extends IBasePresenter<View> {

        void add();

        void selectCode(String phone);

        void updateUser(String unionId, String parentId, String phone, String nickname, String headPic);

    }
}
