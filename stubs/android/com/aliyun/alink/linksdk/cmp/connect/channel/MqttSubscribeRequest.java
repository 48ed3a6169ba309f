// Stand-in for Aliyun IoT LinkKit (com.aliyun.alink): not served by any registry, and its MQTT
// cloud is outside this machine.
package com.aliyun.alink.linksdk.cmp.connect.channel;

public class MqttSubscribeRequest {
    public String topic;
    public boolean isSubscribe;
}
