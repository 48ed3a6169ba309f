// Stand-in for Aliyun IoT LinkKit (com.aliyun.alink): not served by any registry, and its MQTT
// cloud is outside this machine. The device identity (triple) to connect as.
package com.aliyun.alink.dm.api;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String deviceSecret;
}
