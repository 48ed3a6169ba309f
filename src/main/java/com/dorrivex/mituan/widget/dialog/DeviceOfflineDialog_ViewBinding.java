/*
 * Connects the offline dialog's close icon and its positive and change buttons to the fields
 * declared on it. unbind releases them so the dialog holds no views after teardown.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceOfflineDialog_ViewBinding implements Unbinder {
  private DeviceOfflineDialog target;

  public DeviceOfflineDialog_ViewBinding(DeviceOfflineDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
  }

  @Override
  public void unbind() {
    DeviceOfflineDialog target = this.target;
    // A null target marks a cleared binding, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.btnPositive = null;
    target.btnChange = null;
  }
}
