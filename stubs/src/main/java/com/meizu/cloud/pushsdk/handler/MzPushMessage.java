// Stand-in for a Meizu notification message; the app reads nothing of it.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
