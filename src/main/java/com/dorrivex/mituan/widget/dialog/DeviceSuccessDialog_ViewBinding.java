/*
 * Assigns the success dialog's content text and confirm button from the inflated layout, throwing
 * if either id is missing or has the wrong type. unbind nulls both after marking the binding
 * cleared, so a repeated unbind throws.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceSuccessDialog_ViewBinding implements Unbinder {
  private DeviceSuccessDialog target;

  public DeviceSuccessDialog_ViewBinding(DeviceSuccessDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tv_confirm = null;
  }
}
