// Stand-in for AndroidPicker / WheelPicker 1.5.6 (cn.qqtheme.framework): not served by any
// registry. Callers only build hour/minute pickers (TimePicker); this base keeps the shared
// listener type and builds the wheels from Android's NumberPicker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

public class DateTimePicker {
    public static final int HOUR_24 = 3;

    protected final Activity activity;
    private int selectedHour, selectedMinute;
    private String hourLabel = "", minuteLabel = "";
    private int textSize, focusColor;
    private NumberPicker hourWheel, minuteWheel;
    private OnWheelListener onWheelListener;

    /**
     * The mode is ignored and this stub always builds 24-hour hour and minute wheels, unlike the
     * library, where the mode decides which wheels appear.
     */
    public DateTimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
        if (hourWheel != null) {
            hourWheel.setValue(hour);
            minuteWheel.setValue(minute);
        }
    }

    public void setLabel(String hourLabel, String minuteLabel) {
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * normalColor is ignored here, and the focus colour reaches the wheels only on API 29 and up;
     * the library also colours the rows that are not selected.
     */
    public void setTextColor(int focusColor, int normalColor) {
        this.focusColor = focusColor;
    }

    /**
     * Does nothing in this stub, unlike the library, which draws the wheel's divider lines in this
     * colour.
     */
    public void setDividerColor(int color) {
    }

    /** Rows shown on each side of the selected one (1 to 5); NumberPicker always shows one. */
    public void setOffset(int offset) {
    }

    /** Two wheels, 00-23 and 00-59, starting at the selected time. */
    public View getContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        hourWheel = wheel(layout, 24, selectedHour, hourLabel);
        minuteWheel = wheel(layout, 60, selectedMinute, minuteLabel);
        hourWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedHour = newVal;
            onHourWheeled(newVal, picker.getDisplayedValues()[newVal]);
        });
        minuteWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedMinute = newVal;
            onMinuteWheeled(newVal, picker.getDisplayedValues()[newVal]);
        });
        return layout;
    }

    protected void onHourWheeled(int index, String hour) {
        if (onWheelListener != null) onWheelListener.onHourWheeled(index, hour);
    }

    protected void onMinuteWheeled(int index, String minute) {
        if (onWheelListener != null) onWheelListener.onMinuteWheeled(index, minute);
    }

    private NumberPicker wheel(LinearLayout layout, int count, int value, String label) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) items[i] = String.format(Locale.US, "%02d", i);
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(value);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            if (textSize > 0) wheel.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
            if (focusColor != 0) wheel.setTextColor(focusColor);
        }
        layout.addView(wheel);
        if (label != null && !label.isEmpty()) {
            TextView text = new TextView(activity);
            text.setText(label);
            layout.addView(text);
        }
        return wheel;
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);

        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }
}
