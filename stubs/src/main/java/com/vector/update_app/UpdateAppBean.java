// Stands in for update_app's com.vector.update_app.UpdateAppBean (not on Maven Central): what to
// download, where to, and with which HttpManager.
package com.vector.update_app;

import java.io.Serializable;

/**
 * Only download fields here; the library's bean also holds version, update-log and constraint
 * fields.
 */
public class UpdateAppBean implements Serializable {

    private String apkFileUrl;
    private String targetPath;
    private HttpManager httpManager;
    private boolean dismissNotificationProgress;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public boolean isDismissNotificationProgress() {
        return dismissNotificationProgress;
    }

    public void dismissNotificationProgress(boolean dismiss) {
        this.dismissNotificationProgress = dismiss;
    }
}
