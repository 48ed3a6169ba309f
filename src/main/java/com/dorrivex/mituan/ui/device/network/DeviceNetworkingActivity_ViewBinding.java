/*
 * Links the views of DeviceNetworkingActivity to its fields. The constructor looks up iv_hint in
 * the source view and checks its type; if the view is missing, the lookup throws. unbind clears
 * the field and allows only one call.
 */
package com.dorrivex.mituan.ui.device.network;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceNetworkingActivity_ViewBinding implements Unbinder {
  private DeviceNetworkingActivity target;

  public DeviceNetworkingActivity_ViewBinding(DeviceNetworkingActivity target, View source) {
    this.target = target;

    target.iv_hint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'iv_hint'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceNetworkingActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hint = null;
  }
}
