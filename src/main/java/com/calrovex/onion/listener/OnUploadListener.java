/*
 * Upload callback. Success hands over an untyped Object, and failure carries no details.
 */
package com.calrovex.onion.listener;

/**
 * 文件上传结果监听：成功时返回文件访问地址
 */
public interface OnUploadListener {
    void onUploadSuccess(Object value);

    void onUploadFail();
}
