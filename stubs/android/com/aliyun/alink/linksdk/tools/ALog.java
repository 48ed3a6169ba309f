// Stand-in for Aliyun IoT LinkKit (com.aliyun.alink): not served by any registry, and its MQTT
// cloud is outside this machine. The SDK's log level (1 = debug ... 5 = error); the SDK logs nothing here.
package com.aliyun.alink.linksdk.tools;

public class ALog {
    private static byte level;

    public static void setLevel(byte level) {
        ALog.level = level;
    }
}
