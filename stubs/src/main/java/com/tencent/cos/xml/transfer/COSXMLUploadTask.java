// Stands in for COS's com.tencent.cos.xml.transfer.COSXMLUploadTask (not on Maven Central): copies
// the source file to its object file on a worker thread, reporting progress and state, then the
// result (accessUrl = the object's file:// URL) or the failure, on that thread as the SDK does. A
// result listener set after the copy has ended still gets the result.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {

    private final CosXmlRequest request = new CosXmlRequest();
    private final String srcPath;
    private final File target;
    private volatile CosXmlProgressListener progressListener;
    private volatile TransferStateListener stateListener;
    private CosXmlResultListener resultListener;
    private CosXmlResult result;
    private CosXmlClientException error;
    private boolean delivered;

    COSXMLUploadTask(String srcPath, File target) {
        this.srcPath = srcPath;
        this.target = target;
    }

    /**
     * Unlike the SDK's upload task, this stub has no pause, resume or cancel. Once started, the
     * copy always runs until it reaches COMPLETED or FAILED.
     */
    void start() {
        new Thread(() -> {
            state(TransferState.IN_PROGRESS);
            File src = new File(srcPath);
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    CosXmlProgressListener l = progressListener;
                    if (l != null) {
                        l.onProgress(done, src.length());
                    }
                }
                COSXMLUploadTaskResult r = new COSXMLUploadTaskResult();
                r.accessUrl = Uri.fromFile(target).toString();
                state(TransferState.COMPLETED);
                finish(r, null);
            } catch (IOException e) {
                state(TransferState.FAILED);
                finish(null, new CosXmlClientException(e.getMessage(), e));
            }
        }).start();
    }

    private void state(TransferState state) {
        TransferStateListener l = stateListener;
        if (l != null) {
            l.onStateChanged(state);
        }
    }

    private synchronized void finish(CosXmlResult result, CosXmlClientException error) {
        this.result = result;
        this.error = error;
        deliver();
    }

    private synchronized void deliver() {
        if (resultListener == null || delivered || (result == null && error == null)) {
            return;
        }
        delivered = true;
        if (error == null) {
            resultListener.onSuccess(request, result);
        } else {
            resultListener.onFail(request, error, null);
        }
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        deliver();
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
