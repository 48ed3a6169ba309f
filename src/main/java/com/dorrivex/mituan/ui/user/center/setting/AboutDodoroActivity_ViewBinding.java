/*
 * Binds the about screen's views: it assigns tv_version and gives each of the four tappable views
 * a debounced click listener that forwards to AboutDodoroActivity.onClick. It keeps each view
 * reference so that unbind can detach those listeners and clear the activity's field. Only one
 * unbind is allowed; a second call throws IllegalStateException.
 */
package com.dorrivex.mituan.ui.user.center.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class AboutDodoroActivity_ViewBinding implements Unbinder {
  private AboutDodoroActivity target;

  private View updateView;

  private View helpView;

  private View userProtocolView;

  private View privateView;

  public AboutDodoroActivity_ViewBinding(final AboutDodoroActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout, and the quoted description
    // names the field or method in the message.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    updateView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "method 'onClick'");
    privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutDodoroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.tv_version = null;

    updateView.setOnClickListener(null);
    updateView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privateView.setOnClickListener(null);
    privateView = null;
  }
}
