/*
 * Static helpers that read facts about the device and the app from the Android framework: storage
 * state, Build fields, telephony identifiers, package info and screen size class. They also launch
 * intents to install an APK or place a call, and toggle window flags for full screen. No state is
 * kept between calls. getImeiNo is the one method that chains others: it checks the permission
 * first, then picks ANDROID_ID or a telephony or serial-based ID by SDK level. Several lookups
 * catch their exception and return an empty string, null or zero instead of throwing.
 */
package com.calrovex.onion.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.lang.reflect.Method;

public class DeviceUtil {

    /**
     * Whether sdcard is ready.
     */
    public static boolean isSdcardReady() {
        // True only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as not
        // ready.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity activity) {
        // Two flags are set here: FLAG_FULLSCREEN through the attributes and FLAG_LAYOUT_NO_LIMITS
        // through addFlags. cancelFullScreen undoes the same two, so the pair must be changed
        // together.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 取消全屏
     */
    public static void cancelFullScreen(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // ANDing with the complement clears only the fullscreen bit and leaves every other window
        // flag as it was.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(params);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 判断手机中是否安装了一个应用
     *
     * @param context     上下文对象
     * @param pkgName     要判断应用的包名
     * @return 安装时返回包信息，未安装时返回null
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        // NameNotFoundException is swallowed, so null is the only sign that the package is not
        // installed; callers must null-check.
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pInfo;
    }

    /**
     * 安装应用程序
     *
     * @param context
     * @param apk         应用程序安装包文件
     */
    public static void installAPK(Context context, File apk) {
        // A null or absent file returns silently, so the caller gets no signal that nothing was
        // launched.
        if(apk == null || !apk.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent();
        // NEW_TASK is needed because starting an activity from a non-Activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The package-archive MIME type routes this view intent to the system installer;
        // Uri.fromFile yields a file: URI.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 直接拨打电话
     *
     * @param context
     * @param phone   电话号码
     */
    public static void callPhoneNumber(final Context context, String phone) {
        Intent intent = new Intent();
        // ACTION_CALL places the call at once rather than opening the dialer, and it needs the
        // CALL_PHONE permission; "12345" becomes the data tel:12345.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * @return 获取设备的 IMEI
     */
    public static final String getDeviceId(Context context) {
        // Starts as "" so that a null from getDeviceId or any caught exception, such as a missing
        // permission, still returns "" rather than null.
        String deviceId = "";
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = manager.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * @return 获取设备的 IMEI
     */
    public static final String getIMEI(Context context) {

        String deviceIMEI = "";
        try {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 获取双SIM卡device_id
            Method method = systemService.getClass().getMethod("getDeviceId", int.class);

            String imei1 = (String) method.invoke(systemService, 0);
            String imei2 = (String) method.invoke(systemService, 1);
            // 表示双卡
            if (imei1 != null || imei2 != null) {
                if (imei1 != null && imei2 == null) {
                    deviceIMEI = imei1;
                } else {
                    deviceIMEI = imei1 + '|' + imei2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceIMEI;
    }

    /**
     * @return 获取设备的 IMEI，使用下划线连接
     */
    public static final String getIMEIWithUnderscore(Context context) {
        String deviceIMEI = "";
        try {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 获取双SIM卡device_id
            Method method = systemService.getClass().getMethod("getDeviceId", int.class);
            // Same reflective lookup and case split as getIMEI; only the separator differs, e.g.
            // "A" and "B" give "A_B".
            String imei1 = (String) method.invoke(systemService, 0);
            String imei2 = (String) method.invoke(systemService, 1);
            // 表示双卡
            if (imei1 != null || imei2 != null) {
                if (imei1 != null && imei2 == null) {
                    deviceIMEI = imei1;
                } else {
                    deviceIMEI = imei1 + '_' + imei2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceIMEI;
    }

    /**
     * @return 获取操作系统
     */
    public static String getOS() {
        // For example, RELEASE "13" gives "Android:13".
        return "Android:" + Build.VERSION.RELEASE;
    }

    /**
     * @return 获取设备信息
     */
    public static String getDeviceInfo() {
        // Pairs are appended with no separator between them, so the result is one continuous
        // string of label and value pairs.
        StringBuffer sb = new StringBuffer();
        sb.append("主板：" + Build.BOARD);
        sb.append("系统启动程序版本号：" + Build.BOOTLOADER);
        sb.append("系统定制商：" + Build.BRAND);
        sb.append("cpu指令集：" + Build.CPU_ABI);
        sb.append("cpu指令集2" + Build.CPU_ABI2);
        sb.append("设置参数：" + Build.DEVICE);
        sb.append("显示屏参数：" + Build.DISPLAY);
        sb.append("www .2 cto.com无线电固件版本：" + Build.getRadioVersion());
        sb.append("硬件识别码：" + Build.FINGERPRINT);
        sb.append("硬件名称：" + Build.HARDWARE);
        sb.append("HOST:" + Build.HOST);
        sb.append("修订版本列表：" + Build.ID);
        sb.append("硬件制造商：" + Build.MANUFACTURER);
        sb.append("版本：" + Build.MODEL);
        sb.append("版本：" + Build.VERSION.RELEASE);
        sb.append("硬件序列号：" + Build.SERIAL);
        sb.append("手机制造商：" + Build.PRODUCT);
        sb.append("描述Build的标签：" + Build.TAGS);
        sb.append("TIME:" + Build.TIME);
        sb.append("builder类型：" + Build.TYPE);
        sb.append("USER:" + Build.USER);
        return sb.toString();
    }

    /**
     * @return 获取手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    /**
     * @return 获取 App 版本号
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static long getAppVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        // Below API 28 the int versionCode field is read; from 28 on getLongVersionCode is used,
        // which also carries the major version in its high bits.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                return pi.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                return pi.getLongVersionCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the lookup threw, so 0 means the code could not be read.
        return 0;
    }

    public static String getImeiNo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE a fixed message string is returned in place of an ID, and
        // callers receive it as an ordinary String.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "未获取权限";
        }
        // From API 29 the ANDROID_ID is returned as is. Below it, the telephony ID is used, or the
        // serial number when that is empty, followed by "-" and the model, e.g. "123-M1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return  getAndroidId(context);
        }else {
            // getDeviceId is called twice, once for the emptiness test and again for the value.
            if (StringUtil.isEmpty(tm.getDeviceId())) {
                return getSerialNo() + "-" + getModel();
            } else {
                return tm.getDeviceId() + "-" + getModel();
            }
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context){
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSerialNo() {
        String serialnumber = "";
        try {
            // SystemProperties is a hidden framework class, so it is reached by reflection; the
            // receiver passed to invoke is ignored because get is static.
            Class<?> c = Class.forName("android.os.SystemProperties");
            //两个参数，第一个方法名， 第二个参数的参数类型，，，第三个参数的参数值，传入方法中
            Method get = c.getMethod("get", String.class);
            // Any failure in the lookup or the call leaves the result as "".
            serialnumber = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialnumber;
    }

    /**
     * 判断是否是平板
     *
     * @return
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits of screenLayout; LARGE and XLARGE count as a pad,
        // while SMALL and NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是不是华为手机
     */
    public static boolean isHuaWei(){
        // Each brand check below compares the result of judgmentTxtValue with a fixed set of one
        // to three brand strings using equalsIgnoreCase, so letter case does not matter.
        String brand= CommonUtil.judgmentTxtValue(android.os.Build.BRAND);

        if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是不是小米手机
     */
    public static boolean isXiaoMi(){
        String brand= CommonUtil.judgmentTxtValue(android.os.Build.BRAND);
        if (brand.equalsIgnoreCase("xiaomi")|| brand.equalsIgnoreCase("redmi")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 是不是OPPO手机
     */
    public static boolean isOPPO(){
        String brand= CommonUtil.judgmentTxtValue(android.os.Build.BRAND);
        // Three brand strings give true here, compared in either order of receiver.
        if (brand.equalsIgnoreCase("oppo") || "realme".equalsIgnoreCase(brand) || "oneplus".equalsIgnoreCase(brand)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 是不是VIVO手机
     */
    public static boolean isVIVO(){
        String brand=CommonUtil.judgmentTxtValue(android.os.Build.BRAND);
        if (brand.equalsIgnoreCase("vivo")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 是不是魅族手机
     */
    public static boolean isMEIZU(){
        String brand= CommonUtil.judgmentTxtValue(android.os.Build.BRAND);
        if (brand.equalsIgnoreCase("meizu")) {
            return true;
        }else {
            return false;
        }
    }

}
