/*
 * Lets the user pick a Wi-Fi network and send its name and password to the device over Bluetooth;
 * the class is marked deprecated. Scanning starts in checkLocationEnabled, which either opens
 * location settings (request 776, handled in onActivityResult) or calls startWifiScan. The
 * scan-results broadcast then fills the adapter shown in the popup, and a tap there sets
 * selectedWifi. Next builds a text payload for BleManager.sendConfig, while Cancel and the Back
 * key disconnect Bluetooth and finish. The receiver is registered in initialize and unregistered
 * in onDestroy, so those two calls must stay paired.
 */
package com.dorrivex.mituan.ui.device.network;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.WifiBean;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.widget.adapter.WifiAdapter;
import com.dorrivex.mituan.widget.dialog.SystemSettingPromptDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DeviceChangeNetworkActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.cb_password_show)
    CheckBox cbPasswordShow;
    @BindView(R.id.et_wifi_password)
    EditText etWifiPassword;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_cancal)
    Button btnCancal;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;

    private BleManager bluetoothManager;
    private WifiManager wifiManager;
    /**
     * Null until the first scan-results broadcast, which replaces it with a new list each time.
     */
    private List<WifiBean> wifiList;
    /**
     * Starts as a placeholder whose SSID is the prompt text. onClick detects "nothing chosen" by
     * comparing the shown name with that same text, so the two strings must match.
     */
    private WifiBean selectedWifi;
    private EasyPopup popup;
    private WifiAdapter wifiAdapter;
    /**
     * Assigned inside the popup's initViews callback and written each time the name row opens the
     * popup.
     */
    private TextView popupWifiName;

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceChangeNetworkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_change_network;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        btnNext.setOnClickListener(this);
        rlName.setOnClickListener(this);
        btnCancal.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // scanReceiver is a field initializer, so it already exists here; onDestroy undoes this
        // registration.
        registerReceiver(scanReceiver, filter);
        bluetoothManager = BleManager.getInstance();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        selectedWifi = new WifiBean("请选择wifi");
        wifiAdapter = new WifiAdapter(R.layout.item_wifi, wifiList);
        wifiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean from the adapter's current data, so the tapped row matches the
                // list the receiver last set.
                selectedWifi = (WifiBean) adapter.getData().get(position);
                tvWifiName.setText(selectedWifi.getSsid());
                popup.dismiss();
            }
        });
        // The popup is built once and shows the same wifiAdapter, so setNewData in the receiver
        // updates its list without rebuilding the popup.
        popup = EasyPopup.create().setContentView(getContext(), R.layout.layout_select_wifi)
                .setFocusable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        RelativeLayout rl_wifi_name = view.findViewById(R.id.rl_wifi_name);
                        popupWifiName = view.findViewById(R.id.tv_wifi_name);
                        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        mRecyclerView.setAdapter(wifiAdapter);
                        rl_wifi_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeviceChangeNetworkActivity.this.popup.dismiss();
                            }
                        });
                    }
                })
                .apply();

        tvWifiName.setText(selectedWifi.getSsid());
        cbPasswordShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor at the trimmed text length after the switch; for "abc  " (length
                // 5) it lands at 3, before the trailing spaces.
                etWifiPassword.setSelection(etWifiPassword.getText().toString().trim().length());
            }
        });

        // Starts a scan, or the location prompt, as soon as the screen opens.
        checkLocationEnabled();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String wifiName = tvWifiName.getText().toString().trim();
                String wifiPassword = etWifiPassword.getText().toString().trim();
                // Comparing the shown label with the placeholder text is the only check for no
                // selection. An empty password is also refused, and both cases return before
                // anything is sent.
                if (wifiName.equals("请选择wifi")) {
                    ToastUtils.show("请选择wifi");
                    return;
                } else if (TextUtils.isEmpty(wifiPassword)) {
                    ToastUtils.show("请输入密码");
                    return;
                }

                // Both values are trimmed and joined without escaping: network Home with password
                // pw123 gives "WIFI:Home,pw123;", encoded with the platform default charset.
                String ssid = "WIFI:" + wifiName + "," + wifiPassword + ";";
                bluetoothManager.sendConfig(ssid.getBytes());
                break;
            case R.id.btn_cancal:
                // Disconnects through the application context before closing, so leaving the
                // screen ends the Bluetooth session.
                bluetoothManager.disconnect(App.getAppInstance().getApplicationContext());
                finish();
                break;
            case R.id.rl_name:
                // Opening the name row rescans, or prompts for location, every time, and the popup
                // header shows the current selection. The offsets are 3 dp converted to pixels and
                // negated.
                checkLocationEnabled();
                popupWifiName.setText(selectedWifi.getSsid());
                popup.showAtAnchorView(rlName, 3, 3, -DensityUtils.dp2px(getContext(), 3.0F), -DensityUtils.dp2px(getContext(), 3.0F));
                break;
        }
    }

    /**
     * Turns Wi-Fi on if it is off, then asks for both location permissions. RxPermissions.request
     * emits one combined Boolean, which is true only when all of them are granted.
     */
    public void startWifiScan() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                onPermissionResult(aBoolean);
            }

            public void onPermissionResult(Boolean aBoolean) {
                // On denial nothing happens: no scan starts and no progress dialog is shown.
                if (aBoolean) {
                    wifiManager.startScan();
                    // The progress dialog stays up until the receiver gets a scan-results
                    // broadcast and hides it.
                    showProgressDialog();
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
     * Each broadcast rebuilds wifiList from getScanResults and hands it to the adapter. Every
     * result becomes its own row, with no filtering of repeated or empty SSIDs.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                hideProgressDialog();
                List<ScanResult> scanResults = wifiManager.getScanResults();
                wifiList = new ArrayList<>();
                for (ScanResult scanResult : scanResults) {
                    // Sorts RSSI into levels 0 to 3: -100 dBm or less gives 0, -55 or more gives
                    // 3, and -70 gives (30 × 3) / 45 = 2.
                    int level = WifiManager.calculateSignalLevel(scanResult.level, 4);
                    WifiBean wifiBean = new WifiBean();
                    wifiBean.setSsid(scanResult.SSID);
                    wifiBean.setCapabilities(scanResult.capabilities);
                    wifiBean.setFrequency(scanResult.frequency);
                    wifiBean.setSignal(level);
                    wifiList.add(wifiBean);
                    Log.e("wifi", scanResult.SSID + ":" + String.valueOf(level));
                }
                wifiAdapter.setNewData(wifiList);
            }
        }
    };

    /**
     * A scan runs only when the GPS or network location provider is on. Otherwise a dialog offers
     * the location settings screen and no scan starts now.
     */
    public void checkLocationEnabled() {
        LocationManager locationManager = (LocationManager) App.getAppInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsProvider && !networkProvider) {
            SystemSettingPromptDialog.newInstance().setMessage("搜索wifi需要打开GPS定位服务，在设置界面中打开GPS，进行wifi搜索").setSettingListener(new SystemSettingPromptDialog.SettingListener() {
                @Override
                public void onSettingClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 776 is matched in onActivityResult, which starts the scan when
                    // the user returns.
                    startActivityForResult(intent, 776);
                }
            }).showIn(this);
        } else {
            startWifiScan();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of Back triggers the disconnect and finish; the event still goes on
        // to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            bluetoothManager.disconnect(App.getAppInstance().getApplicationContext());
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scan starts whatever the resultCode is, without checking again whether location was
        // turned on.
        if (requestCode == 776) {
            startWifiScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initialize; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(scanReceiver);
    }
}
