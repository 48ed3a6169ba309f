/*
 * Binds SexEditActivity's two option views to its fields and sends clicks on either one to its
 * onClick through a debouncing listener. The clicked views are also kept here. unbind can then
 * remove both listeners after it has nulled the activity's fields, so the views stop calling into
 * the activity.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class SexEditActivity_ViewBinding implements Unbinder {
  private SexEditActivity target;

  /**
   * These are separate from the activity's fields because unbind nulls those fields before it
   * detaches the listeners.
   */
  private View girlClickListenerView;
  private View boyClickListenerView;

  public SexEditActivity_ViewBinding(final SexEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_sex_girl, "field 'tv_sex_girl' and method 'onClick'");
    target.tv_sex_girl = Utils.castView(view, R.id.tv_sex_girl, "field 'tv_sex_girl'", TextView.class);
    girlClickListenerView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_boy, "field 'tv_sex_boy' and method 'onClick'");
    target.tv_sex_boy = Utils.castView(view, R.id.tv_sex_boy, "field 'tv_sex_boy'", TextView.class);
    boyClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SexEditActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sex_girl = null;
    target.tv_sex_boy = null;

    // Removing the listeners stops clicks from reaching the released activity.
    girlClickListenerView.setOnClickListener(null);
    girlClickListenerView = null;
    boyClickListenerView.setOnClickListener(null);
    boyClickListenerView = null;
  }
}
