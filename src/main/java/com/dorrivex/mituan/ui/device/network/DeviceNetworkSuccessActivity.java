/*
 * Confirms that the pen device joined the network and sends the user back to MainActivity. Both
 * the back key and btn_see choose the tab from DeviceManager's current list id: Mine when it is
 * empty, Home otherwise. Back also ends the BLE connection first. launch starts it as a plain
 * activity without a request code.
 */
package com.dorrivex.mituan.ui.device.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.bluetooth.BleManager;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.main.MainActivity;

public class DeviceNetworkSuccessActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_network_success;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        String content = "恭喜您！\n乐乐互动笔已接入网络！\n在APP上即可对互动笔进行控制操作\n更多好玩功能等你来体验！";
        tvContent.setText(content);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, DeviceNetworkSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Only the back path disconnects; the key event is still passed to super after
                    // MainActivity is started.
                    BleManager.getInstance().disconnect(App.getAppInstance().getApplicationContext());
                    // TextUtils.isEmpty is true for null or "", so a missing list id selects
                    // TAB_TYPE_MINE and any other id TAB_TYPE_HOME.
                    MainActivity.startWithTab(this, TextUtils.isEmpty(DeviceManager.getInstance().getCurrentListId())
                            ? MainTabEnum.TAB_TYPE_MINE : MainTabEnum.TAB_TYPE_HOME);
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    @OnClick(R.id.btn_see)
    public void onClick(View view) {
        switch (view.getId()) {
            // Same tab choice as the back key, but the BLE connection is left as it is.
            case R.id.btn_see:
                MainActivity.startWithTab(this, TextUtils.isEmpty(DeviceManager.getInstance().getCurrentListId())
                        ? MainTabEnum.TAB_TYPE_MINE : MainTabEnum.TAB_TYPE_HOME);
                break;
        }
    }
}
