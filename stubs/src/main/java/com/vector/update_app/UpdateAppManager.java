// Stands in for update_app's com.vector.update_app.UpdateAppManager (not on Maven Central):
// download() fetches the bean's apk URL into its target path through the bean's HttpManager and
// reports start, progress (each whole percent), finish or error to the callback, as the library's
// download service does. It shows no notification and leaves installing to the callback.
package com.vector.update_app;

import android.content.Context;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {

    public static void download(Context context, UpdateAppBean updateApp, DownloadService.DownloadCallback callback) {
        String url = updateApp.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onError("新版本下载路径错误");
            return;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!name.endsWith(".apk")) {
            name = "temp.apk";
        }
        File dir = new File(updateApp.getTargetPath());
        dir.mkdirs();
        updateApp.getHttpManager().download(url, dir.getAbsolutePath(), name, new HttpManager.FileCallback() {
            private int rate = -1;

            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                if (rate != Math.round(progress * 100)) {
                    rate = Math.round(progress * 100);
                    callback.setMax(total);
                    callback.onProgress(progress, total);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(File file) {
                if (callback.onFinish(file)) {
                    callback.onInstallAppAndAppOnForeground(file);
                }
            }
        });
    }
}
