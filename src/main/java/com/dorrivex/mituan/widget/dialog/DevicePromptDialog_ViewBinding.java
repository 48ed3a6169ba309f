/*
 * Finds the prompt dialog's content text, close icon and two buttons by id and stores them in its
 * fields. unbind nulls all four after marking the binding cleared, and throws if called again.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DevicePromptDialog_ViewBinding implements Unbinder {
  private DevicePromptDialog target;

  public DevicePromptDialog_ViewBinding(DevicePromptDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the layout lacks the id or the
    // view has another class, so a layout mismatch shows up at bind time.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tvNegative, "field 'tvNegative'", Button.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", Button.class);
  }

  @Override
  public void unbind() {
    DevicePromptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivClose = null;
    target.tvNegative = null;
    target.tvPositive = null;
  }
}
