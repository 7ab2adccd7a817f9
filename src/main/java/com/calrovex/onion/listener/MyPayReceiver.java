/*
 * Handles a payment result broadcast. It reads an int extra "pay_result" where 1 means cancelled,
 * 2 means failed and 3 means succeeded. For each of these it logs and shows a toast, and it
 * forwards a Message whose what equals that code to the handler when there is one.
 */
package com.calrovex.onion.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hjq.toast.ToastUtils;
import com.calrovex.onion.util.LogUtil;

public class MyPayReceiver extends BroadcastReceiver {
    /**
     * Optional. The no-argument constructor leaves it null, and then only logging and toasts
     * happen.
     */
    private Handler mHandler;

    public MyPayReceiver(Handler handler) {
        mHandler = handler;
    }

    public MyPayReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, which falls to default and does nothing.
        int intExtra = intent.getIntExtra("pay_result", 0);
        LogUtil.e("MyPayReceiver----pay_result---" + intExtra);
        switch (intExtra) {
            case 1://用户取消
                LogUtil.e("MyPayReceiver----用户取消支付----------");
                ToastUtils.show("取消支付");
                if (mHandler != null) {
                    // Message.obtain reuses a pooled Message. Its what is the same 1/2/3 code so
                    // the handler can switch on the same values, and obj is a short text label.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = "pay cancel";
                    mHandler.sendMessage(message);
                }
                break;
            case 2://支付失败
                LogUtil.e("MyPayReceiver----支付失败----------");
                ToastUtils.show("支付失败");
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = "pay failure";
                    mHandler.sendMessage(message);
                }
                break;
            case 3://支付成功
                LogUtil.e("MyPayReceiver----支付成功----------");
                ToastUtils.show("支付成功");
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = "pay success";
                    mHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }


    }
}
