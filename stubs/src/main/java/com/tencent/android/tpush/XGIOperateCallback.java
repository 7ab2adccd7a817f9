// Stands in for TPNS push's com.tencent.android.tpush.XGIOperateCallback (not on Maven Central).
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
