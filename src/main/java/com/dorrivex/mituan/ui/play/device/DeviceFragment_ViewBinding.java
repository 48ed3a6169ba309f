/*
 * Wires the device fragment's "more" view to its moreClick handler on top of the base device
 * fragment bindings, and undoes that wiring on unbind.
 */
package com.dorrivex.mituan.ui.play.device;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.fragment.BasePhoneDeviceFragment_ViewBinding;

public class DeviceFragment_ViewBinding extends BasePhoneDeviceFragment_ViewBinding {

    private DeviceFragment fragment;

    private View moreView;

    public DeviceFragment_ViewBinding(final DeviceFragment fragment, View
            source) {
        super(fragment, source);
        this.fragment = fragment;

        // The lookup throws if the layout lacks this id, so the fragment's layout must contain it.
        moreView = Utils.findRequiredView(source, R.id.tv_laster_more, "method " +
                "'moreClick'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.moreClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        // The fragment reference doubles as the bound flag, so a second unbind call throws instead
        // of clearing twice.
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");

        fragment = null;

        moreView.setOnClickListener(null);
        moreView = null;

        // Subclass state is cleared before the base bindings, the reverse of the constructor's
        // order.
        super.unbind();

    }
}
