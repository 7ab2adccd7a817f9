// Stands in for COS's com.tencent.qcloud.core.auth.ShortTimeCredentialProvider (Tencent COS SDK,
// not on Maven Central): holds the key pair; the local store asks for no signature.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}
