/*
 * Keeps at most one horizontal, non-cancelable progress dialog in a static field; showing a new
 * one dismisses the old one first.
 */
package com.calrovex.onion.util.app;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 下载进度条弹框
 */
public class HProgressDialogUtils {
    private static ProgressDialog sHorizontalProgressDialog;

    public static void showHorizontalProgressDialog(Activity context, String msg, boolean isShowSize) {
        cancel();
        sHorizontalProgressDialog = new ProgressDialog(context);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCancelable(false);
        sHorizontalProgressDialog.setMessage(msg);
        // With a maximum of 100, setProgress expects a percentage.
        sHorizontalProgressDialog.setMax(100);
        sHorizontalProgressDialog.show();
    }

    public static void setProgress(int current) {
        // Progress updates after cancel, or before any show, are ignored.
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.setProgress(current);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null && sHorizontalProgressDialog.isShowing()) {
            sHorizontalProgressDialog.dismiss();
        }
        sHorizontalProgressDialog = null;
    }
}
