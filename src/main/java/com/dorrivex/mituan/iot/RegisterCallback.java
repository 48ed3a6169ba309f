package com.dorrivex.mituan.iot;

import com.aliyun.alink.linksdk.tools.AError;

/**
 * Result of DeviceRegistrar.register: onInitDone once the phone is connected to the IoT cloud as
 * a device, onError otherwise.
 */
public interface RegisterCallback {

    void onError(AError error);

    void onInitDone(Object data);
}
