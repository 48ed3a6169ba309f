/*
 * Shows the progress screen while a device joins Wi-Fi and decides how that attempt ends. On start
 * it plays a loading animation, posts several bus events, listens for cloud push messages through
 * LinkKit and for Bluetooth data broadcasts, and runs a one-second ticker. A push carrying the
 * audio-online notice leads to handleSuccess. A Bluetooth message containing "wifi:fail", or the
 * 70th tick, leads to handleFailure. Each outcome opens its own result screen and finishes this
 * one. onDestroy removes the receiver and the push listener that initialize added.
 */
package com.dorrivex.mituan.ui.device.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DelayTask;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.dorrivex.mituan.utils.SessionCache;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：WI-FI联网中
 */
public class DeviceNetworkingActivity extends BaseAppActivity implements View.OnClickListener,
                                                                         DeviceNetworkView {

    /**
     * Its drawable must be an AnimationDrawable, because initialize casts it to one and starts it.
     */
    @BindView(R.id.iv_hint)
    ImageView iv_hint;

    private AnimationDrawable loadingAnimation;
    /**
     * Handle for the one-second timeout ticker; it is disposed on the 70th tick, and the lifecycle
     * binding also ends it on destroy.
     */
    private io.reactivex.disposables.Disposable        timerDisposable;
    private CountDownTimer countDownTimer = null;

    /**
     * Opens this screen and puts sendData into the intent under the key "KEY_SEND_DATA".
     */
    public static void start(Activity sourceAct, byte[] sendData) {
        Intent intent = new Intent(sourceAct, DeviceNetworkingActivity.class);
        intent.putExtra("KEY_SEND_DATA", sendData);
        sourceAct.startActivity(intent);
    }


    /**
     * 服务连接的广播
     */
    private BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only the data-available action does work; the connected, disconnected and
            // services-discovered actions are just logged.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                //Only gatt, just wait
                Logger2.i(TAG, "Only gatt, just wait");

            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                Logger2.i(TAG, "action_gatt_disconnected");

            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Logger2.i(TAG, "In what we need 发现蓝牙服务，可以进行通信了");

            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                Logger2.i(TAG, "RECV DATA");
                String data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                Logger2.i(TAG, data);
                if (data != null) {
                    // substring(0, length) yields the same text as data, so the checks below see
                    // the whole message.
                    final String dataToAnalyze = data.substring(0, data.length());

                    if (dataToAnalyze.startsWith("mac:")) {
                        // Stores everything after the 4-character prefix, so "mac:AA:BB" saves
                        // "AA:BB" under the internal key "adress".
                        SpUtils.putInternal("adress", data.substring(4));
                    } else if (dataToAnalyze.contains("wifi:success")) {
                        // 联网成功
                        AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.d_nw, ParamsBuilder.create()
                                .put("child_id", DeviceManager.getInstance().getListType())
                                .put("content", data)
                                .build());
                    } else if (dataToAnalyze.contains("wifi:fail")) {
                        // handleFailure calls finish, but the method keeps running, so the error
                        // log below is still written after the fail screen is started.
                        handleFailure();
                        AliyunLogUtils.logMessage(LogLevel.error, EnumLogType.d_nw, ParamsBuilder
                                .create()
                                .put("device", BleManager.getInstance().getConnectedDevice())
                                .put("content", data)
                                .build());
                    }
                }

            }
        }
    };

    /**
     * 设备通知推送回调
     */
    private IConnectNotifyListener connectNotifyListener = new IConnectNotifyListener() {
        /**
         * 收到的下行数据
         */
        @Override
        public void onNotify(final String connectId, final String topic, final AMessage aMessage) {
            // The push payload is taken as raw bytes and decoded with the platform default
            // charset.
            final String json = new String((byte[]) aMessage.data);
            Logger2.d(TAG + "设备可读信息" + json + "\n " + connectId + "-" + topic);
            DeviceInfoBean item = JsonUtils.fromJson(json, DeviceInfoBean.class);
            // Payloads that give no bean or no act code are skipped; a non-numeric act makes
            // Integer.valueOf throw NumberFormatException.
            if (item != null && !TextUtils.isEmpty(item.getAct())) {
                switch (DeviceEventType.fromCode(Integer.valueOf(item.getAct()))) {
                    // The audio-online notice is the only event code that ends the wait here;
                    // every other code is ignored.
                    case AUDIO_ONLINE_NOTICE:
                        item.setOnlineState(EnumDeviceStatus.ONLINE);
                        DeviceManager.getInstance()
                                .updateDeviceInfo(DeviceEventType.FIRST_DEVICE_ONLINE, item, "");

                        // 延时2秒后再发通知
                        DelayTask.schedule(2000, new DelayTask
                                .TimerCallback() {
                            @Override
                            public void excuteTimerTask() {
                                EventBus.getDefault().post(new IndexEvent(134));
                                EventBus.getDefault().post(new FamilyEvent(100003));
                            }
                        }).start(1);

                        handleSuccess();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public boolean shouldHandle(String connectId, String topic) {
            // Returning true for every connection and topic routes all pushes to onNotify, which
            // does its own filtering.
            return true;
        }


        @Override
        public void onConnectStateChange(final String connectId, final ConnectState connectState) {
        }

    };
    // 已等待的秒数，满70秒视为联网超时
    private int timeoutCount  = 0;
    private BleManager bluetoothManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_networking;
    }

    @Override
    protected void initialize() {
        // The animation starts before any listener is registered, so the user sees progress right
        // away.
        loadingAnimation = (AnimationDrawable) iv_hint.getDrawable();
        loadingAnimation.start();
        String adress = SessionCache.getDeviceChangeNetwork();


        EventBus.getDefault().post(new IndexEvent(773, adress, "0"));
        EventBus.getDefault().post(new IndexEvent(786));
        EventBus.getDefault().post(new DeviceEvent(788));

        setStatusBarLightMode();

        bluetoothManager = BleManager.getInstance();

        String mac = (String) SpUtils.getInternal("adress", "");

        registerPushListener();

        // Paired with unregisterReceiver in onDestroy; registering twice without unregistering
        // would leak the receiver.
        registerReceiver(gattReceiver, BleManager.getIntentFilter());

        // interval emits its first value after one second, so timeoutCount reaches 70 after about
        // 70 seconds; the DESTROY binding stops the ticker if the screen closes first.
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                timeoutCount++;
                // The ticker is disposed right away, so the timeout log and handleFailure run only
                // once even though the count is compared with ==.
                if (timeoutCount == 70) {
                    /**
                     * 连接超时
                     */
                    timerDisposable.dispose();

                    AliyunLogUtils.logMessage(LogLevel.error, EnumLogType.d_nw, ParamsBuilder.create()
                            .put("child_id", DeviceManager.getInstance().getListType())
                            .put("content", "联网超时")
                            .build());
                    handleFailure();
                }
            }
        });
    }

    /**
     * Logs success, opens the success screen, drops the Bluetooth link because it is no longer
     * needed, then returns RESULT_OK and closes.
     */
    private void handleSuccess() {
        AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.d_nw, ParamsBuilder.create()
                .put("child_id", DeviceManager.getInstance().getListType())
                .put("content", "联网成功")
                .build());

        DeviceNetworkSuccessActivity.launch(this);

        bluetoothManager.disconnect(App.getAppInstance().getApplicationContext());

        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Sets the same RESULT_OK as handleSuccess, so the caller cannot tell the outcome from the
     * result code; the outcome shows only in which screen opens.
     */
    private void handleFailure() {
        DeviceNetworkFailActivity.start(this);

        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void onBackPressed() {
        // The Bluetooth link is dropped before the default back handling closes the screen.
        BleManager.getInstance().disconnect(App.getAppInstance().getApplicationContext());
        super.onBackPressed();
    }

    public void registerPushListener() {
        // The listener stays registered until onDestroy removes it, so pushes can arrive on any of
        // the result paths before then.
        LinkKit.getInstance().registerOnPushListener(connectNotifyListener);
    }


    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Unlike onBackPressed, this cancel path finishes without disconnecting Bluetooth.
            case R.id.btn_cancal:
                finish();
                break;

            default:
                break;
        }
    }

    public DeviceNetworkPresenter newPresenter() {
        return new DeviceNetworkPresenter();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The key code switch has no effect, and true is returned for every event without calling
        // super, so every key event is consumed here and skips the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and the push listener that initialize registered, so neither
        // calls into a destroyed activity.
        unregisterReceiver(gattReceiver);
        LinkKit.getInstance().unRegisterOnPushListener(connectNotifyListener);
    }
}
