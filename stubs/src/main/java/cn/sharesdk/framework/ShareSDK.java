// Stands in for ShareSDK's cn.sharesdk.framework.ShareSDK (not on Maven Central): hands out one
// platform object per name (WeChat friends and moments).
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = WechatMoments.NAME.equals(name) ? new WechatMoments() : new Wechat();
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
