// Stands in for COS's com.tencent.cos.xml.transfer.TransferState (not on Maven Central).
package com.tencent.cos.xml.transfer;

public enum TransferState {
    IN_PROGRESS, COMPLETED, FAILED
}
