// Stands in for update_app's com.vector.update_app.HttpManager (not on Maven Central): the app's
// own HTTP client that fetches the file; UpdateAppManager.download drives it.
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;

public interface HttpManager extends Serializable {

    /** Downloads url into path/fileName, reporting to callback. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
