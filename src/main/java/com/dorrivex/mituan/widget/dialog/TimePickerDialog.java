/*
 * Shows a date-only picker inside the dialog's own layout and hands the chosen day back as a
 * "yyyy-MM-dd" string. Callers set options through the chained setters, then show the dialog with
 * showWithListener so that selectListener is set before initialize runs. initialize builds the
 * picker inside llTimePicker, and the library's select callback stores the formatted date in
 * selectedTime. The positive button asks the picker to emit its current date, passes selectedTime
 * to the listener and dismisses; the negative button only dismisses.
 */
package com.dorrivex.mituan.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.mituan.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.ll_time_picker)
    LinearLayout llTimePicker;
    @BindView(R.id.tvNegative)
    TextView tvNegative;
    @BindView(R.id.tvPositive)
    TextView tvPositive;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in initialize and shown inline inside llTimePicker rather than as a separate popup;
     * onClick calls returnData on it.
     */
    private com.bigkoo.pickerview.view.TimePickerView pickerView;
    private Date defaultDate;
    OnTimeSelectListener selectListener;
    /**
     * Last date delivered by the picker callback, already formatted; it stays null until that
     * callback first fires.
     */
    private String selectedTime;
    private String title;
    private String subtitle;
    private int gravity;
    private int textSize;

    public static TimePickerDialog newInstance() {
        Bundle bundle = new Bundle();
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        // The dialog is 90% of the screen width, so a 1080 px screen gives 972 px. A height of -2
        // is WRAP_CONTENT.
        final int width = (int) (ScreenAdapter.getScreenWidth(getContext())*0.9);
        getDialog().getWindow().setLayout(width, -2);
    }

    @Override
    public void initialize() {
        tvTitle.setText(title);
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // The earliest selectable day is 1 January 1900, because Calendar months are zero-based
        // and 0 is January.
        endCalendar.set(1900, 0, 1);
        Calendar selectedCalendar = Calendar.getInstance();
        // Without a default date the wheels open on today. A given date only moves the starting
        // position, not the allowed range.
        if (defaultDate != null) {
            startCalendar.setTime(defaultDate);
        }


        // The range runs from endCalendar (1900-01-01) to selectedCalendar (now), so future days
        // can't be picked. The type array turns on only the year, month and day wheels, so the
        // hour, minute and second labels never appear. setDecorView places the wheels in
        // llTimePicker, and outside taps don't cancel the picker.
        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedTime = formatDate(date);
            }
        }).setDate(startCalendar)//设置日期
                .setRangDate(endCalendar, selectedCalendar)
                .setLayoutRes(R.layout.layout_pickview, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override//自定义布局
                    public void customLayout(View v) {
                    }
                })
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .isCenterLabel(false)
                .setDividerColor(getContext().getResources().getColor(R.color.baseLightColor))
                .setTextColorCenter(getContext().getResources().getColor(R.color.baseColor))
                .setDecorView(llTimePicker)
                .setOutSideCancelable(false)
                .build();
        pickerView.setKeyBackCancelable(false);
        pickerView.show(false);
        tvNegative.setOnClickListener(this);
        tvPositive.setOnClickListener(this);


    }

    /**
     * Sets the listener before showing so the positive button has a receiver. showInActivity shows
     * the dialog without one.
     */
    public void showWithListener(FragmentManager fragmentManager, OnTimeSelectListener listener) {
        this.selectListener = listener;
        super.show(fragmentManager);
    }


    public String formatDate(Date date) {
        // Formats to day precision only; any time of day in the Date is dropped. It uses the
        // default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegative:
                dismiss();
                break;
            case R.id.tvPositive:
                // selectedTime is read after pickerView.returnData() returns and holds whatever the
                // callback last stored.
                pickerView.returnData();
                // Null when the dialog was shown through showInActivity; the chosen date is then
                // discarded and the dialog just closes.
                if (selectListener != null) {
                    selectListener.selectTime(selectedTime);
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnTimeSelectListener {
        void selectTime(String time);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_timepicker;
    }

    public void showInActivity(AppCompatActivity activity) {
        show(activity.getSupportFragmentManager(), "");
    }

    /**
     * The title is copied into tvTitle only in initialize, so it has to be set before the dialog
     * is shown.
     */
    public TimePickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TimePickerDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * Read once in initialize to position the wheels. Setting it after the dialog is shown has no
     * effect on the visible picker.
     */
    public TimePickerDialog setDefaultDate(Date date) {
        defaultDate = date;
        return this;
    }

    public TimePickerDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TimePickerDialog setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }
}
