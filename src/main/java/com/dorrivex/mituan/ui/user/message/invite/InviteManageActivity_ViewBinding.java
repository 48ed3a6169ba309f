/*
 * Connects the annotated fields of InviteManageActivity to views in the given layout and routes
 * iv_back clicks to the activity's onClick. The constructor fills all nine fields with
 * type-checked lookups that fail when a view is missing or of the wrong class, then wraps the back
 * view's listener in a DebouncingOnClickListener, which drops rapid repeat clicks. unbind reverses
 * this by nulling every field and removing the back listener, and a second call throws because
 * target is already null.
 */
package com.dorrivex.mituan.ui.user.message.invite;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class InviteManageActivity_ViewBinding implements Unbinder {
  private InviteManageActivity target;

  /**
   * Kept only so unbind can remove the click listener; iv_back has no field in the activity.
   */
  private View backView;

  public InviteManageActivity_ViewBinding(final InviteManageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivDad = Utils.findRequiredViewAsType(source, R.id.iv_dad, "field 'ivDad'", RadioButton.class);
    target.ivMom = Utils.findRequiredViewAsType(source, R.id.iv_mom, "field 'ivMom'", RadioButton.class);
    target.ivYeye = Utils.findRequiredViewAsType(source, R.id.iv_yeye, "field 'ivYeye'", RadioButton.class);
    target.ivWaipo = Utils.findRequiredViewAsType(source, R.id.iv_waipo, "field 'ivWaipo'", RadioButton.class);
    target.ivNainai = Utils.findRequiredViewAsType(source, R.id.iv_nainai, "field 'ivNainai'", RadioButton.class);
    target.ivWaigong = Utils.findRequiredViewAsType(source, R.id.iv_waigong, "field 'ivWaigong'", RadioButton.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivDad = null;
    target.ivMom = null;
    target.ivYeye = null;
    target.ivWaipo = null;
    target.ivNainai = null;
    target.ivWaigong = null;
    target.etRelation = null;
    target.btnPositive = null;

    // Removing the listener stops a later click from calling onClick on an activity whose bound
    // views are now null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
