/*
 * Wires the activity's cancel button to its onClick through a debouncing click listener and
 * removes that wiring on unbind.
 */
package com.dorrivex.mituan.ui.device.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceSearchActivity_ViewBinding implements Unbinder {
  private DeviceSearchActivity target;

  private View btnCancalView;

  public DeviceSearchActivity_ViewBinding(final DeviceSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancal, "method 'onClick'");
    btnCancalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; target is cleared first, then the listener is detached so the button
    // no longer reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancalView.setOnClickListener(null);
    btnCancalView = null;
  }
}
