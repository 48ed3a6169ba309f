/*
 * Binds MyInfoActivity's view fields and clicks. The constructor looks up each required view in
 * source, casts it into the activity's field, and gives the five clickable rows a debouncing
 * listener that forwards to onClick. unbind reverses this by nulling the fields and detaching the
 * listeners, and may run only once.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.SettingLableLayout;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private MyInfoActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View viewHead;

  private View viewName;

  private View viewRelation;

  private View viewPrimision;

  private View viewLogout;

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.lable_head, "field 'lable_head' and method 'onClick'");
    target.lable_head = Utils.castView(view, R.id.lable_head, "field 'lable_head'", SettingLableLayout.class);
    viewHead = view;
    // The debouncing listener drops a click that follows one already handled in the same frame, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lable_name, "field 'lable_name' and method 'onClick'");
    target.lable_name = Utils.castView(view, R.id.lable_name, "field 'lable_name'", SettingLableLayout.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The phone and WeChat rows get no click listener, so they only display values.
    target.lable_phone = Utils.findRequiredViewAsType(source, R.id.lable_phone, "field 'lable_phone'", SettingLableLayout.class);
    target.lable_wechat_bind = Utils.findRequiredViewAsType(source, R.id.lable_wechat_bind, "field 'lable_wechat_bind'", SettingLableLayout.class);
    view = Utils.findRequiredView(source, R.id.lable_relation, "field 'lable_relation' and method 'onClick'");
    target.lable_relation = Utils.castView(view, R.id.lable_relation, "field 'lable_relation'", SettingLableLayout.class);
    viewRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lable_primision, "field 'lable_primision' and method 'onClick'");
    target.lable_primision = Utils.castView(view, R.id.lable_primision, "field 'lable_primision'", SettingLableLayout.class);
    viewPrimision = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClick'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lable_head = null;
    target.lable_name = null;
    target.lable_phone = null;
    target.lable_wechat_bind = null;
    target.lable_relation = null;
    target.lable_primision = null;
    target.tv_logout = null;

    // Removing the listeners stops these views from referring to the activity through the
    // anonymous listeners.
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewRelation.setOnClickListener(null);
    viewRelation = null;
    viewPrimision.setOnClickListener(null);
    viewPrimision = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
