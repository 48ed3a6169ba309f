/*
 * Scans over Bluetooth LE for a device with one fixed name and, once the link is up, moves on to
 * the network-change screen. BleManager is initialized with a callback whose start triggers the
 * search. The search asks for coarse location permission. If it is granted, the search starts the
 * LE scan and a 60-second timer that asks the user whether to retry. A name match connects to the
 * device, stops the scan and cancels the timer. The GATT-connected broadcast then opens
 * DeviceChangeNetworkActivity and finishes this screen. onDestroy cancels the timer, stops
 * scanning and unregisters the receiver.
 */
package com.dorrivex.mituan.ui.device.search;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.bluetooth.BluetoothActions;
import com.dorrivex.mituan.ui.device.network.DeviceChangeNetworkActivity;
import com.dorrivex.mituan.widget.dialog.DevicePromptDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

@Deprecated
public class DeviceChangeSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_cancal)
    Button   btnCancal;
    @BindView(R.id.tv_hint_second)
    TextView tvHintSecond;

    /**
     * Holds the pending 60-second timeout; clear() disposes it and leaves the container usable for
     * the next search.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private BleManager bluetoothManager;
    /**
     * Compared with equals, so only an exact, case-sensitive name match is accepted.
     */
    private String targetDeviceName = "DUODUOLUO_MTXX";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_device;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();

        bluetoothManager = BleManager.getInstance();
        // The search begins only when BleManager calls start on this callback; stop does nothing.
        bluetoothManager.init(App.getAppInstance().getApplicationContext(), new BluetoothActions() {
            @Override
            public void start() {
                startSearch();
            }

            @Override
            public void stop() {

            }
        });

        registerReceiver(gattReceiver, BleManager.getIntentFilter());


        btnCancal.setOnClickListener(this);

        tvHintSecond.setText("根据您手机状况，寻找互动笔需要\n10s至1min不等，请您耐心等待");
    }

    /**
     * Stops any running scan before starting a new one; the retry dialog calls it.
     */
    public void restartSearch() {
        bluetoothManager.stopScan();
        startSearch();
    }

    /**
     * 开始搜索
     */
    public void startSearch() {
        // onNext gets the permission result as a Boolean. If permission is denied, neither the
        // scan nor the timer is started, and errors are ignored.
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                onPermissionResult((Boolean) o);
            }

            private void onPermissionResult(Boolean result) {
                if (result) {
                    bluetoothManager.startLeScan(new BluetoothAdapter.LeScanCallback() {
                        @Override
                        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                            Log.e("设备", "name：" + device.getName() + "mac:" + device.getAddress());
                            // A device without a name is skipped; the first one whose name matches
                            // is connected and ends the scan.
                            if (device.getName() != null && targetDeviceName.equals(
                                    device.getName())) {
                                ToastUtils.show("成功");
                                bluetoothManager.connect(device.getAddress());
                                bluetoothManager.stopScan();
                                // Disposes the pending timeout so the "not found" dialog does not
                                // appear after a match.
                                disposables.clear();
                            }
                        }
                    });

                    // Fires once after 60 × 1000 = 60000 ms. The wait runs on the computation
                    // scheduler, and the result is delivered on the main thread because it shows a
                    // dialog. The timer is also bound to the activity lifecycle.
                    io.reactivex.disposables.Disposable countDownDisposable = Observable.timer(60 * 1000, TimeUnit
                            .MILLISECONDS)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            DevicePromptDialog.newInstance()
                                    .setContent("未搜索到您的互动笔\n请检查互动笔状态，保持手机蓝牙\n开启，并将互动笔靠近手机")
                                    .setListener(new DevicePromptDialog.PromptListener() {
                                        @Override
                                        public void onResult(
                                                DevicePromptDialog dialog, boolean boolResult) {
                                            // Only a positive answer retries; each retry adds a
                                            // new 60-second timer to disposables.
                                            if (boolResult) {
                                                restartSearch();
                                            }
                                        }
                                    })
                                    .showIn(DeviceChangeSearchActivity.this);
                        }
                    });

                    disposables.add(countDownDisposable);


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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancal:
                // Cancel goes through onBackPressed so that the Bluetooth link is also dropped.
                onBackPressed();

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and only then is the Bluetooth link disconnected.
        super.onBackPressed();
        bluetoothManager.disconnect(App.getAppInstance().getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cleared before the scan is stopped, so the dialog cannot fire on a
        // destroyed screen.
        disposables.clear();
        bluetoothManager.stopScan();
        unregisterReceiver(gattReceiver);
    }


    /**
     * 服务连接的广播
     */
    private BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Reaching GATT-connected is enough to move on: the network-change screen opens and
            // this one closes. The other actions are only logged.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                //Only gatt, just wait
                Logger2.i(TAG, "Only gatt, just wait");

                DeviceChangeNetworkActivity.start(getContext());
                finish();
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                Logger2.i(TAG, "action_gatt_disconnected");
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Logger2.i(TAG, "In what we need 发现蓝牙服务，可以进行通信了");

            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                Logger2.i(TAG, "RECV DATA");
            }
        }
    };
}
