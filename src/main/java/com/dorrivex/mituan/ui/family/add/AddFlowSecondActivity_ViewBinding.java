/*
 * Binds AddFlowSecondActivity's views and routes clicks on tv_sex_boy, tv_sex_girl and tv_add_head
 * to its onClick(View) through debouncing listeners. The constructor fills five fields and keeps
 * the three clicked views so that unbind can detach their listeners; unbind clears fields and
 * listeners only once. btn_finish is bound as a field only, so its clicks depend on the listener
 * the activity sets itself.
 */
package com.dorrivex.mituan.ui.family.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class AddFlowSecondActivity_ViewBinding implements Unbinder {
  private AddFlowSecondActivity target;

  /**
   * These three views are kept so unbind can remove their listeners; tv_add_head has no field in
   * the activity, so viewAddHead is its only reference here.
   */
  private View viewSexBoy;

  private View viewSexGirl;

  private View viewAddHead;

  public AddFlowSecondActivity_ViewBinding(final AddFlowSecondActivity target, View source) {
    this.target = target;

    View view;
    target.llCheckDate = Utils.findRequiredViewAsType(source, R.id.ll_check_date, "field 'llCheckDate'", LinearLayout.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", TextView.class);
    // findRequiredView then castView splits the lookup from the type check, so the same view can
    // be stored in a field and given a listener; a missing id throws an error naming both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.tv_sex_boy, "field 'tv_sex_boy' and method 'onClick'");
    target.tv_sex_boy = Utils.castView(view, R.id.tv_sex_boy, "field 'tv_sex_boy'", TextView.class);
    viewSexBoy = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the current
    // click has been dispatched, so a fast double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_girl, "field 'tv_sex_girl' and method 'onClick'");
    target.tv_sex_girl = Utils.castView(view, R.id.tv_sex_girl, "field 'tv_sex_girl'", TextView.class);
    viewSexGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // Method-only binding: the view gets a listener but no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_add_head, "method 'onClick'");
    viewAddHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFlowSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCheckDate = null;
    target.btnFinish = null;
    target.tv_sex_boy = null;
    target.tv_sex_girl = null;
    target.iv_head = null;

    // Listeners are removed before the references are dropped so these views no longer call into
    // the unbound activity.
    viewSexBoy.setOnClickListener(null);
    viewSexBoy = null;
    viewSexGirl.setOnClickListener(null);
    viewSexGirl = null;
    viewAddHead.setOnClickListener(null);
    viewAddHead = null;
  }
}
