// Stands in for COS's com.tencent.cos.xml.model.CosXmlResult (not on Maven Central): accessUrl is
// where the stored object can be read (here a file:// URL).
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
