/*
 * Uploads a local avatar image to a Tencent Cloud COS bucket. getInstance hands out a shared
 * instance. On every call, uploadHeadPic builds a fresh credential provider, service config,
 * CosXmlService and TransferManager from values in Config. It then starts an upload to the path
 * from FileUtil.getHeadPicFilePath, logs progress and reports the result to the OnUploadListener.
 * The upload is asynchronous, so uploadHeadPic returns before success or failure is known.
 */
package com.calrovex.onion.util.cos_upload;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.calrovex.onion.Config;
import com.calrovex.onion.MyApp;
import com.calrovex.onion.listener.OnUploadListener;
import com.calrovex.onion.util.FileUtil;
import com.calrovex.onion.util.LogUtil;

import java.io.File;
import java.util.List;

/**
 * 云端文件上传相关方法
 */
public class UploadUtil {

    private static UploadUtil mUploadUtil;

    private UploadUtil() {

    }

    /**
     * Creates the instance on first use; the class keeps no per-instance state, so each upload is
     * independent of which instance runs it.
     */
    public static UploadUtil getInstance() {
        if (mUploadUtil == null) {
            synchronized (UploadUtil.class) {
                mUploadUtil = new UploadUtil();
            }
        }
        return mUploadUtil;
    }


    /**
     * 上传头像图片到腾讯云
     *
     * @param context    上下文
     * @param picAbsPath 头像图片文件绝对路径
     */
    public void uploadHeadPic(Context context, String picAbsPath, OnUploadListener listener) {
        String secretId = Config.tmpSecretId; //用户的 SecretId
        String secretKey = Config.tmpSecretKey; //用户的 SecretKey

        long durationSecond = 300;  //每次请求签名有效时长，单位为秒

        // Signs each request with the temporary key pair from Config; each signature is valid for
        // the duration set above.
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, durationSecond);

        //创建 CosXmlServiceConfig 对象
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-shanghai")
                .isHttps(true)
                .builder();

        // The service is bound to the application context from MyApp.
        CosXmlService cosXmlService = new CosXmlService(MyApp.getContext(), serviceConfig, credentialProvider);

        //初始化 TransferConfig，这里使用默认配置
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        //初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        String bucket = Config.bucket;
        //对象在 COS 上的路径
        String cosPath = FileUtil.getHeadPicFilePath();

        //若存在初始化分块上传的 UploadId，则赋值对应的 uploadId 值用于续传，否则，赋值 null
        String uploadId = null;

        // Going through File normalizes the path string before it is passed to the transfer
        // manager.
        String srcPath = new File(picAbsPath).toString();

        //上传对象
        final COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);

        // Multiplies before dividing in long arithmetic so the percentage isn't truncated to 0,
        // e.g. 512000 of 2048000 gives 51200000 / 2048000 = 25.
        cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> LogUtil.d("上传中 " + (int) (complete * 100L / target) + "%"));

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The cast relies on upload tasks reporting a COSXMLUploadTaskResult; its
                // accessUrl is the URL handed to the listener.
                COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                LogUtil.d("onSuccess===" + uploadTaskResult.accessUrl);
                if (listener != null) {
                    listener.onUploadSuccess(uploadTaskResult.accessUrl);
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Either exception may be null: the client one for local or network errors, the
                // service one for errors returned by COS.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
                // The toast appears on every failure, whether or not a listener was given.
                ToastUtils.show("网络异常，上传失败！");
                if (listener != null) {
                    listener.onUploadFail();
                }
            }
        });

        //设置任务状态回调
        cosxmlUploadTask.setTransferStateListener(state -> {
        });
    }


    /**
     * 上传多个文件
     *
     * @param files   文件集合
     * @param getUrls 返回上传结果的回调
     */
    public static void postMultiFile(List<File> files, GetUploadId getUrls) {

    }

    /**
     * 回调接口
     */
    public interface GetUploadId {
        void returnUploadId(List<String> url);
    }
}
