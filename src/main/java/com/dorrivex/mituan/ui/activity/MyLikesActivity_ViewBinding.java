/*
 * Binds MyLikesActivity's title text and routes the back button's debounced clicks to onClick;
 * unbind clears both and throws if called a second time.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class MyLikesActivity_ViewBinding implements Unbinder {
  private MyLikesActivity target;

  /**
   * The back button has no field on the activity and is kept here only so unbind can detach its
   * listener.
   */
  private View viewBack;

  public MyLikesActivity_ViewBinding(final MyLikesActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyLikesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
