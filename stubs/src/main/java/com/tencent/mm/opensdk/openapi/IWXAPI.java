// Stand-in for WeChat pay (billing, no purchase is ever made): every pay request is answered
// "user cancelled" (pay_result 1) through the app's pay result broadcast Config.APPLY.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.calrovex.onion.Config;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
    private final Context context;

    IWXAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean sendReq(PayReq req) {
        Intent intent = new Intent(Config.APPLY).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra("pay_result", 1));
        return true;
    }
}
