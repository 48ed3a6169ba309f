/*
 * Connects DeviceCheckStatusActivity's five @BindView fields to views in the inflated layout and
 * releases them again. The constructor looks each view up by id and casts it. unbind drops the
 * activity reference before nulling the fields, so a second unbind call throws
 * IllegalStateException.
 */
package com.dorrivex.mituan.ui.device.check;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceCheckStatusActivity_ViewBinding implements Unbinder {
  private DeviceCheckStatusActivity target;

  public DeviceCheckStatusActivity_ViewBinding(DeviceCheckStatusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name only feeds that error message.
    target.btnCancal = Utils.findRequiredViewAsType(source, R.id.btn_cancal, "field 'btnCancal'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.cbOpen = Utils.findRequiredViewAsType(source, R.id.cb_open, "field 'cbOpen'", CheckBox.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceCheckStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancal = null;
    target.btnNext = null;
    target.tvHelp = null;
    target.cbOpen = null;
    target.tvHint = null;
  }
}
