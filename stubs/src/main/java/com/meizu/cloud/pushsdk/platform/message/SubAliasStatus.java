// Stand-in for a Meizu push status the app does not read.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
