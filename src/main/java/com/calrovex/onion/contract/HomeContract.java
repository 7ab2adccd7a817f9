/*
 * Declares the contract for the main screen. The presenter fetches a popup, dictionary values by
 * type, class lists, and an IM signature for given user ids, and it also sends the push token and
 * popup read marks. updateTpnsToken and popupUpdateRead have no callback in View, so their results
 * do not reach the view through this contract.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.ImInfoBean;
import com.calrovex.onion.entity.PopupDetailsBean;
import com.calrovex.onion.entity.TopTabBean;

import java.util.List;

public interface HomeContract {
    interface View extends IBaseView {
        /**
         * 获取字典值成功
         */
        void onGetDictSuccess(List<DictBean> data);
        void showPopup(PopupDetailsBean bean);

        /**
         * 显示顶部Tab数据
         */
        void showTopTabData(List<TopTabBean> data);

        void showImSign(ImInfoBean bean);
    }

    interface Presenter extends IBasePresenter<View> {

        void popupSelectAppDetails();

        /**
         * 查询字典
         * @param dictType 类型
         */
        void getDictByType(int dictType);

        /**
         * 课程章节列表查询
         *
         * @param code 分类层级信息
         * @param name 分类层级信息
         */
        void lessonClassSelectList(String code, String name);

        /**
         * 更新用户的 tnps 设备Token保持唯一
         *
         * @param tpnsToken 设备唯一标识
         */
        void updateTpnsToken(String tpnsToken);

        void popupUpdateRead(String id);

        void tencentSelectImSign(String userIds);
    }
}
