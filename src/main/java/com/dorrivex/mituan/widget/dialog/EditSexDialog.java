/*
 * Lets the user choose a sex for a BabyBean and broadcasts the choice as a FamilyEvent on the
 * default EventBus. initialize pre-checks the baby's current value, and the radio group listener
 * records any new choice in sexValue. The positive button posts the event and dismisses; the
 * negative button only dismisses.
 */
package com.dorrivex.mituan.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.BabyBean;
import com.dorrivex.mituan.event.FamilyEvent;

import org.greenrobot.eventbus.EventBus;

public class EditSexDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.rbtnBoy)
    AppCompatRadioButton rbtnBoy;
    @BindView(R.id.rbtnGirl)
    AppCompatRadioButton rbtnGirl;
    @BindView(R.id.rgSex)
    RadioGroup rgSex;
    @BindView(R.id.tvNegative)
    AppCompatTextView tvNegative;
    @BindView(R.id.tvPositive)
    AppCompatTextView tvPositive;

    /**
     * Must be set before initialize and before confirming; its sex seeds the radio buttons and its
     * id goes into the event.
     */
    private BabyBean baby;
    private int eventType;
    private String babyName;
    /**
     * Stays null until the user changes the selection, because the pre-check runs before the
     * listener is attached. Confirming the pre-selected value alone therefore does nothing.
     */
    private String sexValue;

    @Override
    protected void initContentView() {
        super.initContentView();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Three quarters of the screen width; for example, a 1080 px screen gives 810.
        windowParams.width = (int) (ScreenAdapter.getScreenWidth(getContext()) * 0.75);
        window.setAttributes(windowParams);
    }

    @Override
    public void initialize() {
        tvNegative.setOnClickListener(this);
        tvPositive.setOnClickListener(this);
        tvTitle.setText("性别");
        // A value of 1 checks boy, 2 checks girl, and any other value leaves both unchecked.
        int sex = baby.getSex();
        if (sex == 1) {
            rbtnBoy.setChecked(true);
        } else if (sex == 2) {
            rbtnGirl.setChecked(true);
        }
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtnBoy:
                        sexValue = "1";
                        break;
                    case R.id.rbtnGirl:
                        sexValue = "2";
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_sex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegative:
                dismiss();
                break;
            case R.id.tvPositive:
                // With no new choice, no event is posted and the dialog stays open.
                if (TextUtils.isEmpty(sexValue)) {
                    return;
                }
                // eventType and babyName are sent as currently held in the fields.
                EventBus.getDefault().post(new FamilyEvent(eventType, baby.getId(), babyName, sexValue));
                dismiss();
                break;
        }
    }
}
