// Stands in for COS's com.tencent.cos.xml.CosXmlService (Tencent COS SDK, not on Maven Central):
// the object store is a local folder, the system property stub.cos.dir, by default "cos" in the
// app's files dir; an object is the file <folder>/<bucket>/<cosPath>.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;

public class CosXmlService {

    private final File folder;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        String dir = System.getProperty("stub.cos.dir");
        folder = dir != null ? new File(dir) : new File(context.getFilesDir(), "cos");
    }

    public File objectFile(String bucket, String cosPath) {
        return new File(new File(folder, bucket), cosPath);
    }
}
