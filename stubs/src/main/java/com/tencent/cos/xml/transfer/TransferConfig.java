// Stands in for COS's com.tencent.cos.xml.transfer.TransferConfig (not on Maven Central): part
// sizes of the upload; a local copy has none.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
