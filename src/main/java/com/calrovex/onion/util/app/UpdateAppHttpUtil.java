/*
 * Implements the update library's download step with OkHttp. The file is streamed to path/fileName
 * on OkHttp's background thread, and every callback except onBefore is posted to the main thread
 * through one shared Handler. A failure, a non-2xx status or a missing body ends in onError;
 * otherwise onProgress fires per chunk and onResponse gets the finished file.
 */
package com.calrovex.onion.util.app;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包, 回调在主线程
 */
public class UpdateAppHttpUtil implements HttpManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback) {
        // Runs on the caller's thread before the request is queued.
        callback.onBefore();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    MAIN.post(() -> callback.onError("下载失败: " + response.code()));
                    return;
                }
                File file = new File(path, fileName);
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // A fraction of 1: 4,096,000 of 8,192,000 bytes gives 0.5; an unknown
                        // length, where contentLength is -1, reports 0 throughout.
                        float progress = total > 0 ? (float) done / total : 0;
                        // progress is a fresh local on each pass, so every posted lambda keeps its
                        // own value.
                        MAIN.post(() -> callback.onProgress(progress, total));
                    }
                } catch (IOException e) {
                    MAIN.post(() -> callback.onError(e.getMessage()));
                    return;
                }
                MAIN.post(() -> callback.onResponse(file));
            }
        });
    }
}
