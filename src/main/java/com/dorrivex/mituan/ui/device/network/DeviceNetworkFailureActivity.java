/*
 * Shows the screen reached when sending Wi-Fi details to the pen device has failed: a checklist of
 * likely causes plus a cancel button and a retry button. On start it fills the text, wires both
 * buttons to onClick and posts three EventBus events carrying fixed codes. Back and cancel end the
 * BLE link; retry opens a fresh DeviceNetworkSettingActivity instead. Every path finishes this
 * activity, and cancel and retry also call ActivityStack.finishOthers with MainActivity.
 */
package com.dorrivex.mituan.ui.device.network;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class DeviceNetworkFailureActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.btn_cancal)
    Button btnCancal;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_network_failure;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        btnCancal.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        String content = "请检查以下问题：\n" +
                "·设备与路由器距离是否过远导致网络不畅\n" +
                "·WIFI密码是否正确\n" +
                "·互动笔是否处于配网状态";
        tvContent.setText(content);
        EventBus.getDefault().post(new FamilyEvent(100003));
        EventBus.getDefault().post(new PhoneEvent(96));
        EventBus.getDefault().post(new IndexEvent(786));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // The BLE link is dropped before finishing, so backing out does not leave the
                    // device connected; the key event is still passed to super afterwards.
                    BleManager.getInstance().disconnect(App.getAppInstance().getApplicationContext());
                    finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancal://取消
                BleManager.getInstance().disconnect(App.getAppInstance().getApplicationContext());
                ActivityStack.getInstance().finishOthers(MainActivity.class);
                break;
            case R.id.btn_reset://再次配网
                // Retry does not disconnect, so the setting screen can reuse the current BLE link,
                // since it checks isConnected before writing.
                DeviceNetworkSettingActivity.launch(this);
                ActivityStack.getInstance().finishOthers(MainActivity.class);
                break;
        }

        // Reached for any clicked id, including ones matching neither case, so every click closes
        // this activity.
        finish();
    }
}
