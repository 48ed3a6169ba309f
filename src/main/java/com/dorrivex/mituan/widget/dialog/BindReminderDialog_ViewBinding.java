/*
 * ButterKnife binding that assigns the dialog's two buttons without attaching listeners, because
 * initialize registers the dialog itself for their clicks; unbind nulls both.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class BindReminderDialog_ViewBinding implements Unbinder {
  private BindReminderDialog target;

  public BindReminderDialog_ViewBinding(BindReminderDialog target, View source) {
    this.target = target;

    target.btnCancal = Utils.findRequiredViewAsType(source, R.id.btn_cancal, "field 'btnCancal'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
  }

  @Override
  public void unbind() {
    BindReminderDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancal = null;
    target.btnPositive = null;
  }
}
