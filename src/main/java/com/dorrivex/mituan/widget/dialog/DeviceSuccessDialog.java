/*
 * Shows a success message with one confirm button, and the dialog cannot be cancelled by back or
 * by an outside touch. setMessage and setListener have to be called before it is shown, since
 * initialize reads message and each confirm tap calls the listener.
 */
package com.dorrivex.mituan.widget.dialog;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;

/**
 * description: 设备使用成功对话框 <p>
 */
public class DeviceSuccessDialog extends BaseDialogFragment {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.tv_content)
    TextView tvContent;

    private String message;

    private SuccessListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_success;
    }

    public static DeviceSuccessDialog newInstance() {
        Bundle args = new Bundle();
        DeviceSuccessDialog pictureDialog = new DeviceSuccessDialog();
        pictureDialog.setArguments(args);
        return pictureDialog;
    }

    @Override
    public void initialize() {
        tvContent.setText(message);
        tv_confirm.setOnClickListener(view -> {
            // A true return from onConfirm keeps the dialog open for the listener to handle, and
            // false dismisses it; a listener has to be set before the first tap.
            if (listener.onConfirm(true)) {
            } else {
                dismiss();
            }
        });
        // With cancelling turned off, the confirm button is the only way out that this dialog
        // itself offers.
        setCancelable(false);
    }

    public DeviceSuccessDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public DeviceSuccessDialog setListener(SuccessListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SuccessListener {
        boolean onConfirm(boolean isConfirm);

    }
}
