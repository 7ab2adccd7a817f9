/*
 * Single callback that receives a failure message string.
 */
package com.calrovex.onion.util.app;

/**
 * 下载失败的回调
 */
public interface Callback {
    void onError(String msg);
}
