// Stands in for COS's com.tencent.cos.xml.CosXmlServiceConfig (Tencent COS SDK, not on Maven
// Central): region and scheme of the service; the local store needs neither.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    public static class Builder {
        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
