package com.dorrivex.mituan.iot;

import android.content.Context;

import com.aliyun.alink.dm.api.DeviceInfo;
import com.aliyun.alink.linkkit.api.ILinkKitConnectListener;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linkkit.api.LinkKitInitParams;
import com.aliyun.alink.linksdk.tools.AError;

/**
 * Registers the phone with the Aliyun IoT platform (LinkKit) under the device triple the server
 * gives each user, so that pen events reach it over MQTT.
 */
public class DeviceRegistrar {

    /**
     * @param config reserved for connection settings; null keeps the SDK defaults
     */
    public static void register(Context context, String productKey, String deviceName, String deviceSecret,
                                Object config, final RegisterCallback callback) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = productKey;
        deviceInfo.deviceName = deviceName;
        deviceInfo.deviceSecret = deviceSecret;

        LinkKitInitParams params = new LinkKitInitParams();
        params.deviceInfo = deviceInfo;

        LinkKit.getInstance().init(context, params, new ILinkKitConnectListener() {
            @Override
            public void onError(AError error) {
                if (callback != null) callback.onError(error);
            }

            @Override
            public void onInitDone(Object data) {
                if (callback != null) callback.onInitDone(data);
            }
        });
    }
}
