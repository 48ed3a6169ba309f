/*
 * Finds the success screen's content text and stores it in tvContent, and sends btn_see clicks
 * through a debouncing listener to onClick. btn_see is kept only in viewBtnSee, not in the
 * activity, so unbind can remove its listener. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.dorrivex.mituan.ui.device.network;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceNetworkSuccessActivity_ViewBinding implements Unbinder {
  private DeviceNetworkSuccessActivity target;

  private View viewBtnSee;

  public DeviceNetworkSuccessActivity_ViewBinding(final DeviceNetworkSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_see, "method 'onClick'");
    viewBtnSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNetworkSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    viewBtnSee.setOnClickListener(null);
    viewBtnSee = null;
  }
}
