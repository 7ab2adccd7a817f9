/*
 * Application class that sets up process-wide services at startup and tracks open activities.
 * attachBaseContext loads MultiDex and sets the WebView data-directory suffix. onCreate sets the
 * static instance, the crash handler, LitePal, SpUtil, toasts and dialogs. Push, IM, X5 WebView,
 * Bugly crash reporting and the IM build-info call start only when the saved record reports
 * authorization. Activities register themselves in a list of weak references, so it does not keep
 * finished screens alive; the list is used to finish one activity, finish all of them, or exit the
 * process.
 */
package com.calrovex.onion;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.MaterialStyle;
import com.mob.MobSDK;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.calrovex.onion.litepal.SaveInfoBean;
import com.calrovex.onion.util.BrandUtil;
import com.calrovex.onion.util.CrashHandler;
import com.calrovex.onion.util.LogUtil;
import com.calrovex.onion.util.SpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MyApp extends MultiDexApplication {

    /**
     * Set in onCreate; until then getMyApp returns null.
     */
    private static MyApp mApp;
    /**
     * Holds the same object as mApp, typed as Context.
     */
    private static Context mContext;
    /**
     * Created in onCreate, so addActivity and the other list methods only work after it has run;
     * before that their NullPointerException is caught and printed.
     */
    private List<WeakReference<Activity>> mActivityList;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Runs before onCreate because Android 9 and later reject setDataDirectorySuffix once
        // WebView has been used in the process.
        operateWebView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        mContext = this;
        mActivityList = new ArrayList<>();
        CrashHandler.getInstance(this).init();
        LitePal.initialize(this);
        SpUtil.instance().init(this);
        ToastUtils.init(this);
        // webViewSetPath repeats this version check itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            webViewSetPath(this);
        }
        initDialogX();
        // The policy result is always submitted as granted, before and apart from the
        // authorization check below.
        MobSDK.submitPolicyGrantResult(true, null);
        // A missing saved record counts as not authorized, and then onCreate ends after the
        // general setup above.
        if (SaveInfoBean.getSaveInfoBean() != null && SaveInfoBean.getSaveInfoBean().isAuthorization()) {
            initTpns();
            initIm();
            initX5Environment();
            initCrashReport();
            try {
                JSONObject param = new JSONObject();
                param.put("buildBrand", BrandUtil.getBuildBrand());
                param.put("buildManufacturer", BrandUtil.getBuildManufacturer());
                param.put("buildModel", BrandUtil.getBuildModel());
                param.put("buildVersionRelease", BrandUtil.getBuildVersionRelease());
                param.put("buildVersionSDKInt", BrandUtil.getBuildVersionSDKInt());
                // The five build fields go to the IM SDK as one JSON string; either result is only
                // logged and changes nothing else.
                V2TIMManager.getInstance().callExperimentalAPI("setBuildInfo", param.toString(), new V2TIMValueCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.i("setBuildInfo success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.i("setBuildInfo code:" + code + " desc:" + desc);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void initTpns() {
        XGPushConfig.enableDebug(this, false);
        XGPushConfig.setMiPushAppId(getApplicationContext(), "");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "");

        XGPushConfig.setOppoPushAppId(getApplicationContext(), "");
        XGPushConfig.setOppoPushAppKey(getApplicationContext(), "");

        XGPushConfig.setMzPushAppId(this, "");
        XGPushConfig.setMzPushAppKey(this, "");

        //开启第三方厂商推送通道
        XGPushConfig.enableOtherPush(getApplicationContext(), true);

        // Registration finishes asynchronously; only a non-null, non-empty token is stored under
        // "tpns_token", so a failed or empty result keeps any earlier token.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.d("TPush", "注册成功，设备token为：" + data);
                if (data != null) {
                    // Assumes the SDK hands the token back as a String; any other type would throw
                    // ClassCastException here.
                    String token_tx = (String) data;
                    if (!TextUtils.isEmpty(token_tx)) {
                        SpUtil.instance().saveString("tpns_token", token_tx);
                    }
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("TPush", errCode + msg);
            }
        });
    }

    public void initIm() {
        TUILogin.init(this, 1400602174, null, null);
    }

    private void initDialogX() {
        DialogX.init(this);
        // Dialogs are drawn as views inside the activity; any number of pop tips may show at once.
        DialogX.implIMPLMode = DialogX.IMPL_MODE.VIEW;
        DialogX.useHaptic = true;
        DialogX.globalStyle = new MaterialStyle();
        DialogX.globalTheme = DialogX.THEME.AUTO;
        DialogX.onlyOnePopTip = false;
    }


    public void initX5Environment() {
        // x5内核初始化接口
        Map<String, Object> map = new HashMap<>();
        // These TBS settings are applied first, so they are in place before the background thread
        // below calls initX5Environment.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Preinstall and core init run off the calling thread; the result reaches
        // mPreInitCallBack.
        new Thread(() -> {
            preinstallStaticTbs();
            QbSdk.initX5Environment(getMyApp(), mPreInitCallBack);
        }).start();
        // Calls preinstallStaticTbs again on the calling thread only to log its result, apart from
        // the call on the worker thread.
        LogUtil.e("aaa", "isX5CoreInstall--" + preinstallStaticTbs());
    }

    /**
     * The X5 SDK in use has no static mode: its preinstallStaticTbs throws, so that counts as not installed.
     */
    private boolean preinstallStaticTbs() {
        try {
            return QbSdk.preinstallStaticTbs(getMyApp());
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                String x5CrashInfo = com.tencent.smtt.sdk.WebView.getCrashExtraMessage(MyApp.this);
                map.put("", x5CrashInfo);
                return map;
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        CrashReport.initCrashReport(this, Config.BUGLY_APP_ID, true, strategy);
    }

    /**
     * A field initializer, so it is built with the object and is non-null when initX5Environment
     * passes it; the SDK falls back to the system WebView when isX5Core is false.
     */
    final QbSdk.PreInitCallback mPreInitCallBack = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean isX5Core) {
            LogUtil.i("MyApp", "是否使用x5内核：" + isX5Core);
            //x5内核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
        }

        @Override
        public void onCoreInitFinished() {
        }
    };

    public static MyApp getMyApp() {
        return mApp;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Any process other than the one named after the package gets its own WebView data suffix,
     * because Android 9 and later do not let processes share one data directory.
     */
    private void webViewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = getApplicationContext().getPackageName();
            //判断不等于默认进程名称
            if (!packageName.equals(processName)) {
                android.webkit.WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void operateWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // Application.getProcessName() is compared with the package name written out as a
            // literal, not with the value read at runtime.
            if (!"com.calrovex.onion".equals(processName)) {//判断不等于默认进程名称
                android.webkit.WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Finds the process whose pid matches this one among the running processes; returns null for a
     * null context or when no pid matches.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Reads the debuggable flag from the installed package info; an empty package name or a
     * package not found gives false.
     */
    protected boolean isAppDebug(Context context) {
        if (TextUtils.isEmpty(context.getPackageName())) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adding an activity that is already listed does nothing; cleared references stay in the list
     * until removeActivity drops them.
     */
    public void addActivity(Activity activity) {
        try {
            // WeakReference has no equals(), so compare the referents
            for (WeakReference<Activity> reference : mActivityList) {
                if (reference != null && reference.get() == activity) {
                    return;
                }
            }
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            mActivityList.add(activityWeakReference);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every entry that points at the activity, and every entry that is null; with a null
     * activity, cleared entries match too.
     */
    public void removeActivity(Activity activity) {
        try {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            Iterator<WeakReference<Activity>> iterator = mActivityList.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> reference = iterator.next();
                if (reference == null || reference.get() == activity) {
                    iterator.remove();
                }
            }
            // The passed-in activity still holds the referent, so this finishes that same activity
            // after it leaves the list.
            activityWeakReference.get().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes every live activity but leaves the list as it is; each entry goes only when
     * removeActivity is called for it.
     */
    public void removeAllActivity() {
        try {
            for (WeakReference<Activity> activityWeakReference : mActivityList) {
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    activityWeakReference.get().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void appExit() {
        try {
            for (WeakReference<Activity> activityWeakReference : mActivityList) {
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    activityWeakReference.get().finish();
                }
            }
            // Ends the process after finish was requested on each activity, so the catch only runs
            // if something throws before this line.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
