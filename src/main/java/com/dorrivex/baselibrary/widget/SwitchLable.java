/*
 * Builds a labelled on/off row entirely in code: a title with a switch at its right end, and an
 * optional smaller tips line underneath, all set from XML attributes. init runs once from the
 * constructor chain. It reads the attributes into fields, then creates the child views, so
 * setChecked and the listener only work once construction has finished.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrivex.baselibrary.R;
import com.dorrivex.baselibrary.util.DensityUtils;

public class SwitchLable extends LinearLayout {

    private String title;
    private String tipsText;
    /**
     * Holds only the initial state read from XML; later toggles change the switch, not this field.
     */
    private boolean checked;
    private TextView mTextView;
    private Switch mSwitch;

    /**
     * Read on every toggle, so it may be set or replaced at any time after construction; while it
     * is null, toggles are not reported.
     */
    private OnCheckedChangedListener listener;

    public SwitchLable(Context context) {
        this(context, null);
    }

    public SwitchLable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchLable(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SwitchLable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attributes not set in XML stay null or false. lableText is required: if the title is
        // empty or missing, construction fails with a RuntimeException.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchLable);
        if (a != null) {
            title = a.getString(R.styleable.SwitchLable_lableText);
            tipsText = a.getString(R.styleable.SwitchLable_tipsText);
            checked = a.getBoolean(R.styleable.SwitchLable_checked, false);
            a.recycle();
        }
        if (TextUtils.isEmpty(title)) {
            throw new RuntimeException("lableText attr not empty");
        }

        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(HORIZONTAL);

        mTextView = new TextView(getContext());
        // Weight 1 gives the title the row's spare width, which pushes the switch to the right
        // edge.
        mTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        mTextView.setTextSize(18f);
        mTextView.setTextColor(getResources().getColor(R.color.color_title));
        mTextView.setText(title);

        mSwitch = new Switch(getContext());
        mSwitch.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Empty on and off texts leave the switch with no text of its own.
        mSwitch.setTextOff("");
        mSwitch.setTextOn("");
        // The state is applied before the listener below is attached, so the initial value is
        // never reported to it.
        mSwitch.setChecked(checked);
        mSwitch.setThumbResource(R.drawable.selector_switch_thumb);
        mSwitch.setTrackResource(R.drawable.selector_switch_track);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null)
                    listener.onCheckedChanged(buttonView, isChecked);
            }
        });

        ll.addView(mTextView);
        ll.addView(mSwitch);

        // The outer layout stacks the title row and the optional tips line vertically.
        setOrientation(LinearLayout.VERTICAL);
        addView(ll);

        if (!TextUtils.isEmpty(tipsText)) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tv.setPadding(0, DensityUtils.dp2px(getContext(), 13f), 0, 0);
            tv.setTextSize(11f);
            tv.setTextColor(getResources().getColor(R.color.color_tips));
            tv.setText(tipsText);
            addView(tv);
        }
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through the switch, so a real change in state is forwarded to the listener just like a
     * user toggle.
     */
    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
