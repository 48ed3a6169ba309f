/*
 * Shows a tip page titled for turning on the interactive pen. Its button turns Bluetooth on when
 * it is off, then opens the device network settings page.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.ui.device.network.DeviceNetworkSettingActivity;

/**
 * 设备网络配置提示页面
 */
public class DeviceNetTipActivity extends BaseAppActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceNetTipActivity.class));
    }

    @Override
    protected void initialize() {
        setTitle("开启互动笔");
        findViewById(R.id.tv_bt).setOnClickListener(this::enableBluetoothAndOpenSettings);
    }

    private void enableBluetoothAndOpenSettings(View view) {
        // The settings page is launched whether or not Bluetooth was already on.
        if (!BleManager.getInstance().isBluetoothEnabled()) {
            BleManager.getInstance().enableBluetooth();
        }
        DeviceNetworkSettingActivity.launch(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_tip;
    }
}
