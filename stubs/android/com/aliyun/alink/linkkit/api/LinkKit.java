// Stand-in for Aliyun IoT LinkKit (com.aliyun.alink): not served by any registry, and its MQTT
// cloud is outside this machine.
// Keeps the push listeners and the device it was asked to connect as. With no cloud to reach,
// init and subscribe answer with an error (code 4201, "cloud unreachable"), as they do offline;
// no downstream message arrives from outside (tests hand one to a listener themselves).
package com.aliyun.alink.linkkit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkKit {
    private static final LinkKit INSTANCE = new LinkKit();
    private final List<IConnectNotifyListener> pushListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinkKitInitParams params;

    public static LinkKit getInstance() {
        return INSTANCE;
    }

    public void init(Context context, LinkKitInitParams params, final ILinkKitConnectListener listener) {
        this.params = params;
        handler.post(() -> listener.onError(unreachable()));
    }

    public void registerOnPushListener(IConnectNotifyListener listener) {
        if (!pushListeners.contains(listener)) pushListeners.add(listener);
    }

    public void unRegisterOnPushListener(IConnectNotifyListener listener) {
        pushListeners.remove(listener);
    }

    public void subscribe(MqttSubscribeRequest request, final IConnectSubscribeListener listener) {
        handler.post(() -> listener.onFailure(unreachable()));
    }

    public void deinit() {
        params = null;
    }

    private static AError unreachable() {
        AError error = new AError();
        error.setCode(4201);
        error.setMsg("cloud unreachable");
        return error;
    }
}
