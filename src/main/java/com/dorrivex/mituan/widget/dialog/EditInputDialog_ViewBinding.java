/*
 * Fills the input dialog's four view fields by id from a source view and nulls them again on
 * unbind.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class EditInputDialog_ViewBinding implements Unbinder {
  private EditInputDialog target;

  /**
   * Throws if any of the four ids is missing or holds a view of another type.
   */
  public EditInputDialog_ViewBinding(EditInputDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tvNegative, "field 'tvNegative'", AppCompatTextView.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    EditInputDialog target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views.
    target.tvTitle = null;
    target.etInput = null;
    target.tvNegative = null;
    target.tvPositive = null;
  }
}
