/*
 * Shows a text prompt with a close icon and negative and positive buttons, built by chaining
 * newInstance, setContent and setListener and then calling showIn. initialize puts the stored
 * content into the text view, so setContent has to come before the dialog is shown. Every click
 * dismisses the dialog. The two buttons first pass the dialog and the choice to PromptListener
 * when one is set.
 */
package com.dorrivex.mituan.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;

/**
 * description: 设备提示消息弹窗 <p>
 */
public class DevicePromptDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tvNegative)
    Button tvNegative;
    @BindView(R.id.tvPositive)
    Button tvPositive;

    private String content;
    private PromptListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_prompt;
    }

    public static DevicePromptDialog newInstance() {
        Bundle args = new Bundle();
        DevicePromptDialog f = new DevicePromptDialog();
        f.setArguments(args);
        return f;
    }

    @Override
    public void initialize() {
        ivClose.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
        tvPositive.setOnClickListener(this);

        tvContent.setText(content);
    }

    public DevicePromptDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public DevicePromptDialog setListener(PromptListener listener) {
        this.listener = listener;
        return this;
    }

    public void showIn(AppCompatActivity activity) {
        // Uses the activity's support FragmentManager with an empty tag, so the tag cannot tell
        // several of these dialogs apart.
        show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        // The close icon matches no case, so it dismisses without any callback; a missing listener
        // also leads straight to dismiss.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tvNegative:
                    listener.onResult(this, false);
                    break;
                case R.id.tvPositive:
                    listener.onResult(this, true);
                    break;
            }
        }

        dismiss();
    }

    public interface PromptListener {
        void onResult(DevicePromptDialog dialog, boolean isConfirm);

    }
}
