// Stands in for COS's com.tencent.cos.xml.exception.CosXmlClientException (not on Maven Central):
// a failure on this side (here: the source file cannot be read or stored).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
