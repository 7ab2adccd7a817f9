// Stands in for COS's com.tencent.cos.xml.transfer.TransferManager (not on Maven Central): upload
// starts copying the file into the service's local folder at once.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(srcPath, service.objectFile(bucket, cosPath));
        task.start();
        return task;
    }
}
