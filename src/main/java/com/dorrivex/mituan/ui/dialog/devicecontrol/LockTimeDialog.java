/*
 * Lets the user turn a lock on or off. When it is on, the user picks a time of day on hour and
 * minute wheels and a lock length of 1 to 60 minutes. Wheel callbacks keep the picked hour label,
 * the minute label and a 1-based minute count in fields. Confirm turns the picked time into
 * seconds from now, wrapping past midnight, and sends it to the listener with the length in
 * seconds. Turning the switch off reports at once with empty strings.
 */
package com.dorrivex.mituan.ui.dialog.devicecontrol;

import android.app.Activity;
import android.app.Dialog;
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

public class LockTimeDialog extends Dialog implements CycleWheelView.WheelItemSelectedListener {


    private Activity activity;
    private SwitchLable lockSwitch;
    private CycleWheelView hourWheel;
    private CycleWheelView minuteWheel;
    private CycleWheelView lockTimeWheel;
    private TextView confirmView;
    private LinearLayout timerPicker;

    private List<String> hourLabels;
    private List<String> minuteLabels;
    private List<String> lockTimeLabels;
    /**
     * One-based minute count kept as a string, matching the label at that wheel position; it
     * defaults to the first label, one minute.
     */
    private String lockTimeIndex = "1";
    LockTimeListener listener;
    private boolean locked = true;


    /**
     * Zero-padded wheel labels such as "07", written only by onItemSelected and read through
     * parseTime.
     */
    private String selectedHour;
    private String selectedMinute;


    public LockTimeDialog(Activity activity) {
        super(activity, R.style.style_select);
        this.activity = activity;
        hourLabels = new ArrayList<>();
        minuteLabels = new ArrayList<>();
        lockTimeLabels = new ArrayList<>();
    }

