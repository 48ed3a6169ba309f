/*
 * Scans for a Bluetooth LE pen, connects to the first device whose name matches, and moves on to
 * the bind or networking screen based on what the device reports. initialize sets up BleManager.
 * Its start callback asks for coarse location permission and then starts an LE scan. A 20-second
 * timer shows a not-found dialog unless a match clears it first. Connection events arrive as
 * broadcasts in gattReceiver, and the navigated flag lets binding navigation happen once while
 * later connect signals trigger a reconnect. Back releases BleManager; onDestroy clears the
 * timers, stops scanning and unregisters the receiver.
 */
package com.dorrivex.mituan.ui.device.search;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.util.DelayTask;
import com.dorrivex.baselibrary.util.LogLevel;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.EnumLogType;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.bluetooth.BluetoothActions;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.ui.device.bind.DeviceBindActivity;
import com.dorrivex.mituan.ui.device.network.DeviceNetworkingActivity;
import com.dorrivex.mituan.ui.dialog.TipsDialog;
import com.dorrivex.mituan.utils.AliyunLogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the BleManager singleton in initialize; the receiver and handleConnected also
     * read BleManager.getInstance() directly for the connected address.
     */
    private BleManager bleManager;

    /**
     * Holds the not-found timer and every post-connect delay timer, so one clear() cancels all of
     * them, including a pending not-found dialog when a device matches.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    // device name prefixes accepted while scanning
    private String namePrefix = "DUODUOLUO_";

    /**
     * Both this and namePrefix are tested with contains, so they match anywhere in the device
     * name, not only at its start; a device matching only this one is further filtered by the
     * current list id.
     */
    private String altNamePrefix = "DODORO_";

    /**
     * Reuses the caller's Intent and only overwrites its target class, so any extras the caller
     * put on it reach this activity.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, DeviceSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_device;
    }

    /**
     * startScan only initializes BleManager; scanning itself starts later, from the
     * BluetoothActions start callback after permission is granted. The receiver registered here is
     * unregistered in onDestroy.
     */
    @Override
    protected void initialize() {
        setStatusBarLightMode();
        bleManager = BleManager.getInstance();
        startScan();
        registerReceiver(gattReceiver, BleManager.createIntentFilter());
    }

    /**
     * Arms the not-found timer before initializing BleManager, so the 20 seconds also cover
     * permission and initialization; the stop callback does nothing.
     */
    private void startScan() {
        scheduleNotFoundDialog();
        bleManager.init(App.getInstance().getApplicationContext(), new BluetoothActions() {
            @Override
            public void start() {
                requestPermissionAndScan();
            }

            @Override
            public void stop() {

            }
        });
    }

    /**
     * RxPermissions emits one Boolean for the request; only true starts the scan. A denial starts
     * nothing, and the 20-second timer later shows the not-found dialog; errors and completion are
     * ignored.
     */
    public void requestPermissionAndScan() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    onPermissionResult((Boolean) o);
                }

                public void onPermissionResult(Boolean granted) {
                    if (granted) {
                        bleManager.startScan(new BluetoothAdapter.LeScanCallback() {
                            @Override
                            public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                                Log.e("设备", "name：" + device.getName() + "  mac:" + device.getAddress());
                                // A null name is skipped. A name containing namePrefix connects at
                                // once. A name containing only altNamePrefix connects if there is
                                // no current list id, or if the name also contains that id; e.g.
                                // with list id "A12", "DODORO_A12" connects but "DODORO_B34" is
                                // skipped and scanning goes on.
                                if (device.getName() != null && device.getName().contains(namePrefix)) {
                                    // Stopping the scan before connecting keeps later results from
                                    // starting a second connect; clearing disposables cancels the
                                    // not-found timer.
                                    bleManager.stopScan();
                                    bleManager.connect(device.getAddress());
                                    disposables.clear();
                                } else if (device.getName() != null && device.getName().contains(altNamePrefix)) {
                                    if (TextUtils.isEmpty(DeviceManager.getInstance().getCurrentListId())) {
                                        bleManager.stopScan();
                                        bleManager.connect(device.getAddress()); // 去连接
                                        disposables.clear();
                                    } else if (device.getName().contains(DeviceManager.getInstance().getCurrentListId())) {
                                        bleManager.stopScan();
                                        bleManager.connect(device.getAddress()); // 去连接
                                        disposables.clear();
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Emits once after 20,000 ms on the main thread. A matching scan result or onDestroy clears
     * it, and bindToLifecycle ties it to the activity lifecycle. Confirm goes through
     * onBackPressed, so BleManager is released. Cancel closes the dialog only, and no new scan or
     * timer is started.
     */
    private void scheduleNotFoundDialog() {
        Disposable disposable = Observable.timer(20000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onScanTimeout((Long) o);
                }

                public void onScanTimeout(Long tick) throws Exception {
                    // scanning_devices fail
                    TipsDialog.create(getActivity())
                        .showTwoLines("未搜索到你的互动笔", "请保持手机蓝牙开启。并检查互动笔指示灯是否是红色状态。", new TipsDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                onBackPressed();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                }
            });
        // Added so that a match or onDestroy can cancel the dialog before it appears.
        disposables.add(disposable);
    }


    /**
     * Read and set only in handleConnected; true once the bind screen has been opened from here.
     */
    boolean navigated;

    /**
     * Dispatches on the action string of broadcasts matched by BleManager.createIntentFilter;
     * disconnection and service discovery are only logged.
     */
    private BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();
            // A bare GATT connect waits 2000 ms, logs an info event with content
            // "ble_unconnected", and then calls handleConnected. Each connect broadcast adds its
            // own timer.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                //连接成功
                Logger2.log(TAG, "Only gatt, just wait");
                // 加延迟
                Disposable disposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onGattConnectedDelay((Long) o);
                        }

                        public void onGattConnectedDelay(Long tick) throws Exception {
                            AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.d_nw,
                                ParamsBuilder.create()
                                    .put("child_id", DeviceManager.getInstance().getListType())
                                    .put("content", "ble_unconnected")
                                    .build()
                            );
                            handleConnected();
                        }
                    });
                // Kept in disposables so onDestroy cancels a delay that has not fired yet.
                disposables.add(disposable);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                Logger2.log(TAG, "action_gatt_disconnected");
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // 这个阶段才发现服务，可以和蓝牙进行通行了
                Logger2.log(TAG, "In what we need 发现蓝牙服务，可以进行通信了");

            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                String data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");

                Logger2.log(TAG, "RECV DATA==" + data);

                // Every data message is logged remotely together with the list type before it is
                // checked.
                AliyunLogUtils.logMessage(LogLevel.info, EnumLogType.d_nw,
                    ParamsBuilder.create()
                        .put("child_id", DeviceManager.getInstance().getListType())
                        .put("content", data)
                        .build()
                );
                // Exact "ble_connected" is checked first and goes to handleConnected. Any other
                // text containing "connecting" opens the networking screen for BleManager's
                // current address and finishes. Anything else is only logged.
                if ("ble_connected".equals(data)) {
                    handleConnected();
                } else if (data.contains("connecting")) {
                    DeviceNetworkingActivity.start(getActivity(), BleManager.getInstance().getAddress());
                    finish();
                }

            }
        }
    };

    /**
     * The first call sets navigated, opens DeviceBindActivity and finishes. Any later call, such
     * as the delayed GATT timer firing after a "ble_connected" message already navigated, instead
     * schedules a reconnect to BleManager's current address after 1000 ms.
     */
    private void handleConnected() {
        if (!navigated) {
            navigated = true;
            DeviceBindActivity.start(getContext());
            finish();
        } else {
            DelayTask.create(1000, new DelayTask.Callback() {
                @Override
                public void excuteTimerTask() {
                    bleManager.reconnect(BleManager.getInstance().getAddress());
                }
            }).start(1);
        }

    }


    @OnClick(R.id.btn_cancal)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancal) {
            onBackPressed();
        }
    }

    /**
     * The cancel button and the not-found dialog's confirm both come here, so each releases
     * BleManager before the default back handling; moving forward with finish does not release it.
     */
    @Override
    public void onBackPressed() {
        bleManager.release(App.getInstance().getApplicationContext());
        super.onBackPressed();
    }

    /**
     * Also runs after forward navigation. It clears all timers, stops scanning and unregisters the
     * receiver from initialize, but unlike onBackPressed it does not call release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        bleManager.stopScan();
        unregisterReceiver(gattReceiver);
    }
}
