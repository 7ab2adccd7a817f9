// Stands in for COS's com.tencent.cos.xml.listener.CosXmlProgressListener (not on Maven Central).
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
