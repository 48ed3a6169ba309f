/*
 * ButterKnife binding for the baby settings dialog. It assigns eight view fields from the inflated
 * layout and puts a debounced listener on each of the six ids named in @OnClick, all calling
 * target.onClick. Views that carry a listener are also kept here so unbind can detach them. unbind
 * nulls every field it set and throws if called twice.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class BabySettingDialog_ViewBinding implements Unbinder {
  private BabySettingDialog target;

  /**
   * One field per view that carries a listener, used only by unbind.
   */
  private View ivAddHeadView;

  private View tvSexBoyView;

  private View tvSexGirlView;

  private View tvRelationView;

  private View ivCloseView;

  private View tvConfirmView;

  public BabySettingDialog_ViewBinding(final BabySettingDialog target, View source) {
    this.target = target;

    View view;
    // btn_delete_child, iv_head and tv_birthday get no listener here; initialize attaches plain,
    // non-debounced ones itself.
    target.btnChild = Utils.findRequiredViewAsType(source, R.id.btn_delete_child, "field 'btnChild'", TextView.class);
    target.ivChildHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivChildHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_head, "field 'iv_add_head' and method 'onClick'");
    target.iv_add_head = Utils.castView(view, R.id.iv_add_head, "field 'iv_add_head'", ImageView.class);
    ivAddHeadView = view;
    // DebouncingOnClickListener ignores a repeat tap that comes right after the previous one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex_boy, "field 'tv_sex_boy' and method 'onClick'");
    target.tv_sex_boy = Utils.castView(view, R.id.tv_sex_boy, "field 'tv_sex_boy'", TextView.class);
    tvSexBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_girl, "field 'tv_sex_girl' and method 'onClick'");
    target.tv_sex_girl = Utils.castView(view, R.id.tv_sex_girl, "field 'tv_sex_girl'", TextView.class);
    tvSexGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A missing id or a view of the wrong type throws with this field description in the message.
    view = Utils.findRequiredView(source, R.id.tv_relation, "field 'tvRelation' and method 'onClick'");
    target.tvRelation = Utils.castView(view, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    tvRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_close and tv_confirm have no field in the dialog, so they are looked up only for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BabySettingDialog target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChild = null;
    target.ivChildHead = null;
    target.iv_add_head = null;
    target.tv_birthday = null;
    target.et_nickname = null;
    target.tv_sex_boy = null;
    target.tv_sex_girl = null;
    target.tvRelation = null;

    // Listeners are removed as well as the references dropped, so these views no longer call back
    // into the dialog.
    ivAddHeadView.setOnClickListener(null);
    ivAddHeadView = null;
    tvSexBoyView.setOnClickListener(null);
    tvSexBoyView = null;
    tvSexGirlView.setOnClickListener(null);
    tvSexGirlView = null;
    tvRelationView.setOnClickListener(null);
    tvRelationView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
