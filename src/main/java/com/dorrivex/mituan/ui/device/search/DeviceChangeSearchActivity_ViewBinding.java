/*
 * Links the views of DeviceChangeSearchActivity to its fields. The constructor looks up the cancel
 * button and the second hint text in the source view and checks each type; a missing view makes
 * the lookup throw. unbind nulls both fields and may be called only once.
 */
package com.dorrivex.mituan.ui.device.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceChangeSearchActivity_ViewBinding implements Unbinder {
  private DeviceChangeSearchActivity target;

  public DeviceChangeSearchActivity_ViewBinding(DeviceChangeSearchActivity target, View source) {
    this.target = target;

    target.btnCancal = Utils.findRequiredViewAsType(source, R.id.btn_cancal, "field 'btnCancal'", Button.class);
    target.tvHintSecond = Utils.findRequiredViewAsType(source, R.id.tv_hint_second, "field 'tvHintSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceChangeSearchActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancal = null;
    target.tvHintSecond = null;
  }
}
