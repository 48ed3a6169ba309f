/*
 * Looks up the five unlock dialog views by id in a source view, assigns them to the dialog's
 * fields, and clears them again on unbind.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceUnlockDialog_ViewBinding implements Unbinder {
  private DeviceUnlockDialog target;

  public DeviceUnlockDialog_ViewBinding(DeviceUnlockDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, which stops the binding.
    target.btnUnlock = Utils.findRequiredViewAsType(source, R.id.btn_unlock, "field 'btnUnlock'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnCancal = Utils.findRequiredViewAsType(source, R.id.btn_cancal, "field 'btnCancal'", Button.class);
  }

  @Override
  public void unbind() {
    DeviceUnlockDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's hold on its views.
    target.btnUnlock = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.tvContent = null;
    target.btnCancal = null;
  }
}
