/*
 * Shows a timed-close panel whose state comes from the fragment arguments, and reports each user
 * choice through OnTimingCloseListener. initialize reads the open flag, the delay in seconds and
 * the auto-close flag. It then builds one selectable CheckBox per preset inside flTime and wires
 * the two switches and the auto-close box. isOpen is shared by initialize, onClick and the
 * checkbox callbacks, and every report to the listener carries the current isOpen, a delay in
 * seconds and the auto-close box state.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.DeviceCloseBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceTimingCloseDialog extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.switch_close)
    Switch switchClose;
    @BindView(R.id.switch_open)
    Switch switchOpen;
    @BindView(R.id.fl_time)
    FlexboxLayout flTime;
    @BindView(R.id.mCheckBoxAutoClose)
    CheckBox mCheckBoxAutoClose;
    /**
     * Receives timing and close events; each call site checks it for null, so with no listener the
     * dialog only updates its own views.
     */
    private OnTimingCloseListener listener;
    /**
     * Whether the open panel is shown; either switch flips it, and it is passed with every timing
     * report.
     */
    private boolean isOpen;
    /**
     * Preset delay in seconds read from the arguments; it is used only to pre-check the preset
     * whose minutes times 60 equal it.
     */
    private int delayTime;
    /**
     * Preset boxes kept in the same order as closeBeans, so an index into one list is an index
     * into the other.
     */
    private List<CheckBox> checkBoxes;
    private boolean isAutoClose;

    @Override
    public void initialize() {
        // getArguments() must be non-null here; missing keys fall back to closed, 0 seconds and no
        // auto-close.
        isOpen = getArguments().getBoolean("KEY_TYPE", false);
        delayTime = getArguments().getInt("KEY_delayTime", 0);
        isAutoClose = getArguments().getBoolean("KEY_isAutoClose", false);
        // The open state removes the closed panel entirely (GONE), while the closed state keeps
        // the open panel's space (INVISIBLE).
        llOpen.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
        llClose.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        // Both switches mirror isOpen so they always show the same state.
        switchClose.setChecked(isOpen);
        switchOpen.setChecked(isOpen);
        ivClose.setOnClickListener(this);
        switchClose.setOnClickListener(this);
        switchOpen.setOnClickListener(this);
        checkBoxes = new ArrayList<>();
        List<DeviceCloseBean> closeBeans = new ArrayList<>();
        closeBeans.add(new DeviceCloseBean(5, "5分钟"));
        closeBeans.add(new DeviceCloseBean(10, "10分钟"));
        closeBeans.add(new DeviceCloseBean(30, "30分钟"));
        closeBeans.add(new DeviceCloseBean(60, "60分钟"));
        // One layout params object is reused for every box, so all boxes share the 6dp top margin
        // set inside the loop.
        FlexboxLayout.LayoutParams flexboxLp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < closeBeans.size(); i++) {
            DeviceCloseBean closeBean = closeBeans.get(i);
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(closeBean.getTime() + "");
            checkBox.setTextSize(12);
            checkBox.setHint(closeBean.getMinute() + "");
            // With no button drawable, only the selector background and the text color state list
            // show whether a box is checked.
            checkBox.setButtonDrawable(null);
            checkBox.setPadding(DensityUtils.dp2px(getContext(), 16.0F), DensityUtils.dp2px(getContext(), 6.0F), DensityUtils.dp2px(getContext(), 16.0F), DensityUtils.dp2px(getContext(), 6.0F));
            flexboxLp.setMargins(0, DensityUtils.dp2px(getContext(), 6.0F), 0, 0);
            checkBox.setBackground(getResources().getDrawable(R.drawable.selector_device_timing_button));
            checkBox.setTextColor(getResources().getColorStateList(R.color.select_timing_close));
            // The pre-check runs before the change listener is attached, so it reports nothing.
            // Example: a delayTime of 1800 checks only the preset whose getMinute() is 30, since
            // 30 * 60 = 1800.
            checkBox.setChecked(closeBean.getMinute() * 60 == delayTime);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a box becoming checked acts: it keeps itself checked and unchecks the
                    // others, which makes the presets mutually exclusive. The unchecks fire this
                    // callback with b false, and that call is ignored. Tapping a checked box again
                    // unchecks it without any report and can leave no preset selected.
                    if (b) {
                        for (int j = 0; j < checkBoxes.size(); j++) {
                            // Boxes are matched by their displayed text, and the matching index j
                            // picks the bean whose minutes become the reported seconds; for
                            // example, 10 minutes gives 600.
                            if (checkBoxes.get(j).getText().toString().equals(compoundButton.getText().toString())) {
                                checkBoxes.get(j).setChecked(true);
                                if (listener != null) {
                                    int seconds = closeBeans.get(j).getMinute() * 60;
                                    listener.onTimingChanged(isOpen, seconds,mCheckBoxAutoClose.isChecked());
                                }
                            } else {
                                checkBoxes.get(j).setChecked(false);
                            }
                        }
                    }
                }
            });
            flTime.addView(checkBox, flexboxLp);
            checkBoxes.add(checkBox);
        }

        // Set before its listener is attached, so restoring the saved flag does not trigger a
        // report.
        mCheckBoxAutoClose.setChecked(isAutoClose);
        mCheckBoxAutoClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-reports the first checked preset's seconds with the new auto-close flag; if
                // no preset is checked, nothing is sent.
                if (listener != null){
                    for (int j = 0; j < checkBoxes.size(); j++) {
                        if (checkBoxes.get(j).isChecked()) {
                            int seconds = closeBeans.get(j).getMinute() * 60;
                            listener.onTimingChanged(isOpen, seconds,mCheckBoxAutoClose.isChecked());
                            break;
                        }
                    }
                }

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_timing_close;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            // This switch only flips isOpen and redraws the panels; it reports nothing to the
            // listener.
            case R.id.switch_close:
                isOpen = !isOpen;
                llOpen.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                llClose.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                switchClose.setChecked(isOpen);
                switchOpen.setChecked(isOpen);
                break;
            case R.id.switch_open:
                isOpen = !isOpen;
                // This switch reports 300 seconds (5 * 60) whichever preset is checked, and it
                // reports on both opening and closing.
                if (listener != null) {
                    listener.onTimingChanged(isOpen, 5 * 60,mCheckBoxAutoClose.isChecked());
                }
                llOpen.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                llClose.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                switchClose.setChecked(isOpen);
                switchOpen.setChecked(isOpen);
                break;
        }
    }

    /**
     * Host callback; delay is given in seconds.
     */
    public interface OnTimingCloseListener {
        void onTimingChanged(boolean isOpen, int delay, boolean isAutoClose);

        void onCloseClick();
    }
}
