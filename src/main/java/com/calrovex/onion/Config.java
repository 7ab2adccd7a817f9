/*
 * Shared constants for the whole app. The two base addresses are plain static fields, so they can
 * be changed while the app runs. Every other value is final, including the payment-result
 * broadcast action, the loading-dialog texts, the agreement pages bundled as assets and the
 * cloud-storage settings.
 */
package com.calrovex.onion;

/**
 * 全局常量
 */
public class Config {
    /**
     * 接口地址, RetrofitUtil.changeApiBaseUrl 可改
     */
    public static String baseIp = "http://127.0.0.1:8080/";
    /**
     * 分享页地址
     */
    public static String baseIpH5 = "http://127.0.0.1:8080/h5/";
    public static final String MEDIA_TYPE = "application/json; charset=utf-8";
    public static final String BUGLY_APP_ID = "";
    /**
     * 支付结果广播
     */
    public static final String APPLY = "com.calrovex.onion.APPLY";
    /**
     * The texts shown in loading dialogs, one for ordinary requests and one for searches.
     */
    public static final String DIALOG_MSG = "加载中...";
    public static final String DIALOG_SEARCH_MSG = "搜索中...";
    /**
     * 用户协议, 隐私协议
     */
    public static final String YHXY = "file:///android_asset/user_agreement.html";
    public static final String YSXY = "file:///android_asset/privacy_policy.html";
    /**
     * 腾讯云存储
     */
    public static final String bucket = "onion";
    public static final String tmpSecretId = "";
    public static final String tmpSecretKey = "";
}
