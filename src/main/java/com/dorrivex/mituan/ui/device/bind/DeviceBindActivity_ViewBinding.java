/*
 * Butterknife binding for the activity. It finds the required cancel view in the source, attaches
 * a debouncing click listener that forwards to the activity's onClick, and detaches it on unbind.
 */
package com.dorrivex.mituan.ui.device.bind;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceBindActivity_ViewBinding implements Unbinder {
  private DeviceBindActivity target;

  private View viewTvConcel;

  public DeviceBindActivity_ViewBinding(final DeviceBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_concel, "method 'onClick'");
    viewTvConcel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvConcel.setOnClickListener(null);
    viewTvConcel = null;
  }
}
