/*
 * Copies the three views of DeviceControlDialog's layout into its fields, and clears them again on
 * unbind.
 */
package com.dorrivex.mituan.ui.dialog.devicecontrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceControlDialog_ViewBinding implements Unbinder {
    private DeviceControlDialog dialog;

    public DeviceControlDialog_ViewBinding(DeviceControlDialog dialog, View source) {
        this.dialog = dialog;

        // Each lookup requires the id to exist in source, and the quoted field name goes into the
        // error when it does not.
        dialog.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        dialog.view_power = Utils.findRequiredView(source, R.id.view_power, "field 'view_power'");
        dialog.ll_power = Utils.findRequiredView(source, R.id.ll_power, "field 'll_power'");
    }

    @Override
    public void unbind() {
        DeviceControlDialog dialog = this.dialog;
        // The first unbind clears the dialog reference, so a second one throws.
        if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
        this.dialog = null;

        dialog.recyclerview = null;
        dialog.view_power = null;
        dialog.ll_power = null;
    }
}
