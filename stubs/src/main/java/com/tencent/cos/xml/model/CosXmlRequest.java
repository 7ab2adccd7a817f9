// Stands in for COS's com.tencent.cos.xml.model.CosXmlRequest (not on Maven Central): the request a
// result belongs to.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
