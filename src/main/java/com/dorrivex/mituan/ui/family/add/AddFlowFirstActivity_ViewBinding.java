/*
 * Binds AddFlowFirstActivity's eight annotated view fields from a root view and clears them again.
 * The constructor looks up each one by id with its required type, and unbind nulls the same fields
 * once. No click listeners are attached here, so the activity wires all of its own clicks.
 */
package com.dorrivex.mituan.ui.family.add;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class AddFlowFirstActivity_ViewBinding implements Unbinder {
  private AddFlowFirstActivity target;

  public AddFlowFirstActivity_ViewBinding(AddFlowFirstActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type.
    target.ivDad = Utils.findRequiredViewAsType(source, R.id.iv_dad, "field 'ivDad'", RadioButton.class);
    target.ivMom = Utils.findRequiredViewAsType(source, R.id.iv_mom, "field 'ivMom'", RadioButton.class);
    target.ivYeye = Utils.findRequiredViewAsType(source, R.id.iv_yeye, "field 'ivYeye'", RadioButton.class);
    target.ivWaipo = Utils.findRequiredViewAsType(source, R.id.iv_waipo, "field 'ivWaipo'", RadioButton.class);
    target.ivNainai = Utils.findRequiredViewAsType(source, R.id.iv_nainai, "field 'ivNainai'", RadioButton.class);
    target.ivWaigong = Utils.findRequiredViewAsType(source, R.id.iv_waigong, "field 'ivWaigong'", RadioButton.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFlowFirstActivity target = this.target;
    // A second unbind call throws because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDad = null;
    target.ivMom = null;
    target.ivYeye = null;
    target.ivWaipo = null;
    target.ivNainai = null;
    target.ivWaigong = null;
    target.etRelation = null;
    target.btnPositive = null;
  }
}
