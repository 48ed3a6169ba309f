/*
 * Connects MemberSettingDialog to its inflated layout. The constructor looks up each view by id,
 * assigns the nineteen annotated fields and attaches a click listener to the nine ids in onClick's
 * annotation, each forwarding to target.onClick. References to the clickable views are kept so
 * unbind can detach their listeners. unbind nulls every field and listener and can run only once
 * per binding.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class MemberSettingDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as released.
   */
  private MemberSettingDialog target;

  /**
   * This and the other view fields are held only so unbind can remove the listener from each
   * clickable view.
   */
  private View viewAddHead;

  private View viewRemoveFamily;

  private View viewRelation;

  private View viewSexGirl;

  private View viewSexBoy;

  private View viewAdmin;

  private View viewMember;

  private View viewClose;

  private View viewConfirm;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes the constructor
   * throw, and the quoted description names the field or method in the error message.
   */
  public MemberSettingDialog_ViewBinding(MemberSettingDialog target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast into the field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.iv_add_head, "field 'iv_add_head' and method 'onClick'");
    target.iv_add_head = Utils.castView(view, R.id.iv_add_head, "field 'iv_add_head'", ImageView.class);
    viewAddHead = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove_family, "field 'tv_remove_family' and method 'onClick'");
    target.tv_remove_family = Utils.castView(view, R.id.tv_remove_family, "field 'tv_remove_family'", TextView.class);
    viewRemoveFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_relation, "field 'tvRelation' and method 'onClick'");
    target.tvRelation = Utils.castView(view, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    viewRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_limit = Utils.findRequiredViewAsType(source, R.id.ll_limit, "field 'll_limit'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // These four fields are plain Views, so the found view is assigned without a cast.
    target.view_remark = Utils.findRequiredView(source, R.id.view_remark, "field 'view_remark'");
    target.view_sex = Utils.findRequiredView(source, R.id.view_sex, "field 'view_sex'");
    target.view_relation = Utils.findRequiredView(source, R.id.view_relation, "field 'view_relation'");
    target.view_limit = Utils.findRequiredView(source, R.id.view_limit, "field 'view_limit'");
    view = Utils.findRequiredView(source, R.id.tv_sex_girl, "field 'tv_sex_girl' and method 'onClick'");
    target.tv_sex_girl = Utils.castView(view, R.id.tv_sex_girl, "field 'tv_sex_girl'", TextView.class);
    viewSexGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_boy, "field 'tv_sex_boy' and method 'onClick'");
    target.tv_sex_boy = Utils.castView(view, R.id.tv_sex_boy, "field 'tv_sex_boy'", TextView.class);
    viewSexBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_builder = Utils.findRequiredViewAsType(source, R.id.tv_builder, "field 'tv_builder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_admin, "field 'tv_admin' and method 'onClick'");
    target.tv_admin = Utils.castView(view, R.id.tv_admin, "field 'tv_admin'", TextView.class);
    viewAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tv_member' and method 'onClick'");
    target.tv_member = Utils.castView(view, R.id.tv_member, "field 'tv_member'", TextView.class);
    viewMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_close and tv_confirm have no field in the dialog; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before being cleared, so a second call finds null and throws
    // IllegalStateException instead of clearing twice.
    MemberSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are all null, so the dialog must not touch them once
    // unbound.
    target.iv_add_head = null;
    target.ivHead = null;
    target.tv_title = null;
    target.tv_remove_family = null;
    target.et_nickname = null;
    target.tvRelation = null;
    target.ll_limit = null;
    target.ll_remark = null;
    target.ll_sex = null;
    target.et_remark = null;
    target.view_remark = null;
    target.view_sex = null;
    target.view_relation = null;
    target.view_limit = null;
    target.tv_sex_girl = null;
    target.tv_sex_boy = null;
    target.tv_builder = null;
    target.tv_admin = null;
    target.tv_member = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the dialog.
    viewAddHead.setOnClickListener(null);
    viewAddHead = null;
    viewRemoveFamily.setOnClickListener(null);
    viewRemoveFamily = null;
    viewRelation.setOnClickListener(null);
    viewRelation = null;
    viewSexGirl.setOnClickListener(null);
    viewSexGirl = null;
    viewSexBoy.setOnClickListener(null);
    viewSexBoy = null;
    viewAdmin.setOnClickListener(null);
    viewAdmin = null;
    viewMember.setOnClickListener(null);
    viewMember = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
