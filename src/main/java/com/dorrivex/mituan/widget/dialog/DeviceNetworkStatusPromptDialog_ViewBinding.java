/*
 * Looks up the prompt dialog's close icon, hint image, wait and change buttons and button row in
 * the inflated layout, and assigns each to its field. Every lookup throws if the id is absent or
 * the view has another type.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceNetworkStatusPromptDialog_ViewBinding implements Unbinder {
  private DeviceNetworkStatusPromptDialog target;

  public DeviceNetworkStatusPromptDialog_ViewBinding(DeviceNetworkStatusPromptDialog target,
      View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.btnWait = Utils.findRequiredViewAsType(source, R.id.btn_wait, "field 'btnWait'", TextView.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", TextView.class);
    target.ClButton = Utils.findRequiredViewAsType(source, R.id.Cl_button, "field 'ClButton'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DeviceNetworkStatusPromptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are, so a second unbind fails fast with
    // IllegalStateException.
    this.target = null;

    target.ivClose = null;
    target.ivHint = null;
    target.btnWait = null;
    target.btnChange = null;
    target.ClButton = null;
  }
}
