package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;

/**
 * description: 设备离线弹窗 <p>
 */
public class DeviceOfflineDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_positive)
    Button btnPositive;
    @BindView(R.id.btn_change)
    Button btnChange;

    private OfflineListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_offline;
    }

    @Override
    public void initialize() {
        ivClose.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        btnChange.setOnClickListener(this);
    }

    /**
     * Every click ends in dismiss, including iv_close. The listener is called first, and only for
     * the two buttons, and only when one has been set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                if (listener != null) listener.onPositive();
                break;
            case R.id.btn_change:
                if (listener != null) listener.onChange();
                break;
        }

        dismiss();
    }

    /**
     * onPositive and onChange each map to one button, and iv_close reports nothing.
     */
    public interface OfflineListener {
        void onPositive();

        void onChange();

    }
}
