// Stand-in for Aliyun IoT LinkKit (com.aliyun.alink): not served by any registry, and its MQTT
// cloud is outside this machine.
package com.aliyun.alink.linkkit.api;

import com.aliyun.alink.linksdk.tools.AError;

public interface ILinkKitConnectListener {
    void onError(AError error);

    void onInitDone(Object data);
}
