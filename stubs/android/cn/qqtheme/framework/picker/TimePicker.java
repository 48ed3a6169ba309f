// Stand-in for AndroidPicker / WheelPicker 1.5.6 (cn.qqtheme.framework): not served by any
// registry. An hour and minute picker (24-hour) built on DateTimePicker.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class TimePicker extends DateTimePicker {
    private OnWheelListener onWheelListener;

    public TimePicker(Activity activity) {
        this(activity, HOUR_24);
    }

    public TimePicker(Activity activity, int mode) {
        super(activity, mode);
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    @Override
    protected void onHourWheeled(int index, String hour) {
        super.onHourWheeled(index, hour);
        if (onWheelListener != null) onWheelListener.onHourWheeled(index, hour);
    }

    @Override
    protected void onMinuteWheeled(int index, String minute) {
        super.onMinuteWheeled(index, minute);
        if (onWheelListener != null) onWheelListener.onMinuteWheeled(index, minute);
    }

    public interface OnWheelListener {
        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }
}
