/*
 * Binds the timing dialog's view fields to views found by id in a source view, and clears them
 * again. The constructor fills each field in turn, and unbind can succeed only once after that.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dorrivex.mituan.R;

public class DeviceTimingCloseDialog_ViewBinding implements Unbinder {
  private DeviceTimingCloseDialog target;

  /**
   * Each lookup fails with an exception if the id is missing from source or the view has another
   * type, so the layout must contain all seven views.
   */
  public DeviceTimingCloseDialog_ViewBinding(DeviceTimingCloseDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
    target.switchClose = Utils.findRequiredViewAsType(source, R.id.switch_close, "field 'switchClose'", Switch.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", Switch.class);
    target.flTime = Utils.findRequiredViewAsType(source, R.id.fl_time, "field 'flTime'", FlexboxLayout.class);
    target.mCheckBoxAutoClose = Utils.findRequiredViewAsType(source, R.id.mCheckBoxAutoClose, "field 'mCheckBoxAutoClose'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DeviceTimingCloseDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views.
    target.ivClose = null;
    target.llClose = null;
    target.llOpen = null;
    target.switchClose = null;
    target.switchOpen = null;
    target.flTime = null;
    target.mCheckBoxAutoClose = null;
  }
}
