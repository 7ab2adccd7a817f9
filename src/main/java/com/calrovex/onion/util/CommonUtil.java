/*
 * Static helpers for status bar styling, dp-to-pixel conversion, number and text formatting, a
 * WeChat install check, and wrapping HTML fragments so a WebView scales images to the screen
 * width.
 */
package com.calrovex.onion.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import java.text.DecimalFormat;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 白色状态栏, 深色图标
     */
    public static void initStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps the flags already set on the decor view and only adds dark status bar
        // icons.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Uses the system display metrics, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 保留一位小数, 整数不带小数
     */
    public static String formatDouble1(double value) {
        // For example 3.14 gives 3.1 and 5.0 gives 5.
        return new DecimalFormat("0.#").format(value);
    }

    /**
     * 个位数前补0
     */
    public static String formatNumAddZero(int num) {
        // For example 7 gives 07 and 12 gives 12.
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    public static String judgmentTxtValue(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 微信是否已安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Counts as installed when DeviceUtil finds package info for the WeChat package name.
        return DeviceUtil.getPackageInfo(context, "com.tencent.mm") != null;
    }

    /**
     * 富文本中的图片宽度适配屏幕
     */
    public static String setWebViewImage(String content) {
        // Null or empty content becomes an empty body.
        return "<html><head><style>img{max-width:100% !important;height:auto !important;}</style></head><body>"
                + judgmentTxtValue(content) + "</body></html>";
    }

    /**
     * 富文本: 图片适配屏幕, 文字自动换行
     */
    public static String setWebViewTextImage(String content) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100% !important;height:auto !important;}body{word-wrap:break-word;}</style></head><body>"
                + judgmentTxtValue(content) + "</body></html>";
    }
}
