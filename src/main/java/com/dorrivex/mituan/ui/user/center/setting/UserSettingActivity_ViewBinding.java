/*
 * Binds UserSettingActivity's views for Butter Knife. The constructor looks up each required view
 * by id, fills the seven view fields, and gives all eight @OnClick views a debouncing listener
 * that forwards to target.onClick. Each clicked view is also kept in a field, so that unbind can
 * remove its listener and clear every reference.
 */
package com.dorrivex.mituan.ui.user.center.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which is how a second unbind is detected and rejected.
   */
  private UserSettingActivity target;

  private View view2131296527;

  private View view2131296525;

  private View view2131296526;

  private View view2131297086;

  private View view2131297105;

  private View view2131297038;

  private View view2131296983;

  private View view2131297064;

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing or has the wrong type, so the layout must
    // contain every id bound here.
    target.btnLoginout = Utils.findRequiredViewAsType(source, R.id.btn_loginout, "field 'btnLoginout'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivBindWeixin, "field 'ivBindWeixin' and method 'onClick'");
    target.ivBindWeixin = Utils.castView(view, R.id.ivBindWeixin, "field 'ivBindWeixin'", ImageView.class);
    view2131296527 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBindPhone, "field 'ivBindPhone' and method 'onClick'");
    target.ivBindPhone = Utils.castView(view, R.id.ivBindPhone, "field 'ivBindPhone'", ImageView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBindQQ, "field 'ivBindQQ' and method 'onClick'");
    target.ivBindQQ = Utils.castView(view, R.id.ivBindQQ, "field 'ivBindQQ'", ImageView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only take clicks and get no activity field; the stored reference exists for
    // unbind alone.
    view = Utils.findRequiredView(source, R.id.tv_praise, "method 'onClick'");
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131297105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view2131297038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // Unbinding twice throws IllegalStateException instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginout = null;
    target.tvNickName = null;
    target.ivEdit = null;
    target.ivHead = null;
    target.ivBindWeixin = null;
    target.ivBindPhone = null;
    target.ivBindQQ = null;

    // Listeners are detached so the views no longer hold the anonymous classes that refer to the
    // activity.
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131297086.setOnClickListener(null);
    view2131297086 = null;
    view2131297105.setOnClickListener(null);
    view2131297105 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
  }
}
