/*
 * Binds the loading dialog's close icon and GIF view from the inflated layout into its fields, and
 * unbind nulls them. findRequiredViewAsType throws if a view is missing or has the wrong type, and
 * a second unbind throws IllegalStateException.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

import pl.droidsonroids.gif.GifImageView;

public class DeviceNetworkLoadingDialog_ViewBinding implements Unbinder {
  private DeviceNetworkLoadingDialog target;

  public DeviceNetworkLoadingDialog_ViewBinding(DeviceNetworkLoadingDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", GifImageView.class);
  }

  @Override
  public void unbind() {
    DeviceNetworkLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivLoading = null;
  }
}
