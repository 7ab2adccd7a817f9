// Stands in for update_app's com.vector.update_app.service.DownloadService (not on Maven Central):
// here only its callback type; the download itself runs in UpdateAppManager.download.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** false ends the run here. */
        boolean onFinish(File file);

        void onError(String msg);

        /** true: the app installs the file itself. */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
