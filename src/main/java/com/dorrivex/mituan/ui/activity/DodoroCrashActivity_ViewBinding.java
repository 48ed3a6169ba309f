/*
 * Binds the crash page's tv_exit and tv_chongqi views so that taps reach
 * DodoroCrashActivity.onClick through debouncing listeners. It injects no view fields into the
 * activity. unbind may run only once, and it detaches both listeners.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DodoroCrashActivity_ViewBinding implements Unbinder {
  private DodoroCrashActivity target;

  private View exitView;

  private View restartView;

  public DodoroCrashActivity_ViewBinding(DodoroCrashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if either id is missing from source, so the crash layout must
    // contain both views.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chongqi, "method 'onClick'");
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    exitView.setOnClickListener(null);
    exitView = null;
    restartView.setOnClickListener(null);
    restartView = null;
  }
}
