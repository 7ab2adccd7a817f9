// Stands in for COS's com.tencent.cos.xml.exception.CosXmlServiceException (not on Maven Central):
// a failure answered by the service; the local store gives none.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
