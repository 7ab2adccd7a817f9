/*
 * Declares a rich text screen contract. The presenter fetches dictionary values and rich text by
 * type, creates orders and looks up payment by order number, and the view receives each result.
 * Its payment lookup is spelled selectWxPayment, unlike selectwxPayment in the course contracts,
 * so a class implementing both needs both methods.
 */
package com.calrovex.onion.contract;

import com.calrovex.onion.base.IBasePresenter;
import com.calrovex.onion.base.IBaseView;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.RichTextBean;
import com.calrovex.onion.entity.WxPayBean;

import java.util.List;

public interface RichTextContract {
    interface View extends IBaseView {
        /**
         * 获取字典值成功
         */
        void onGetDictSuccess(List<DictBean> data);
        void onGetRichTextSuccess(RichTextBean data);
        void addOrderSuc(CreateGiftBean bean);
        void startWxPay(WxPayBean bean);

    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 查询字典
         *
         * @param dictType 类型
         */
        void getDictByType(int dictType);

        /**
         * 获取富文本信息
         *
         * @param type 1隐私条款 2会员协议
         */
        void getRichText(int type);
        void addOrder(int commodityType, String referId);
        void selectWxPayment(String orderNo);
    }
}
