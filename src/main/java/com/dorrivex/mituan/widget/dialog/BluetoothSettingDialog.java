/*
 * Offers to open Bluetooth settings. btn_setting, bound through ButterKnife, asks BleManager to
 * open them, and the close icon, wired in initialize, only closes. Both reach onClick, which
 * dismisses for any view.
 */
package com.dorrivex.mituan.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bluetooth.BleManager;

public class BluetoothSettingDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    public static BluetoothSettingDialog newInstance() {

        // The bundle stays empty; the dialog reads nothing from its arguments.
        Bundle args = new Bundle();

        BluetoothSettingDialog fragment = new BluetoothSettingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initialize() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bluetooth_setting;
    }

    public void showIn(AppCompatActivity activity) {
        // Added through the activity's support fragment manager with an empty tag.
        this.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    @OnClick({R.id.btn_setting})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setting) {
            BleManager.getInstance().openSetting();
        }
        this.dismiss();
    }

}
