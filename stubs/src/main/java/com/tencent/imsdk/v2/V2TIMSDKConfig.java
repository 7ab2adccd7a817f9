// Stand-in for the Tencent IM SDK init options (the app passes none).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
