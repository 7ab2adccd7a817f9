/*
 * Starts WeChat Pay by copying the order fields of a WxPayBean into a PayReq and sending it
 * through the WeChat OpenSDK.
 */
package com.calrovex.onion.util;

import android.content.Context;

import com.calrovex.onion.entity.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WXTools {

    /**
     * 调起微信支付, 结果由 Config.APPLY 广播返回
     */
    public static void createWxPayPage(Context context, WxPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, bean.getAppid());
        // The app ID is registered with WeChat before the request is sent.
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
