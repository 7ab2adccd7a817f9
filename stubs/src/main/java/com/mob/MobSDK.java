// Stands in for com.mob.MobSDK (MobTech SDK, not on Maven Central): takes the privacy-policy grant;
// there is no service to report it to.
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
