// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview): not served by any registry.
// Shows Android's DatePicker (inside the custom layout when one is given) in the decor view and
// hands the chosen date to the OnTimeSelectListener on returnData().
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final ViewGroup decorView;
    private final OnTimeSelectListener listener;
    private final DatePicker picker;
    private final View root;

    public TimePickerView(Context context, ViewGroup decorView, int layoutRes, CustomListener customListener,
                          Calendar startDate, Calendar endDate, Calendar date, OnTimeSelectListener listener) {
        this.decorView = decorView != null ? decorView : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        this.listener = listener;
        picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        if (startDate != null) picker.setMinDate(startDate.getTimeInMillis());
        if (endDate != null) picker.setMaxDate(endDate.getTimeInMillis());
        View custom = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, this.decorView, false) : null;
        if (custom instanceof ViewGroup) {
            ((ViewGroup) custom).addView(picker);
            root = custom;
        } else {
            root = picker;
        }
        if (customListener != null && custom != null) customListener.customLayout(custom);
        setDate(date != null ? date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void setKeyBackCancelable(boolean cancelable) {
        // embedded in the decor view: the back key is the host's
    }

    public void show(boolean withAnim) {
        if (root.getParent() == null) decorView.addView(root);
    }

    /** Reports the date shown by the picker to the OnTimeSelectListener. */
    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        if (listener != null) listener.onTimeSelect(calendar.getTime(), root);
    }
}
