/*
 * ButterKnife binding that assigns ivClose and puts a debounced listener on btn_setting that calls
 * onClick; the close icon gets its listener from initialize instead. unbind nulls the field and
 * detaches the listener.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class BluetoothSettingDialog_ViewBinding implements Unbinder {
  private BluetoothSettingDialog target;

  private View btnSettingView;

  public BluetoothSettingDialog_ViewBinding(final BluetoothSettingDialog target, View source) {
    this.target = target;

    View view;
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    // Held only so unbind can remove the listener; the button has no field in the dialog.
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothSettingDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;

    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
