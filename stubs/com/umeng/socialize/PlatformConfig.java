// Stands in for Umeng share's PlatformConfig (com.umeng.socialize, not served): the platforms' app keys.
// Sharing and sign-in through the platforms are not rebuilt, so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
