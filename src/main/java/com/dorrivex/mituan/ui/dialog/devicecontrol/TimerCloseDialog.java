/*
 * Lets the user switch a timed close on or off and set its delay on an hour wheel (0 to 4) and a
 * minute wheel (0 to 59). It also toggles an AI option. The constructor splits the starting
 * seconds into hours and minutes through DateUtils; after that, wheel callbacks overwrite those
 * fields and the two switches overwrite the two flags. Confirm sends the timer flag, the total
 * delay in seconds and the AI flag to the listener, then dismisses.
 */
package com.dorrivex.mituan.ui.dialog.devicecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.widget.CycleWheelView;
import com.dorrivex.baselibrary.widget.SwitchLable;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TimerCloseDialog extends Dialog implements CycleWheelView.WheelItemSelectedListener {

    private Activity activity;
    /**
     * The picked delay parts; they double as wheel indexes because each label equals its position.
     */
    private int hours;
    private int minutes;
    private SwitchLable timerSwitch;
    private SwitchLable aiSwitch;
    private CycleWheelView hourWheel;
    private CycleWheelView minuteWheel;
    private TextView confirmView;
    private LinearLayout timerPicker;

    private List<String> hourLabels;
    private List<String> minuteLabels;
    /**
     * Set by showWithListener; until then, confirm does nothing.
     */
    TimerCloseListener listener;
    private boolean timerEnabled;
    private boolean aiEnabled;

    public TimerCloseDialog(Activity activity, boolean timerEnabled, int seconds, boolean aiEnabled) {
        super(activity, R.style.style_select);
        this.activity = activity;
        
        this.timerEnabled = timerEnabled;
        this.aiEnabled = aiEnabled;
        // Index 0 is read as hours and index 1 as minutes.
        int[] times = DateUtils.secondsToHourMinute(seconds);
        hours = times[0];
        minutes = times[1];
        
        hourLabels = new ArrayList<>();
        minuteLabels = new ArrayList<>();
    }

    public static TimerCloseDialog newInstance(Activity activity, boolean timerEnabled, int seconds, boolean aiEnabled) {
        return new TimerCloseDialog(activity, timerEnabled, seconds, aiEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_timer_close);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.getScreenWidth((Context) activity) * 7 / 8;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        timerPicker = (LinearLayout) findViewById(R.id.ll_timer_picker);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        timerSwitch = (SwitchLable) findViewById(R.id.switch_lable_timer);
        aiSwitch = (SwitchLable) findViewById(R.id.switch_lable_ai);
        timerSwitch.setChecked(timerEnabled);
        aiSwitch.setChecked(aiEnabled);
        hourWheel = (CycleWheelView) findViewById(R.id.wheelview_hour);
        minuteWheel = (CycleWheelView) findViewById(R.id.wheelview_min);

        hourWheel.setOnWheelItemSelectedListener(this);
        minuteWheel.setOnWheelItemSelectedListener(this);

        // Needs timerPicker found above; it hides the picker and the AI switch when the timer
        // starts off.
        updateVisibility();
        initWheels();

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Example: 1 hour 30 minutes sends 3600 + 30 * 60 = 5400 seconds. The AI flag
                    // goes out as last toggled, even while its switch is hidden. With no listener
                    // the click does nothing and the dialog stays open.
                    listener.onTimerCloseConfirmed(timerEnabled, (hours * 60 * 60) + minutes * 60, aiEnabled);
                    dismiss();
                }
            }
        });

        timerSwitch.setOnCheckedChangedListener(new SwitchLable.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the timer switch changes visibility; the AI switch just records its state.
                timerEnabled = isChecked;
                updateVisibility();
            }
        });
        aiSwitch.setOnCheckedChangedListener(new SwitchLable.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                aiEnabled = isChecked;
            }
        });
    }

    private void updateVisibility() {
        timerPicker.setVisibility(timerEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.switch_lable_ai).setVisibility(timerEnabled ? View.VISIBLE : View.GONE);
    }

    public TimerCloseDialog showWithListener(TimerCloseListener listener) {
        this.listener = listener;
        super.show();
        return this;
    }

    @Override
    public void onItemSelected(int position, String label, int viewId) {
        switch (viewId) {
            case R.id.wheelview_hour:
                // The labels are plain unpadded numbers, so Integer.valueOf reads them directly.
                hours = Integer.valueOf(label);
                break;
            case R.id.wheelview_min:
                minutes = Integer.valueOf(label);
                break;
        }
    }

    private void initWheels() {
        // Hour labels run "0" to "4" and minute labels "0" to "59", unpadded, so a label's
        // position equals its value.
        for (int i = 0; i < 60; i++) {
            if (i < 5) {
                hourLabels.add(i + "");
            }
            minuteLabels.add(i + "");
        }
        hourWheel.setLabels(hourLabels);
        // Starts on the saved hours, because position and value match.
        hourWheel.setSelection(hours);
        minuteWheel.setLabels(minuteLabels);
        // The minute wheel starts on the saved minutes, including 0.
        minuteWheel.setSelection(minutes);

        styleWheel(hourWheel);
        styleWheel(minuteWheel);
    }

    private void styleWheel(CycleWheelView wheelView) {
        try {
            // A failure here is only printed, and the rest of the styling still runs.
            wheelView.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        wheelView.setCycleEnable(false);
        wheelView.setAlphaGradual(0.5f);
        wheelView.setDivider(0xffDBDBDB, 2);
        wheelView.setSolid(0xFFFFFFFF, 0xFFFFFFFF);
        wheelView.setLabelColor(0xffDBDBDB);
        wheelView.setLabelSelectColor(0xff3779FF, 6);
    }

    public interface TimerCloseListener {
        /**
         * multiple carries the timer switch state and seconds carries the total delay.
         */
        void onTimerCloseConfirmed(boolean multiple, int seconds, boolean ai);
    }
}
