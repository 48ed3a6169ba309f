/*
 * Wires DeviceNetworkFailActivity's confirm view to its onClick and detaches it on unbind; it
 * binds only a listener, no fields.
 */
package com.dorrivex.mituan.ui.device.network;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceNetworkFailActivity_ViewBinding implements Unbinder {
  private DeviceNetworkFailActivity target;

  private View confirmButtonView;

  public DeviceNetworkFailActivity_ViewBinding(final DeviceNetworkFailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    confirmButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw; the listener is then removed so the view
    // no longer calls into the activity.
    target = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
