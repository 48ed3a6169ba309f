/*
 * Assigns the six permission dialog views, found by id in a source view, to the dialog's fields,
 * and clears them again on unbind.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class EditAuthDialog_ViewBinding implements Unbinder {
  private EditAuthDialog target;

  /**
   * Each lookup throws if the layout lacks the id or holds another view type there, so binding
   * succeeds only when all six views exist.
   */
  public EditAuthDialog_ViewBinding(EditAuthDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.rbtnMember = Utils.findRequiredViewAsType(source, R.id.rbtnMember, "field 'rbtnMember'", AppCompatRadioButton.class);
    target.rbtnAdmin = Utils.findRequiredViewAsType(source, R.id.rbtnAdmin, "field 'rbtnAdmin'", AppCompatRadioButton.class);
    target.rgAuth = Utils.findRequiredViewAsType(source, R.id.rgAuth, "field 'rgAuth'", RadioGroup.class);
    target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tvNegative, "field 'tvNegative'", AppCompatTextView.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    EditAuthDialog target = this.target;
    // unbind works only once; because target is already cleared, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to the views.
    target.tvTitle = null;
    target.rbtnMember = null;
    target.rbtnAdmin = null;
    target.rgAuth = null;
    target.tvNegative = null;
    target.tvPositive = null;
  }
}
