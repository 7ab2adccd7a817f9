/*
 * Passes the app's version code and version name lookups straight to DeviceUtil.
 */
package com.calrovex.onion.util;

import android.content.Context;

/**
 * 本应用的版本信息, 由DeviceUtil读取
 */
public class MobileUtil {
    public static long getAppVersionCode(Context context) {
        return DeviceUtil.getAppVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return DeviceUtil.getAppVersionName(context);
    }
}
