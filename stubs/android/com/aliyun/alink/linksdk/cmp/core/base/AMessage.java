// Stand-in for Aliyun IoT LinkKit (com.aliyun.alink): not served by any registry, and its MQTT
// cloud is outside this machine. A downstream message; data holds the payload bytes.
package com.aliyun.alink.linksdk.cmp.core.base;

public class AMessage {
    public Object data;
}
