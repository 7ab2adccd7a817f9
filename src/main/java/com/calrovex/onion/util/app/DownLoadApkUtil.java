/*
 * Downloads an APK from a URL with the update_app library into an app-specific directory, shows a
 * horizontal progress dialog while it runs, and starts the system package installer when it
 * finishes. The public overloads fill an UpdateAppBean with the URL (plus a terminal query
 * parameter), a target directory and the HTTP manager, then pass it to UpdateAppManager.download.
 * The download callback drives HProgressDialogUtils and, on completion, calls installApk, which
 * builds its intent in getInstallIntent. On error the dialog is closed and the message goes to the
 * optional Callback.
 */
package com.calrovex.onion.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.Objects;

public class DownLoadApkUtil {

    /**
     * With no callback, a failed download only closes the progress dialog.
     */
    public static void downLoadAPK(Activity context, String download_url) {
        downLoadAPK(context, download_url, null);
    }

    public static void downLoadAPK(Activity context, String download_url, Callback callback) {
        final UpdateAppBean updateApp = new UpdateAppBean();
        updateApp.setApkFileUrl(download_url + (download_url != null && download_url.contains("?") ? "&" : "?") + "terminal=Android");
        String path = "";
        // The directory falls back in order: external cache, then external Downloads files
        // directory, then internal cache, so path ends up set in either branch.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            //外部储存可用
            try {
                // requireNonNull turns a null external cache directory into an exception caught
                // here, leaving path empty so the next fallback runs.
                path = Objects.requireNonNull(context.getExternalCacheDir()).getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (downloadDir != null) {
                    path = downloadDir.getAbsolutePath();
                }
            }
            if (TextUtils.isEmpty(path)) {
                path = context.getCacheDir().getAbsolutePath();
            }

        } else {
            //外部储存不可用
            path = context.getCacheDir().getAbsolutePath();
        }
        updateApp.setTargetPath(path);
        //隐藏通知栏下载进度，下载完成后自动弹出安装
        updateApp.setHttpManager(new UpdateAppHttpUtil());
        updateApp.dismissNotificationProgress(true);
        UpdateAppManager.download(context, updateApp, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(context, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // progress is a fraction, so 0.437 shows as 44 on the dialog.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public void setMax(long totalSize) {

            }

            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                installApk(context, file);
                return true;
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * 安装应用
     *
     * @param context  应用上下文
     * @param filePath 要安装的应用文件
     */
    private static void installApk(Context context, File filePath) {
        try {
            // Any failure to launch the installer is only printed; the caller's Callback is not
            // told.
            context.startActivity(getInstallIntent(context, filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取安装应用的Intent
     *
     * @param context  应用上下文
     * @param filePath 要安装的应用文件
     */
    private static Intent getInstallIntent(Context context, File filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N, file URIs can't be handed to other apps, so a FileProvider content URI
        // is used. Its authority "<package>.provider" must match a provider declared in the
        // manifest that covers the chosen directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AppUtils.getAppPackageName() + ".provider", filePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(filePath);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the Context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
