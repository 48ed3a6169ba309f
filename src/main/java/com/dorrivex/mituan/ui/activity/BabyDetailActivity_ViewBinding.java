/*
 * Connects BabyDetailActivity to its layout in the ButterKnife style. It assigns five view fields,
 * and each of those views is also a click source routed to the activity's single onClick, which
 * tells them apart by view id. The same views are kept in fields of this object so that unbind can
 * remove their listeners after clearing the activity's references. Binding happens once, in the
 * constructor; unbind may be called only once after that.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.SettingLableLayout;

public class BabyDetailActivity_ViewBinding implements Unbinder {
  private BabyDetailActivity target;

  private View viewLableHead;

  private View viewLableName;

  private View viewLableBirthday;

  private View viewLableSex;

  private View viewDeleteBaby;

  public BabyDetailActivity_ViewBinding(final BabyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // SettingLableLayout, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.lable_head, "field 'lable_head' and method 'onClick'");
    target.lable_head = Utils.castView(view, R.id.lable_head, "field 'lable_head'", SettingLableLayout.class);
    viewLableHead = view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores a second click arriving
    // before the first one has been handled, which helps avoid opening the same editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lable_name, "field 'lable_name' and method 'onClick'");
    target.lable_name = Utils.castView(view, R.id.lable_name, "field 'lable_name'", SettingLableLayout.class);
    viewLableName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lable_birthday, "field 'lable_birthday' and method 'onClick'");
    target.lable_birthday = Utils.castView(view, R.id.lable_birthday, "field 'lable_birthday'", SettingLableLayout.class);
    viewLableBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lable_sex, "field 'lable_sex' and method 'onClick'");
    target.lable_sex = Utils.castView(view, R.id.lable_sex, "field 'lable_sex'", SettingLableLayout.class);
    viewLableSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete view is both a field, whose text and enabled state the activity changes during
    // deletion, and a click source.
    view = Utils.findRequiredView(source, R.id.tv_delete_baby, "field 'tv_delete_baby' and method 'onClick'");
    target.tv_delete_baby = Utils.castView(view, R.id.tv_delete_baby, "field 'tv_delete_baby'", TextView.class);
    viewDeleteBaby = view;
    // Because onClick reaches the delete handler through this listener, disabling the view stops
    // further clicks only if the view itself honours setEnabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BabyDetailActivity target = this.target;
    // A second call throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that runs later, such as onActivityResult, finds null
    // fields; the name and sex handlers there check for this.
    target.lable_head = null;
    target.lable_name = null;
    target.lable_birthday = null;
    target.lable_sex = null;
    target.tv_delete_baby = null;

    // Each listener is cleared before its view reference is dropped, so the views stop holding
    // anonymous classes that point back at the activity.
    viewLableHead.setOnClickListener(null);
    viewLableHead = null;
    viewLableName.setOnClickListener(null);
    viewLableName = null;
    viewLableBirthday.setOnClickListener(null);
    viewLableBirthday = null;
    viewLableSex.setOnClickListener(null);
    viewLableSex = null;
    viewDeleteBaby.setOnClickListener(null);
    viewDeleteBaby = null;
  }
}
