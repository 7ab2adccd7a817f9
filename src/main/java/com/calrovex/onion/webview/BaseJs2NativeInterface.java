/*
 * Exposes the methods that page JavaScript can call through the bridge object that
 * LoadWebViewActivity registers as "andView". Script can show a toast, write a log line under the
 * "http" tag, or close the hosting activity.
 */
package com.calrovex.onion.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.hjq.toast.ToastUtils;

/**
 * Js 调用 Android
 */
public class BaseJs2NativeInterface {

    private int REQUEST_CODE_CHOOSE = 103;
    private String type;
    private LoadWebViewActivity mContext;

    public BaseJs2NativeInterface(LoadWebViewActivity context) {
        mContext = context;
    }

    public void setType(String type) {
        this.type = type;
    }

    @JavascriptInterface
    public void toast(String message) {
        ToastUtils.show(message);
    }

    /**
     * JS日志
     */
    @JavascriptInterface
    public void log(String msg) {
        Log.i("http", "jsNetLog: " + msg);
    }

    /**
     * 退出当前页
     */
    @JavascriptInterface
    public void exit() {
        //退出界面
        if (mContext != null) {
            // The null check makes exit() do nothing when the bridge was built without an
            // activity; otherwise finish() ends the screen and onDestroy tears the WebView down.
            mContext.finish();
        }
    }

    /**
     * 开通vip
     */
    @JavascriptInterface
    public void appOpenVip(String success) {

    }
}
