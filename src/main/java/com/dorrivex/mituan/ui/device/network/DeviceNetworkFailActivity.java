/*
 * Shown after a network setup attempt fails, but it keeps listening for device push messages so a
 * late success still completes the flow. initialize registers connectListener with LinkKit and
 * onDestroy removes it. An online notice in a push marks the device online, schedules two EventBus
 * posts two seconds later and calls onConnectSuccess. The confirm button instead disconnects
 * Bluetooth and opens the main screen on the mine tab.
 */
package com.dorrivex.mituan.ui.device.network;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.dorrivex.baselibrary.util.DelayTask;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.AliyunLogUtils;

import org.greenrobot.eventbus.EventBus;

public class DeviceNetworkFailActivity extends BaseAppActivity implements View.OnClickListener {


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeviceNetworkFailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_network_fail;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        // Paired with the unregister call in onDestroy; without it the listener would stay
        // registered after this activity is gone.
        LinkKit.getInstance().registerOnPushListener(connectListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinkKit.getInstance().unRegisterOnPushListener(connectListener);
    }

    @Override
    @OnClick(R.id.tv_sure)
    public void onClick(View view) {
        // The method is both the View.OnClickListener and the @OnClick target, so the id check
        // limits it to the confirm view.
        if (view.getId() == R.id.tv_sure) {
            BleManager.getInstance().disconnect(App.getAppInstance().getApplicationContext());
            MainActivity.startWithTab(this, MainTabEnum.TAB_TYPE_MINE);
        }
    }

    private IConnectNotifyListener connectListener = new IConnectNotifyListener() {
        @Override
        public void onNotify(String connectId, String topic, AMessage aMessage) {
            // The payload bytes are decoded with the platform default charset and parsed into
            // DeviceInfoBean; a null bean or an empty act field ends handling.
            final String msg = new String((byte[]) aMessage.data);
            Logger2.print(TAG + "设备可读信息" + msg + "\n " + connectId + "-" + topic);
            DeviceInfoBean bean = JsonUtils.fromJson(msg, DeviceInfoBean.class);
            if (bean == null || TextUtils.isEmpty(bean.getAct())) {
                return;
            }
            // act must be numeric text, or Integer.valueOf throws NumberFormatException inside the
            // listener.
            int code = Integer.valueOf(bean.getAct());
            switch (DeviceEventType.fromCode(code)) {
                case AUDIO_ONLINE_NOTICE://上下线通知
                    bean.setOnlineState(EnumDeviceStatus.ONLINE);
                    DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.FIRST_DEVICE_ONLINE, bean, "");
                    // Delays the two EventBus posts by 2000 ms, while onConnectSuccess below runs
                    // at once.
                    DelayTask.create(2000, new DelayTask.TimerCallback() {
                        @Override
                        public void excuteTimerTask() {
                            EventBus.getDefault().post(new IndexEvent(134));
                            EventBus.getDefault().post(new FamilyEvent(100003));
                        }
                    }).start(1);
                    onConnectSuccess();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean shouldHandle(String connectId, String topic) {
            // Returning true accepts every connection and topic; filtering happens only on the act
            // code in onNotify.
            return true;
        }

        @Override
        public void onConnectStateChange(String connectId, ConnectState connectState) {
        }
    };

    /**
     * 设备联网成功
     */
    private void onConnectSuccess() {
        // The order is: log, start the success screen, disconnect Bluetooth, then set RESULT_OK
        // before finish so that whatever started this screen for a result receives it.
        AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.d_nw, ParamsBuilder.create().put("child_id", DeviceManager.getInstance().getListType()).put("content", "联网成功").build());
        DeviceNetworkSuccessActivity.launch(this);
        BleManager.getInstance().disconnect(App.getAppInstance().getApplicationContext());
        getActivity().setResult(RESULT_OK);
        finish();
    }
}
