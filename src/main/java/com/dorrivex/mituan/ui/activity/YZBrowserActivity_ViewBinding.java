/*
 * Connects YZBrowserActivity's annotated fields and its click handler to views under a source
 * view, and undoes that in unbind.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.youzan.androidsdkx5.YouzanBrowser;

public class YZBrowserActivity_ViewBinding implements Unbinder {
  private YZBrowserActivity target;

  private View closeView;

  public YZBrowserActivity_ViewBinding(final YZBrowserActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, so the layout must
    // hold both views.
    target.youzan_webview = Utils.findRequiredViewAsType(source, R.id.youzan_webview, "field 'youzan_webview'", YouzanBrowser.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.actionbar_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    // Taps go through a debouncing listener to target.onClick. A view keeps only one click
    // listener, so a later setOnClickListener on iv_close, such as ActionBarHelper.setCloseButton,
    // replaces this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    YZBrowserActivity target = this.target;
    // A second unbind throws because target is already null. The fields and the listener are
    // cleared so the views no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youzan_webview = null;
    target.progressBar = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
