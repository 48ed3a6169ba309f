/*
 * Shows a prompt with a message, a close icon and a setting button. The message and listener are
 * set through chained setters before showing, and initialize copies the message into the text
 * view. Either button dismisses the dialog; the setting button first calls the SettingListener.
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

public class SystemSettingPromptDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_setting)
    Button btnSetting;
    private String message;
    private SettingListener settingListener;

    /**
     * The argument bundle stays empty; the message and listener live only in fields.
     */
    public static SystemSettingPromptDialog newInstance() {

        Bundle args = new Bundle();

        SystemSettingPromptDialog fragment = new SystemSettingPromptDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initialize() {
        // This class registers both click listeners itself in initialize, since its view binding
        // sets none.
        ivClose.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        tvContent.setText(message);
    }

    /**
     * Returns this so setMessage and setSettingListener can be chained before showIn.
     */
    public SystemSettingPromptDialog setMessage(String message) {
        this.message = message;
        return this;
    }


    public void showIn(AppCompatActivity mActivity) {
        show(mActivity.getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requires a listener, since it is called without a null check.
            case R.id.btn_setting: {
                settingListener.onSettingClick();
                break;
            }
        }
        // Every click, including the close icon, ends in dismiss.
        dismiss();
    }

    public SystemSettingPromptDialog setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
        return this;
    }

    public interface SettingListener {
        void onSettingClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_system_setting;
    }
}
