// Stand-in for Aliyun IoT LinkKit (com.aliyun.alink): not served by any registry, and its MQTT
// cloud is outside this machine.
package com.aliyun.alink.linkkit.api;

import com.aliyun.alink.dm.api.DeviceInfo;

public class LinkKitInitParams {
    public DeviceInfo deviceInfo;
}
