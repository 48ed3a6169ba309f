/*
 * Collects the Wi-Fi name and password the device should join and sends them over the existing BLE
 * connection. initialize registers a scan-results receiver, builds a popup list of networks, then
 * checks location services, which leads to a permission request and a Wi-Fi scan. Scan results
 * fill the list and, while the name box is empty, prefill the phone's current network. Picking a
 * network fills the name and any password saved for that SSID. tv_next validates the input, saves
 * the password, writes a "WIFI:name,password;" string to the device and moves on to
 * DeviceSearchActivity.
 */
package com.dorrivex.mituan.ui.device.network;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.EmptyUtils;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.zyyoona7.popup.EasyPopup;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.WifiBean;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.device.search.DeviceSearchActivity;
import com.dorrivex.mituan.utils.NetworkUtils;
import com.dorrivex.mituan.utils.UpdateChecker;
import com.dorrivex.mituan.widget.adapter.WifiAdapter;
import com.dorrivex.mituan.widget.dialog.BluetoothSettingDialog;
import com.dorrivex.mituan.widget.dialog.SystemSettingPromptDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DeviceNetworkSettingActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.tv_wifi_name)
    EditText tvWifiName;
    @BindView(R.id.et_wifi_password)
    EditText etWifiPassword;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.cb_password_show)
    CheckBox cb_password_show;
    /**
     * Registered in initialize and unregistered in onDestroy; its onReceive uses wifiManager,
     * which is set right after registration and before any scan is started.
     */
    private BroadcastReceiver scanReceiver;
    private BleManager bluetoothHelper;
    private WifiManager wifiManager;
    /**
     * Null until the first scan broadcast, then replaced by a new list on each one.
     */
    private List<WifiBean> wifiBeans;
    /**
     * Last network picked from the list or prefilled from the current connection; tv_next reads
     * the name box, not this field.
     */
    private WifiBean selectedWifi;
    @BindView(R.id.iv_list_wifi)
    ImageView iv_list_wifi;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.rl_wifi_name)
    RelativeLayout rl_wifi_name;

    /**
     * Started for result with request code 22136, the same code onActivityResult checks before
     * relaying RESULT_OK.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DeviceNetworkSettingActivity.class);
        activity.startActivityForResult(intent, 22136);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_network_setting;
    }

    private WifiAdapter wifiAdapter;

    private EasyPopup popupWindow;

    @Override
    protected void initialize() {
        setTitle("请输入wifi信息");
        // The list icon stays disabled until the first scan result arrives, so the popup cannot be
        // opened before any data exists.
        iv_list_wifi.setEnabled(false);
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    hideProgressDialog();
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    // A fresh list per broadcast means networks missing from the latest scan drop
                    // out of the popup.
                    wifiBeans = new ArrayList<>();
                    for (ScanResult scanResult : scanResults) {
                        // With 4 levels the result is 0 to 3; for example a reading of -50 dBm
                        // gives the top level 3, while -100 dBm or weaker gives 0.
                        int signalLevel = WifiManager.calculateSignalLevel(scanResult.level, 4);//这个方法是根据信号强度获取范围标号
                        WifiBean wifiBean = new WifiBean();
                        wifiBean.setSsid(scanResult.SSID);
                        wifiBean.setBssid(scanResult.BSSID);
                        wifiBean.setCapabilities(scanResult.capabilities);
                        wifiBean.setFrequency(scanResult.frequency);
                        wifiBean.setSignal(signalLevel);
                        wifiBeans.add(wifiBean);
                        Log.e(TAG + "wifi", scanResult.SSID + ":" + signalLevel);
                    }
                    wifiAdapter.setNewData(wifiBeans);
                    iv_list_wifi.setEnabled(true);
                    // Prefill happens only while the name box is empty, so a later scan never
                    // overwrites a name typed or picked by hand; this bean gets BSSID, SSID and
                    // frequency but no signal or capabilities.
                    if (EmptyUtils.isEmptyText(tvWifiName.getText().toString())) {
                        WifiInfo wInfo = NetworkUtils.getWifiInfo(getActivity());
                        WifiBean wifiBean = new WifiBean();
                        wifiBean.setBssid(wInfo.getBSSID());
                        wifiBean.setSsid(NetworkUtils.getWifiSsid(context));
                        wifiBean.setFrequency(wInfo.getFrequency());
                        showWifi(wifiBean);
                        selectedWifi = wifiBean;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registration comes before checkLocationEnabled below, so the results of the scan it
        // starts are caught.
        registerReceiver(scanReceiver, intentFilter);
        bluetoothHelper = BleManager.getInstance();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The adapter must exist before the popup is built, because the popup's initViews attaches
        // it to its RecyclerView.
        wifiAdapter = new WifiAdapter(R.layout.item_wifi, wifiBeans);

        wifiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped bean is read from the adapter's own data, shown with its saved
                // password, and the popup is closed.
                WifiBean item = (WifiBean) adapter.getData().get(position);
                selectedWifi = item;
                showWifi(selectedWifi);
                popupWindow.dismiss();
            }
        });
        // The popup is 96.3dp narrower than the screen; for example a 1080px screen at density 3
        // gives about 1080 - 289 = 791px.
        popupWindow = EasyPopup.create()
                .setContentView(getContext(), R.layout.layout_select_wifi, ScreenAdapter.getScreenWidth(getContext()) - com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(96.3f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
                        mRecyclerView.setAdapter(wifiAdapter);
                    }
                })
                .apply();
        cb_password_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePasswordVisibility(isChecked);
            }
        });
        // Runs the first location check, which starts the first scan when location is on.
        checkLocationEnabled();
        adjustScrollOnKeyboard(ll_container, tv_next);
        // The show-password choice is kept across openings under the key password_model;
        // setChecked(true) fires the listener above, which switches the field to plain text and
        // stores the value again.
        boolean password_model = (boolean) SpUtils.getInternal("password_model", false);
        cb_password_show.setChecked(password_model);
        // Only a reminder: the location check and scan above still go ahead with Wi-Fi off.
        if (!wifiManager.isWifiEnabled()) {
            ToastUtils.show("请开启wifi，以便获取当前wifi列表");
        }
    }

    /**
     * Puts the SSID in the name box, marks it as current in the adapter, moves the cursor to its
     * end, and loads the password saved under the raw SSID as key, or "" if none. tv_next saves
     * with the same key, so networks sharing a name share one saved password.
     */
    private void showWifi(WifiBean wifiBean) {
        tvWifiName.setText(wifiBean.getSsid());
        wifiAdapter.setCurrentSsid(wifiBean.getSsid());
        tvWifiName.setSelection(tvWifiName.getText().toString().length());
        String password = (String) SpUtils.getInternal(wifiBean.getSsid(), "");
        etWifiPassword.setText(password);
    }

    private void togglePasswordVisibility(boolean isChecked) {
        // Stored first so the next opening restores this state.
        SpUtils.putInternal("password_model", isChecked);
        if (isChecked) {//선택됨
            //password visibility
            etWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {//선택안됨
            //password invisibility
            etWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // trimmed text.
        etWifiPassword.setSelection(etWifiPassword.getText().toString().trim().length());
    }

    @Override
    @OnClick({R.id.iv_list_wifi, R.id.tv_next})
    public void onClick(View view) {
        int i = view.getId();
        // Any id other than the list icon lands here; tv_next runs the send path.
        if (i != R.id.iv_list_wifi) {
            if (i == R.id.tv_concel) {//取消按钮
                bluetoothHelper.disconnect(App.getAppInstance().getApplicationContext());
                finish();
            } else if (i == R.id.tv_next) {
                // Checks run in order: empty name, empty password, password shorter than 6 after
                // trimming, no BLE connection; each shows a message and returns. For example "
                // 12345 " trims to "12345", 5 characters, and is rejected.
                String wifiName = tvWifiName.getText().toString().trim();
                String wifiPassword = etWifiPassword.getText().toString().trim();
                if (UpdateChecker.toastIfEmpty(wifiName, "请选择wifi")) return;
                if (TextUtils.isEmpty(wifiPassword)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (wifiPassword.length() < 6) {
                    ToastUtils.show("密码长度至少6位");
                    return;
                }
                // With the link down, a Bluetooth settings dialog is shown and nothing is saved or
                // sent.
                if (!BleManager.getInstance().isConnected()) {
                    BluetoothSettingDialog.newInstance().showIn(this);
                    return;
                }
                // The password is saved only after all checks pass, under the SSID key that
                // showWifi reads back.
                SpUtils.putInternal(wifiName, wifiPassword);
                // For name "Home" and password "abcdef" the device receives the bytes of
                // "WIFI:Home,abcdef;", encoded with the platform default charset.
                String wifiText = "WIFI:" + wifiName + "," + wifiPassword + ";";
                BleManager.getInstance().write(wifiText.getBytes());
                // This activity's own intent is handed on to the search screen before this one
                // closes.
                DeviceSearchActivity.start(getContext(), getIntent());
                finish();
            }
        } else {
            // Re-checking location here starts a new scan, so the popup, shown at once with the
            // previous list, refreshes when the receiver gets new results.
            checkLocationEnabled();
            // The popup is placed at rl_wifi_name and shifted 16dp upward.
            popupWindow.showAtAnchorView(rl_wifi_name, 2, 0, 0, -DensityUtils.dp2px(getContext(), 16.0F));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * RxPermissions emits one boolean that is true only when both location permissions are
     * granted; only then is a scan started, and its results come back through scanReceiver. A
     * denial does nothing.
     */
    public void scanWifi() {
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        onPermissionResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            wifiManager.startScan();
                        }
                    }
                });
    }

    /**
     * A scan starts only if the GPS or network location provider is on. With both off, a dialog
     * offers the system location settings, opened with request code 776.
     */
    public void checkLocationEnabled() {
        boolean gpsEnabled = false;
        LocationManager locationManager = (LocationManager) App.getAppInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsProviderEnabled) {
            gpsEnabled = true;
        }
        boolean networkEnabled = false;
        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isNetworkProviderEnabled) {
            networkEnabled = true;
        }

        if (!gpsEnabled && !networkEnabled) {
            SystemSettingPromptDialog.newInstance().setMessage("搜索wifi需要打开GPS定位服务，在设置界面中打开GPS，进行wifi搜索").setSettingListener(new SystemSettingPromptDialog.SettingListener() {
                @Override
                public void onSettingClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 776);
                }
            }).showIn(this);
        } else {
            scanWifi();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from location settings retries the scan whatever the result code, without
        // checking the providers again.
        if (requestCode == 776) {
            scanWifi();
        }
        // An OK result for request code 22136 is passed up to this activity's caller, and this
        // screen closes.
        if (requestCode == 22136 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerReceiver in initialize so the receiver does not outlive the activity.
        unregisterReceiver(scanReceiver);
    }

    /**
     * Treats a gap between the root view's height and the bottom of the visible frame larger than
     * a third of the screen height as an open keyboard and scrolls toward the bottom; otherwise it
     * scrolls back to the top. Example: root 2000px, visible bottom 1200px gives 800px, above
     * 2000/3 = 666, so it scrolls down. smoothScrollTo keeps the position within the content, so
     * scrolling by the full view height lands at the end.
     */
    public void adjustScrollOnKeyboard(final View target, View focusView) {
        target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                target.getWindowVisibleDisplayFrame(rect);
                int screenHeight = target.getRootView().getHeight();
                int keypadHeight = screenHeight - rect.bottom;
                if (keypadHeight > ScreenAdapter.getScreenHeight(getContext()) / 3) {
                    scrollView.smoothScrollTo(0, scrollView.getHeight());
                } else {
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });
    }
}
