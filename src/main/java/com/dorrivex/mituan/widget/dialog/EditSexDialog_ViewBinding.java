/*
 * Connects an EditSexDialog to the views of its inflated layout: the constructor looks up six
 * views by id and writes them into the dialog's fields, and unbind clears them again. The
 * constructor must run after the layout exists, and unbind may be called only once.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class EditSexDialog_ViewBinding implements Unbinder {
  private EditSexDialog target;

  public EditSexDialog_ViewBinding(EditSexDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the layout and the fields must agree.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.rbtnBoy = Utils.findRequiredViewAsType(source, R.id.rbtnBoy, "field 'rbtnBoy'", AppCompatRadioButton.class);
    target.rbtnGirl = Utils.findRequiredViewAsType(source, R.id.rbtnGirl, "field 'rbtnGirl'", AppCompatRadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'rgSex'", RadioGroup.class);
    target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tvNegative, "field 'tvNegative'", AppCompatTextView.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    EditSexDialog target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rbtnBoy = null;
    target.rbtnGirl = null;
    target.rgSex = null;
    target.tvNegative = null;
    target.tvPositive = null;
  }
}
