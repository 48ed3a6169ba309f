/*
 * Listens on a LinkKit connection for device messages on behalf of the logged-in user. An instance
 * built with connectId "init" registers the phone as a device using the session user's values.
 * Once the connection reports CONNECTED, it subscribes to that user's "/…/user/get" topic. Any
 * other id only handles messages. onNotify parses each payload as a DeviceInfoBean, logs it,
 * adjusts the bean by event type and passes it to DeviceManager. Registration and subscription
 * results are only logged.
 */
package com.dorrivex.mituan.device;

import android.text.TextUtils;
import android.util.Log;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.mituan.iot.DeviceRegistrar;
import com.dorrivex.mituan.iot.RegisterCallback;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.JsonResultParser;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.dorrivex.mituan.utils.SessionCache;

public class IotNotifyListener implements IConnectNotifyListener {
    /**
     * Compared only with "init"; it decides whether this instance registers and subscribes.
     */
    private String connectId;

    public IotNotifyListener() {
        // An empty id means no registration and no subscription.
        this("");
    }

    public IotNotifyListener(String connectId) {
        this.connectId = connectId;

        if ("init".equals(connectId)) {
            registerDevice();
        }
    }

    private void registerDevice() {
        final UserBean user = SessionCache.getUser();
        // Without a session user, nothing is registered.
        if (user == null) return;
        Log.d("注册阿里云设备信息", " getPHONE_PKA=" + user.getPHONE_PKA() + " getPHONE_DNAME=" + user.getPHONE_DNAME());
        // Registration runs asynchronously, and its callback only logs; nothing retries after an
        // error.
        DeviceRegistrar.register(App.getAppInstance(), user.getPHONE_PKA(), user.getPHONE_DNAME(), user.getPHONE_DSECRET(), null, new RegisterCallback() {
            @Override
            public void onError(AError error) {
                // The topic is "/" + PHONE_PKA + "/" + PHONE_DNAME + "/user/get", so values "p1"
                // and "d1" give "/p1/d1/user/get", the same topic that subscribeUserTopic
                // subscribes to.
                AliyunLogUtils.logMessage(LogLevel.error, EnumLogType.iot, ParamsBuilder.create()
                        .put("productKey", user.getPHONE_PKA())
                        .put("deviceName", user.getPHONE_DNAME())
                        .put("topic", String.format("/%s/%s/user/get", user.getPHONE_PKA(), user.getPHONE_DNAME()))
                        .put("content", JsonUtils.toJson(error))
                        .build());
                Log.e("设备可读信息", "连接失败 " + error.getCode() + " " + error.getMsg());
            }

            @Override
            public void onInitDone(Object result) {
                AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.iot, ParamsBuilder.create()
                        .put("productKey", user.getPHONE_PKA())
                        .put("deviceName", user.getPHONE_DNAME())
                        .put("topic", String.format("/%s/%s/user/get", user.getPHONE_PKA(), user.getPHONE_DNAME()))
                        .build());
                Log.e("设备可读信息", "连接成功");
            }
        });
    }

    @Override
    public boolean shouldHandle(String connectionId, String topic) {
        // Returns false for every connection and topic.
        return false;
    }

    /**
     * Both fields hold the latest message, and each onNotify call overwrites them.
     */
    DeviceInfoBean deviceInfo;
    String payload;

    @Override
    public void onNotify(String connectionId, String topic, AMessage message) {
        // message.data must be a byte array; it is decoded with the platform default charset,
        // which is UTF-8 on Android.
        payload = new String((byte[]) message.data);
        Logger2.debug("IOT_NOTIFY设备可读信息" + payload + "\n " + connectionId + "-" + topic);

        deviceInfo = JsonUtils.fromJson(payload, DeviceInfoBean.class);
        // A message that fails to parse or carries no act is dropped before it is logged.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getAct())) return;

        AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.iot, ParamsBuilder.create()
                .put("content", payload)
                .put("act", deviceInfo.getAct())
                .build());

        // act must be a decimal integer string; anything else throws NumberFormatException out of
        // onNotify.
        switch (DeviceEventType.fromCode(Integer.valueOf(deviceInfo.getAct()))) {
            case AUDIO_OFFLINE_NOTICE:
                deviceInfo.setOnlineState(EnumDeviceStatus.OFFLINE);
                break;
            case AUDIO_ACT_REQ_RTC:
                // The payload's data field is parsed a second time into the nested Data type.
                deviceInfo.setData(JsonUtils.fromJson(JsonResultParser.getDataField(payload), DeviceInfoBean.Data.class));
                break;
            case AUDIO_ACT_DWN_LIST:
                // The data field is kept as a raw string rather than parsed.
                deviceInfo.setDownloadQueue(JsonResultParser.getDataField(payload));
                break;
            case AUDIO_ACT_PLAY:
                deviceInfo.setState(EnumDeviceStatus.PLAY.getStringValue());
                break;
            case AUDIO_ACT_PAUSE:
                deviceInfo.setState(EnumDeviceStatus.PAUSE.getStringValue());
                break;
            case AUDIO_ONLINE_NOTICE:
                deviceInfo.setOnlineState(EnumDeviceStatus.ONLINE);
                // A device that comes online also triggers a fetch of its info by its from value.
                ApiClient.getInstance().fetchDeviceInfo(deviceInfo.getFrom());
                break;

        }

        // Every message with an act reaches DeviceManager together with the raw payload, including
        // event types the switch leaves untouched.
        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.fromCode(Integer.valueOf(deviceInfo.getAct())), deviceInfo, payload);
    }

    @Override
    public void onConnectStateChange(String connectionId, ConnectState state) {
        Logger2.info("IOT_NOTIFY", state.toString() + "--CONNECTID: " + connectionId);

        //初始化连接成功后订阅用户主题
        if (ConnectState.CONNECTED.toString().equals(state.toString()) && "init".equals(connectId)) {
            // Only the "init" instance subscribes, and only when the state's text equals
            // CONNECTED, so each return to CONNECTED subscribes again.
            subscribeUserTopic();
        }

    }

    private void subscribeUserTopic() {
        final UserBean user = SessionCache.getUser();
        // Without a session user, there is no topic to subscribe to.
        if (user == null) return;
        final MqttSubscribeRequest request = new MqttSubscribeRequest();
        request.topic = String.format("/%s/%s/user/get", user.getPHONE_PKA(), user.getPHONE_DNAME());
        // true makes this a subscribe request rather than an unsubscribe request.
        request.isSubscribe = true;
        // The outcome is only logged, and a failed subscription is not retried.
        LinkKit.getInstance().subscribe(request, new IConnectSubscribeListener() {
            @Override
            public void onSuccess() {
                Logger2.info("IOT_NOTIFY设备可读信息", "订阅成功");
                AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.iot, ParamsBuilder.create()
                        .put("productKey", user.getPHONE_PKA())
                        .put("deviceName", user.getPHONE_DNAME())
                        .put("topic", request.topic)
                        .put("content", "订阅成功")
                        .build());
            }

            @Override
            public void onFailure(AError aError) {
                AliyunLogUtils.logMessage(LogLevel.error, EnumLogType.iot, ParamsBuilder.create()
                        .put("productKey", user.getPHONE_PKA())
                        .put("deviceName", user.getPHONE_DNAME())
                        .put("topic", request.topic)
                        .put("content", JsonUtils.toJson(aError))
                        .build());
                Logger2.info("IOT_NOTIFY设备可读信息", aError.getCode() + "订阅失败" + request.topic + " domain:" + aError.getDomain() + " subCode:" + aError.getSubCode() + " msg:" + aError.getMsg() + " subMsg:" + aError.getSubMsg());
            }
        });
    }
}
