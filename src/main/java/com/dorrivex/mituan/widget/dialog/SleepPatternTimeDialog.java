/*
 * Lets the user pick an hour and minute with a wheel TimePicker and hands the result to a
 * TimeSelectListener. initialize seeds the picker from selectedTime, or from the current time when
 * none is held. Each wheel move writes the new hour or minute into one Calendar and copies it to
 * selectedTime. The close icon and confirm button are wired to onClick, which calls onCancel or
 * onConfirm.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.mituan.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Embeds the view from picker.getContentView() in ll_container and reports the chosen time through
 * TimeSelectListener.
 */
public class SleepPatternTimeDialog extends BaseFragment implements View.OnClickListener {


	@BindView(R.id.ll_container)
	LinearLayout llContainer;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.btn_positive)
	Button btnPositive;

	/**
	 * Stays null until a wheel moves, so confirming without moving either wheel passes null to
	 * onConfirm.
	 */
	private Date selectedTime;

	private TimeSelectListener callback;

	@Override
	public int getLayoutId() {
		return R.layout.dialog_sleep_pattern_time;
	}

	@Override
	public void initialize() {
		ivClose.setOnClickListener(this);
		btnPositive.setOnClickListener(this);

		Calendar.getInstance();
		// Date and seconds come from selectedTime or the current time; the wheels change only the
		// hour and minute fields.
		Calendar calendar = Calendar.getInstance();
		if (selectedTime != null)
			calendar.setTime(selectedTime);
		cn.qqtheme.framework.picker.TimePicker picker = new cn.qqtheme.framework.picker.TimePicker(getBaseActivity());
		picker.setLabel("", "");
		picker.setOffset(4);
		picker.setSelectedItem(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		picker.setOnWheelListener(new cn.qqtheme.framework.picker.DateTimePicker.OnWheelListener() {

			@Override
			public void onYearWheeled(int index, String item) {

			}

			@Override
			public void onMonthWheeled(int index, String item) {

			}

			@Override
			public void onDayWheeled(int index, String item) {

			}

			@Override
			public void onHourWheeled(int index, String hour) {
				// The wheel item text is parsed as a number, so "07" becomes 7.
				calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
				selectedTime = calendar.getTime();
			}

			@Override
			public void onMinuteWheeled(int index, String minute) {
				calendar.set(Calendar.MINUTE, Integer.valueOf(minute));
				selectedTime = calendar.getTime();
			}
		});
		View view = picker.getContentView();
		llContainer.addView(view);
	}

	@Override
	public void onClick(View v) {
		// With no callback set, both clicks are ignored.
		if (callback == null)
			return;
		switch (v.getId()) {
			case R.id.iv_close:
				callback.onCancel();
				break;

			case R.id.btn_positive:
				// Passes the value last stored by a wheel callback.
				callback.onConfirm(selectedTime);
				break;
		}
	}

	/**
	 * onCancel answers the close icon and onConfirm answers the positive button.
	 */
	public interface TimeSelectListener {
		void onCancel();

		void onConfirm(Date time);
	}


}
