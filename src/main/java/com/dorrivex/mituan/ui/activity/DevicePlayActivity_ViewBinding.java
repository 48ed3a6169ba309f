/*
 * Connects the DevicePlayActivity layout's nine clickable views to the activity's single onClick
 * handler, on top of whatever the base play binding connects. The constructor lets the superclass
 * bind first, then looks up each view by id and attaches a debouncing listener that passes the
 * tapped view to target.onClick, where the view id decides the action. unbind undoes this and may
 * run only once: it removes every listener and drops every held view before the superclass
 * releases its own bindings.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DevicePlayActivity_ViewBinding extends BasePlayActivity_ViewBinding {
  /**
   * Doubles as the bound-state flag: it is non-null from construction until unbind, and unbind
   * rejects a second call once it is null.
   */
  private DevicePlayActivity target;

  private View lableView;

  private View randomView;

  private View clockView;

  private View likeView;

  private View detailView;

  private View historyView;

  private View playControlView;

  private View preView;

  private View nextView;

  public DevicePlayActivity_ViewBinding(DevicePlayActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws instead of returning null when an id is absent from source, so every
    // view looked up below must exist in the layout this binding is used with.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_lable, "method 'onClick'");
    lableView = view;
    // The listener captures the constructor parameter, not the field, so nulling the field alone
    // would not release the activity; only removing the listener in unbind does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_random, "method 'onClick'");
    randomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock, "method 'onClick'");
    clockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "method 'onClick'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_control, "method 'onClick'");
    playControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onClick'");
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears this level's nine listeners and view references, then hands off to super.unbind to
   * release what the base constructor bound.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    lableView.setOnClickListener(null);
    lableView = null;
    randomView.setOnClickListener(null);
    randomView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    playControlView.setOnClickListener(null);
    playControlView = null;
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
