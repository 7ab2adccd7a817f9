// Stands in for COS's com.tencent.cos.xml.transfer.TransferStateListener (not on Maven Central).
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
