/*
 * Adds the binding for tv_laster_more on top of the base binding: clicks pass through a debouncing
 * listener to PhoneFragment.onClick, and unbind removes that listener and clears both references
 * before the base unbind runs.
 */
package com.dorrivex.mituan.ui.play.phone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.fragment.BasePhoneDeviceFragment_ViewBinding;

public class PhoneFragment_ViewBinding extends BasePhoneDeviceFragment_ViewBinding {
    private PhoneFragment target;
    private View lasterMoreView;

    public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
        super(target, source);
        this.target = target;
        lasterMoreView = Utils.findRequiredView(source, R.id.tv_laster_more, "method 'onClick'");
        lasterMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        lasterMoreView.setOnClickListener(null);
        lasterMoreView = null;
        super.unbind();
    }
}
