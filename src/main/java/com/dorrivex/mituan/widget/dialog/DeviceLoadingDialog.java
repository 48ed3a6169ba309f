/*
 * Shows a message in a dialog that the user cannot cancel; setMessage stores the text, and
 * initialize writes it into tv_content.
 */
package com.dorrivex.mituan.widget.dialog;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;

public class DeviceLoadingDialog extends BaseDialogFragment {

    @BindView(R.id.tv_content)
    TextView tvContent;
    private String message;

    public static DeviceLoadingDialog newInstance() {
        Bundle args = new Bundle();
        DeviceLoadingDialog fragment = new DeviceLoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_loading;
    }

    @Override
    public void initialize() {
        tvContent.setText(message);
        // With cancel turned off, back presses and outside taps leave the dialog open, so the
        // caller has to dismiss it.
        setCancelable(false);
    }


    public DeviceLoadingDialog() {

    }

    public DeviceLoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }
}
