/*
 * Screen that finishes binding a pen over Bluetooth LE by listening for GATT broadcasts. When the
 * device reports its address, the presenter registers it with the server. On success the returned
 * credentials are written to the device, followed a second later by the connect command. When the
 * device then reports that it is connecting, the networking screen opens and this one closes. A
 * 15-second timer shows a timeout dialog unless the address arrives first, and leaving by back or
 * through an error dialog closes the Bluetooth connection.
 */
package com.dorrivex.mituan.ui.device.bind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.dorrivex.baselibrary.util.DelayTask;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.DeviceRegistBean;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.device.network.DeviceNetworkingActivity;
import com.dorrivex.mituan.ui.dialog.TipsDialog;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.AliyunLogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceBindActivity extends BaseAppActivity<DeviceBindPresenter> implements View.OnClickListener, DeviceBindContract.Display {

    String sampleCommand = "+PKAY:YOUR_PRODUCT_KEY,DNAME:YOUR_DEVICE_NAME,DSECRET:YOUR_DEVICE_SECRET;";
    private BleManager bleManager;
    /**
     * Holds the timeout subscription, which is cleared when the address arrives and again in
     * onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String deviceAddress;
    /**
     * Read from DeviceManager at start-up. It is sent with the registration and embedded in the
     * command written to the device.
     */
    private int childId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceBindActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_bind;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();

        bleManager = BleManager.getInstance();
        // Registered here and unregistered in onDestroy. Until then every broadcast matching the
        // filter reaches gattReceiver.
        registerReceiver(gattReceiver, BleManager.getIntentFilter());
        childId = DeviceManager.getInstance().getChildId();
        // 超时未收到互动笔应答则提示
        Disposable subscription = Observable.timer(15000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // Runs on the main thread 15 seconds after start-up unless
                        // disposables.clear or the lifecycle binding ended the timer first.
                        // Confirming closes Bluetooth and leaves; cancelling keeps waiting.
                        TipsDialog.create(getActivity())
                                .showTwoLines("互动笔连接超时", "没有收到你的互动笔的应答信息。请再重试一次。", new TipsDialog.ButtonListener() {
                                    @Override
                                    public void onConfirm() {
                                        // 关掉蓝牙
                                        BleManager.getInstance().close(App.getAppInstance().getApplicationContext());
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });

                    }
                });
        disposables.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_concel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_concel:
                onBackPressed();
                break;
        }
    }

    @Override
    public DeviceBindPresenter createPresenter() {
        return new DeviceBindPresenter();
    }

    @Override
    public void onDeviceRegistered(DeviceRegistBean deviceRegistBean) {
        // Registration results after the first are ignored, so the credentials are written to the
        // device only once per activity instance.
        if (commandSent)
            return;

        commandSent = true;

        // Filled in order with the phone name and the child id joined by an underscore, then the
        // product key, device name and secret from the registration result. For example, child id
        // 7 gives a TARGET field ending in _7.
        String commandFormat = "+TARGET:%s_%s,PKAY:%s,DNAME:%s,DSECRET:%s;";
        String[] sampleObjs = new String[]{
                deviceRegistBean.getPHONE_DNAME(),
                String.valueOf(childId),
                deviceRegistBean.getPKA(),
                deviceRegistBean.getDNAME(),
                deviceRegistBean.getDSECRET()
        };

        // getBytes() encodes with the platform default charset.
        byte[] data = String.format(commandFormat, sampleObjs).getBytes();

        // 蓝牙发送到互动笔
        bleManager.write(data);

        // The connect command is written one second after the credentials.
        DelayTask.create(1000, new DelayTask.TimerCallback() {
            @Override
            public void excuteTimerTask() {
                bleManager.write(BleManager.getInstance().getConnectCommand());
            }
        }).start(1);
    }

    /**
     * Only the data-available action drives the flow; the other three actions are just logged.
     */
    private BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                // Connected to GATT Server ......
                Logger2.log(TAG, "Only gatt, just wait");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // Disconnected  from GATT Server ......
                Logger2.log(TAG, "action_gatt_disconnected");
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // GATT Services discovered ......
                Logger2.log(TAG, "In what we need 发现蓝牙服务，可以进行通信了");
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // Data available ......

                final String extraData = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                // Every received string is logged remotely with the child id before it is parsed.
                AliyunLogUtils.log(LogLevel.info, EnumLogType.d_nw, ParamsBuilder.create().put("child_id", childId).put("content", extraData).build());

                Logger2.log(TAG, "RECV DATA== " + extraData);
                ToastUtils.show("RECV DATA== " + extraData);

                if (extraData != null) {


                    // The device address is the text after the four-character mac: prefix; for
                    // example, "mac:AB12" gives "AB12". Receiving it stops the timeout, saves the
                    // address in preferences and starts server registration with the Bluetooth
                    // key.
                    if (extraData.startsWith("mac:")) {
                        disposables.clear();
                        deviceAddress = extraData.substring(4);
                        SpUtils.putInternal("adress", deviceAddress);

                        // 进行注册，注册成功之后，还有一些操作
                        getPresenter().registerDevice(String.valueOf(childId), deviceAddress, BleManager.getInstance().getKey());

                    } else if (extraData.contains("connecting")) {
                        // A reply containing connecting hands the connect command to the
                        // networking screen and closes this one.
                        DeviceNetworkingActivity.start(getActivity(), BleManager.getInstance().getConnectCommand());
                        finish();
                    }

                }


            }
        }
    };
    /**
     * Set by onDeviceRegistered before the first write and never reset.
     */
    boolean commandSent = false;

    @Override
    public void onBindError(Throwable error) {

        // An ApiException shows its own message; any other error shows a generic retry dialog.
        // Confirming either dialog closes Bluetooth and opens the main screen on the mine tab.
        if (error instanceof ApiException) {
            TipsDialog.create(this).showTwoLines("互动笔绑定失败", error.getMessage(), new TipsDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    // 关掉蓝牙
                    BleManager.getInstance().close(App.getAppInstance().getApplicationContext());
                    MainActivity.startWithTab(getContext(), MainTabEnum.TAB_TYPE_MINE);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            TipsDialog.create(this).showRetry("", "绑定设备失败", new TipsDialog.ButtonListener() {
                @Override
                public void onConfirm() {

                    BleManager.getInstance().close(App.getAppInstance().getApplicationContext());
                    MainActivity.startWithTab(getContext(), MainTabEnum.TAB_TYPE_MINE);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // 关掉蓝牙
        BleManager.getInstance().close(App.getAppInstance().getApplicationContext());
        // Bluetooth is closed before the default back handling. The cancel button routes through
        // here as well, so it also closes the connection.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a screen launched with this request code returns OK.
        if (requestCode == 22136 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending timeout so that the dialog cannot appear after destroy.
        if (disposables != null)
            disposables.clear();// 取消事件订阅
        // Nulling the receiver after unregistering keeps a repeated pass from unregistering it
        // twice.
        if (gattReceiver != null) {
            unregisterReceiver(gattReceiver);
            gattReceiver = null;
        }
    }
}
