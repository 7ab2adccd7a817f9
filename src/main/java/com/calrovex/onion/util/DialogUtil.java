/*
 * Shows and hides one shared, non-cancelable 300×300 progress dialog whose message text is
 * supplied by the caller. The static mDialog holds at most one instance. createProgressDialog
 * dismisses any dialog still showing, inflates the layout, sets the message and shows a new one.
 * dismissDialog closes it and clears the reference. Only dismissDialog can close it, so every
 * create call needs a matching dismiss.
 */
package com.calrovex.onion.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrovex.onion.R;
import com.calrovex.onion.widget.dialog.BaseDialog;

/**
 * 显示加载动画
 */

public class DialogUtil {

    private static Dialog mDialog;

    /**
     * 显示加载动画
     *
     * @param context
     */
    public static void createProgressDialog(Context context, String msg) {
        // 当Dialog正在显示的时候
        if (mDialog != null && mDialog.isShowing()) {
            // 隐藏Dialog
            mDialog.dismiss();
            mDialog = null;
        }
        // The cast requires an Activity context; a finishing activity gets no new dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        //加载布局
        View view = View.inflate(context, R.layout.dialog_progress, null);
        TextView dialogProgressMessageTv = view.findViewById(R.id.dialog_progress_message_tv);
        // msg is shown exactly as passed, with no empty check.
        dialogProgressMessageTv.setText(msg);
        BaseDialog.Builder builder = new BaseDialog.Builder(context)
                .setDialogStyle(R.style.progress_dialog_style)
                .setWidth(300)
                .setHeight(300)
                .setContentView(view);
        mDialog = builder.create();
        mDialog.setCancelable(false);//点击空白处不可dismiss dialog
        mDialog.show();
    }

    /**
     * 隐藏弹出框
     */
    public static void dismissDialog(Context context) {
        // Also dismissed while the Activity is finishing, so the reference is not kept.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

    }

}
