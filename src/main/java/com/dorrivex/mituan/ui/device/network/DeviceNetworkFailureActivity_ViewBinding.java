/*
 * Finds the failure screen's two buttons and content text by id and stores them in the activity's
 * fields. unbind nulls those fields so they no longer point into the view tree. Because unbind
 * clears target first, a second call throws IllegalStateException.
 */
package com.dorrivex.mituan.ui.device.network;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceNetworkFailureActivity_ViewBinding implements Unbinder {
  private DeviceNetworkFailureActivity target;

  public DeviceNetworkFailureActivity_ViewBinding(DeviceNetworkFailureActivity target,
      View source) {
    this.target = target;

    target.btnCancal = Utils.findRequiredViewAsType(source, R.id.btn_cancal, "field 'btnCancal'", Button.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceNetworkFailureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancal = null;
    target.btnReset = null;
    target.tvContent = null;
  }
}
