/*
 * Dialog callback. onSure passes an untyped Object, so each caller casts it to whatever its own
 * dialog produces.
 */
package com.calrovex.onion.listener;

/**
 * 弹框的确定和取消
 */
public interface OnDialogWithValueListener {
    void onSure(Object value);

    void onCancel();
}
