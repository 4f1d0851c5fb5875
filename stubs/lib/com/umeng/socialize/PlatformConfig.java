/*
 * Stand-in for UMeng share's platform keys (com.umeng.socialize.PlatformConfig), written from this
 * app's calls. UMShareAPI answers WeChat sign-in only once WeChat's keys are set here.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinSecret = appSecret;
    }

    static boolean isWeixinConfigured() {
        return weixinAppId != null && weixinAppId.length() > 0
                && weixinSecret != null && weixinSecret.length() > 0;
    }
}
