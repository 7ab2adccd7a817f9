// Stand-in for the Tencent IM SDK connection listener (the app passes none).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
}
