/*
 * Binds the single text view of DeviceLoadingDialog by id in the constructor and clears it in
 * unbind; the lookup throws, naming 'tvContent', if the view is missing or is not a TextView.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceLoadingDialog_ViewBinding implements Unbinder {
  private DeviceLoadingDialog target;

  @UiThread
  public DeviceLoadingDialog_ViewBinding(DeviceLoadingDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceLoadingDialog target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
