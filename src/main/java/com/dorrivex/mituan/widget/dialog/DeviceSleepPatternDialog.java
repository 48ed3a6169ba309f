/*
 * Shows sleep-mode controls as a fragment: a close icon, a time label, an auto-voice checkbox, and
 * two switches that mirror one on/off state. The starting state comes from the boolean argument
 * "type". Clicking either switch toggles sleepOn, and sleepOn then decides whether the closed row
 * or the open panel is visible and keeps both switches checked alike. User actions are reported
 * through SleepListener when one is set.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.mituan.R;

/**
 * description: 设备睡眠模式 <p>
 */
public class DeviceSleepPatternDialog extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.switch_close)
    Switch switchClose;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.switch_open)
    Switch switchOpen;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.mCheckBox_auto_voice)
    CheckBox mCheckBoxAutoVoice;
    @BindView(R.id.cl_open)
    ConstraintLayout clOpen;

    private boolean sleepOn;   // 睡眠模式是否打开
    private String autoVoiceFlag; // 自动语音
    private String time;
    private SleepListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_sleep_pattern;
    }

    @Override
    public void initialize() {
        ivClose.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvTime.setText(time);

        // Only the exact string "1" checks the box; null or any other value leaves it unchecked.
        mCheckBoxAutoVoice.setChecked("1".equals(autoVoiceFlag));
        // The listener is attached after setChecked, so the initial state does not fire
        // onAutoVoiceChanged.
        mCheckBoxAutoVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onAutoVoiceChanged(isChecked);
            }
        });

        // Arguments have to be set before this runs; an absent "type" key reads as off.
        sleepOn = getArguments().getBoolean("type", false);
        llClose.setVisibility(sleepOn ? View.GONE : View.VISIBLE);
        // When sleep mode is off, the open panel is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        clOpen.setVisibility(sleepOn ? View.VISIBLE : View.INVISIBLE);
        switchClose.setChecked(sleepOn);
        switchOpen.setChecked(sleepOn);

        // Clicks, not check changes, drive the toggle, so the setChecked calls above and in
        // onClick trigger no callback.
        switchClose.setOnClickListener(this);
        switchOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_time:
                if (listener != null) {
                    listener.onTimeClick();
                }
                break;
            case R.id.switch_close:
            case R.id.switch_open:
                // Both switches flip the same field. For example, going from off to on by either
                // switch, the listener gets true, the panel shows, the row hides, and both
                // switches become checked.
                sleepOn = !sleepOn;
                if (listener != null) {
                    listener.onSwitch(sleepOn);
                }
                clOpen.setVisibility(sleepOn ? View.VISIBLE : View.INVISIBLE);
                llClose.setVisibility(sleepOn ? View.GONE : View.VISIBLE);
                switchClose.setChecked(sleepOn);
                switchOpen.setChecked(sleepOn);
                break;
        }
    }

    public interface SleepListener {
        /**
         * 关闭
         */
        void onClose();

        /**
         * 选择时间
         */
        void onTimeClick();

        /**
         * 睡眠模式 -- 切换
         *
         * @param sleepOn true 打开，false 关闭
         */
        void onSwitch(boolean sleepOn);

        /**
         * 设置自动语音
         *
         * @param autoVoiceFlag 是否勾选自动语音
         */
        void onAutoVoiceChanged(boolean autoVoiceFlag);
    }
}
