/*
 * Shows and stores the user's message preferences: a reminder switch, plus a do-not-disturb switch
 * with start and end time wheels. initialize reads the saved values from SpUtils, fills the label,
 * fields and pickers from them, and only then attaches listeners. Every wheel change rewrites
 * "disturb_start" or "disturb_end" and calls updateDisturbSchedule. The Date fields feed the
 * label, while the int hour and minute fields are what PushAgent receives, so each listener
 * updates both before scheduling. disturbEnabled mirrors the disturb switch and decides whether a
 * change reaches PushAgent.
 */
package com.dorrivex.mituan.ui.user.center.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.TimePicker;

import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.umeng.message.PushAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 消息设置
 */
public class MessageSettingActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.switch_reminder)
    Switch switchReminder;
    @BindView(R.id.tv_disturb_describe)
    TextView tvDisturbDescribe;
    @BindView(R.id.switch_disturb)
    Switch switchDisturb;
    @BindView(R.id.tv_disturb)
    TextView tvDisturb;
    @BindView(R.id.ll_disturb)
    LinearLayout llDisturb;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;

    /**
     * One "HH:mm" formatter parses the saved strings and also writes both the saved values and the
     * label text. After the first wheel edit, stored times carry two-digit hours.
     */
    private SimpleDateFormat timeFormat;
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    //免打扰时间
    private Date startTime;
    /**
     * Starts as the parsed saved string. The wheel listeners replace it with Calendar times, and
     * only its hour and minute are ever read, through timeFormat.
     */
    private Date endTime;
    /**
     * Hour and minute kept as plain ints because PushAgent.setNoDisturbMode takes numbers rather
     * than Dates.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Mirrors switchDisturb; the wheel listeners read it to decide whether their change is pushed.
     */
    private boolean disturbEnabled;
    @Override
    protected void initialize() {
        setTitle("消息设置");

        // When nothing is stored, reminders default to on and do-not-disturb defaults to off.
        boolean reminder = (boolean) SpUtils.getInternal("message_hint", true);
        disturbEnabled = (boolean) SpUtils.getInternal("message_disturb", false);

        timeFormat = new SimpleDateFormat("HH:mm");
        // The defaults give a window from 21:00 to 8:00 the next day. The string stays as typed
        // until a wheel first rewrites it through timeFormat.
        java.lang.String startStr = (String) SpUtils.getInternal("disturb_start", "21:00");// 开始免打扰时间
        java.lang.String endStr = (String) SpUtils.getInternal("disturb_end", "8:00");// 结束免打扰时间
        // A string that fails to parse is only logged, and the Date field keeps whatever value it
        // held before.
        try {
            startTime = timeFormat.parse(startStr);
            endTime = timeFormat.parse(endStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDisturb.setText(String.format("开启时间：%s~次日%s", startStr, endStr));
        // Splitting on ":" gives the numbers directly: "21:00" yields 21 and 0, and "8:00" yields
        // 8 and 0. Integer.valueOf also accepts the zero-padded "08" that timeFormat writes.
        startHour = Integer.valueOf(startStr.split(":")[0]);
        startMinute = Integer.valueOf(startStr.split(":")[1]);
        endHour = Integer.valueOf(endStr.split(":")[0]);
        endMinute = Integer.valueOf(endStr.split(":")[1]);

        // Both switches are set before their listeners are attached below, so restoring saved
        // state triggers no writes or scheduling.
        switchReminder.setChecked(reminder);
        switchDisturb.setChecked(disturbEnabled);
        llDisturb.setVisibility(disturbEnabled ? View.VISIBLE : View.GONE);

        //1.初始化开始时间控件
        final Calendar startCalendar = Calendar.getInstance();
        // start from the saved time so picking only the hour keeps the saved minute
        startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
        startCalendar.set(Calendar.MINUTE, startMinute);
        // The picker opens on the saved time, and the following calls only style it. Its content
        // view is added to rlStartTime further down.
        final TimePicker startPicker = new TimePicker(this, 3);
        startPicker.setSelectedItem(startHour, startMinute);
        startPicker.setTextSize(24);
        startPicker.setTextColor(Color.parseColor("#FF3779FF"), Color.parseColor("#9e9e9e"));
        startPicker.setDividerColor(Color.parseColor("#FF3779FF"));
        startPicker.setLabel("", "");
        startPicker.setOffset(5);
        startPicker.setOnWheelListener(new TimePicker.OnWheelListener() {
            @Override
            public void onHourWheeled(int index, String item) {
                // The int field is updated before updateDisturbSchedule so that PushAgent receives
                // the new hour. The Calendar keeps the saved minute: wheeling the hour to 22 with
                // a stored minute of 30 saves "22:30".
                startHour = Integer.valueOf(item);
                startCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(item));
                startTime = startCalendar.getTime();
                SpUtils.putInternal("disturb_start", timeFormat.format(startTime));
                updateDisturbSchedule(disturbEnabled);
            }

            @Override
            public void onMinuteWheeled(int index, String item) {
                // The minute wheel follows the same order: field, Calendar, saved string, then
                // schedule. The new window reaches PushAgent only while disturbEnabled is true.
                startMinute = Integer.valueOf(item);
                startCalendar.set(Calendar.MINUTE, Integer.valueOf(item));

                startTime = startCalendar.getTime();
                SpUtils.putInternal("disturb_start", timeFormat.format(startTime));
                updateDisturbSchedule(disturbEnabled);
            }
        });
        //2.初始化结束时间控件
        final Calendar endCalendar = Calendar.getInstance();
        // start from the saved time so picking only the hour keeps the saved minute
        endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
        endCalendar.set(Calendar.MINUTE, endMinute);
        final TimePicker endPicker = new TimePicker(this, 3);
        endPicker.setSelectedItem(endHour, endMinute);
        endPicker.setTextSize(24);
        endPicker.setTextColor(Color.parseColor("#FF3779FF"), Color.parseColor("#9e9e9e"));
        endPicker.setDividerColor(Color.parseColor("#FF3779FF"));
        endPicker.setLabel("", "");
        endPicker.setOffset(5);
        endPicker.setOnWheelListener(new TimePicker.OnWheelListener() {
            @Override
            public void onHourWheeled(int index, String item) {
                // The end wheels mirror the start wheels, but write "disturb_end" and the end
                // fields.
                endHour = Integer.valueOf(item);
                endCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(item));
                endTime = endCalendar.getTime();
                SpUtils.putInternal("disturb_end", timeFormat.format(endTime));
                updateDisturbSchedule(disturbEnabled);
            }

            @Override
            public void onMinuteWheeled(int index, String item) {
                endMinute = Integer.valueOf(item);
                endCalendar.set(Calendar.MINUTE, Integer.valueOf(item));
                endTime = endCalendar.getTime();
                SpUtils.putInternal("disturb_end", timeFormat.format(endTime));
                updateDisturbSchedule(disturbEnabled);
            }
        });

        // The pickers are never shown on their own. Their content views are placed inside
        // rlStartTime and rlEndTime.
        rlStartTime.addView(startPicker.getContentView());
        rlEndTime.addView(endPicker.getContentView());

        //3.消息提醒
        switchReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The stored "message_hint" flag always equals the new checked state, and
                // onReminderChanged then receives the same value.
                if (b) {
                    SpUtils.putInternal("message_hint", true);
                } else {
                    SpUtils.putInternal("message_hint", false);
                }
                onReminderChanged(b);
            }
        });
        //4.免打扰模式
        switchDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set first because updateDisturbSchedule and the wheel listeners both read this
                // field.
                disturbEnabled = isChecked;//免打扰
                if (disturbEnabled) {
                    // 更新时间
                    startPicker.setSelectedItem(startHour, startMinute);
                    endPicker.setSelectedItem(endHour, endMinute);

                    SpUtils.putInternal("message_disturb", true);
                    llDisturb.setVisibility(View.VISIBLE);
                    updateDisturbSchedule(disturbEnabled);
                } else {
                    // Turning the switch off stores false and hides the panel; no PushAgent call
                    // happens on this branch.
                    SpUtils.putInternal("message_disturb", false);
                    llDisturb.setVisibility(View.GONE);
                }
            }
        });
    }

    public void onReminderChanged(final boolean reminderEnabled) {
        if (reminderEnabled) {//开启
        } else {//关闭
            Set<String> sets = new HashSet<>();
        }
    }

    /**
     * 免打扰模式更新Schedule
     */
    public void updateDisturbSchedule(boolean disturbEnabled) {
        // The label is refreshed on every call from startTime and endTime, e.g.
        // "开启时间：21:00~次日08:00". setNoDisturbMode runs only when the argument is true, and it uses
        // the int fields rather than the Dates.
        tvDisturb.setText(String.format("开启时间：%s~次日%s", timeFormat.format(startTime), timeFormat.format(endTime)));

        if (disturbEnabled) {
            PushAgent.getInstance(getContext()).setNoDisturbMode(startHour, startMinute, endHour, endMinute);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
