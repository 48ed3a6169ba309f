// Stand-in for Umeng share 6.9.x (com.umeng.socialize): not served by any registry (and the
// share service is outside this machine). Keeps the WeChat app id and secret.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId, weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