    public static LockTimeDialog newInstance(Activity activity) {
        return new LockTimeDialog(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_locked);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.getScreenWidth(activity) * 7 / 8;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        timerPicker = (LinearLayout) findViewById(R.id.ll_timer_picker);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        lockSwitch = (SwitchLable) findViewById(R.id.switch_lable_locked);
        lockSwitch.setChecked(true);
        hourWheel = (CycleWheelView) findViewById(R.id.wheelview_hour);
        minuteWheel = (CycleWheelView) findViewById(R.id.wheelview_min);
        lockTimeWheel = (CycleWheelView) findViewById(R.id.wheelview_lock_time);


        // Runs after timerPicker is found, so the pickers start shown to match locked being true
        // and the switch being checked.
        updateVisibility();


        // The listeners go on before initWheels, so any selection event fired while the wheels are
        // set up reaches onItemSelected.
        hourWheel.setOnWheelItemSelectedListener(this);
        minuteWheel.setOnWheelItemSelectedListener(this);
        lockTimeWheel.setOnWheelItemSelectedListener(this);

        initWheels();

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click does nothing and the dialog stays open.
                if (listener != null) {
                    // seconds from now until the selected time of day
                    int cur_time = 0;
                    // Example for a later hour: at 10:30, picking 12:15 gives 2 * 3600 + (15 - 30)
                    // * 60 = 6300 seconds; the hour part covers a negative minute part.
                    if (DateUtils.currentHour() < parseTime(selectedHour)) {
                        cur_time = ((parseTime(selectedHour) - DateUtils.currentHour()) * 60 * 60) + ((parseTime(selectedMinute) - DateUtils.currentMinute()) * 60);
                    } else if (DateUtils.currentHour() == parseTime(selectedHour)) {
                        if (DateUtils.currentMinute() < parseTime(selectedMinute)) {
                            cur_time = (parseTime(selectedMinute) - DateUtils.currentMinute()) * 60;
                        } else if (DateUtils.currentMinute() == parseTime(selectedMinute)) {
                            cur_time = 0;
                        } else {
                            // Same hour but an earlier minute means tomorrow: at 10:30, picking
                            // 10:20 gives 86400 - 10 * 60 = 85800 seconds.
                            cur_time = 24 * 60 * 60 - (DateUtils.currentMinute() - parseTime(selectedMinute)) * 60;
                        }
                    } else {
                        // An earlier hour wraps to the next day: at 22:10, picking 06:40 gives (24
                        // - 22 + 6) * 3600 + 30 * 60 = 30600 seconds.
                        cur_time = ((24 - DateUtils.currentHour() + parseTime(selectedHour)) * 60 * 60) + ((parseTime(selectedMinute) - DateUtils.currentMinute()) * 60);
                    }
                    // Both times go out as decimal strings in seconds; a lock length of "5"
                    // becomes "300".
                    listener.onLockTimeConfirmed(locked, cur_time + "", Integer.valueOf(lockTimeIndex) * 60 + "");
                    dismiss();
                }
            }
        });

        lockSwitch.setOnCheckedChangedListener(new SwitchLable.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                locked = isChecked;
                if (!locked) {
                    // Switching off reports right away with empty start and timer strings, without
                    // waiting for confirm, and the dialog stays open.
                    listener.onLockTimeConfirmed(locked, "", "");
                }

                updateVisibility();
            }
        });
    }

    /**
     * The timer picker, the tips text and the lock-length row show only while locked.
     */
    private void updateVisibility() {
        timerPicker.setVisibility(locked ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_lock_time_tips).setVisibility(locked ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_lock_time).setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    public LockTimeDialog showWithListener(LockTimeListener listener) {
        this.listener = listener;
        super.show();
        return this;
    }


    @Override
    public void onItemSelected(int position, String label, int viewId) {
        switch (viewId) {
            case R.id.wheelview_hour:
                selectedHour = label;
                break;
            case R.id.wheelview_min:
                selectedMinute = label;
                break;
            case R.id.wheelview_lock_time:
                // Positions start at zero while lengths start at one, so position 0 stores "1".
                lockTimeIndex = "" + (position + 1);
                break;
        }
    }

    private void initWheels() {
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                // Hours 0 to 23 and minutes 0 to 59 get two digits, for example "07"; the
                // lock-length labels run 1 to 60 with a minutes suffix.
                hourLabels.add(((i < 10) ? "0" : "") + i);
            }
            if (i < 60) {
                minuteLabels.add(((i < 10) ? "0" : "") + i);
            }
            lockTimeLabels.add((i + 1) + "分钟");
        }
        hourWheel.setLabels(hourLabels);
        // The hour and minute wheels start at the current time, and the length wheel starts at one
        // minute.
        hourWheel.setSelection(DateUtils.currentHour());
        minuteWheel.setLabels(minuteLabels);
        minuteWheel.setSelection(DateUtils.currentMinute());
        lockTimeWheel.setLabels(lockTimeLabels);
        lockTimeWheel.setSelection(0);
        styleWheel(hourWheel);
        styleWheel(minuteWheel);
        styleWheel(lockTimeWheel);
    }

    private void styleWheel(CycleWheelView wheelView) {
        try {
            wheelView.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        wheelView.setCycleEnable(false);
        wheelView.setAlphaGradual(0.5f);
        wheelView.setDivider(0xffDBDBDB, 2);
        wheelView.setSolid(0xFFFFFFFF, 0xFFFFFFFF);
        wheelView.setLabelColor(0xffDBDBDB);
        wheelView.setLabelSelectColor(0xff3779FF, 18);
    }

    /**
     * Drops one leading zero before parsing: "07" becomes 7, and "00" becomes "0", which is 0.
     */
    public int parseTime(String time) {
        return Integer.valueOf(time.startsWith("0") ? time.substring(1) : time);
    }

    /**
     * start and timer are seconds as strings, and both are empty when the lock is switched off.
     */
    public interface LockTimeListener {
        void onLockTimeConfirmed(boolean lockTime, String start, String timer);
    }
}
