/*
 * Fills the dialog's four view fields by id and type, sends debounced clicks on tv_bt to its
 * onClick, and reverses both on unbind.
 */
package com.dorrivex.mituan.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class ChangeNetworkDialog_ViewBinding implements Unbinder {
  private ChangeNetworkDialog target;

  private View tvBtView;

  public ChangeNetworkDialog_ViewBinding(final ChangeNetworkDialog target, View source) {
    this.target = target;

    View view;
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    // tv_bt is looked up once and used twice: cast to TextView for the field, and kept raw in
    // tvBtView so unbind can remove its listener; a missing id fails the binding.
    view = Utils.findRequiredView(source, R.id.tv_bt, "field 'tv_bt' and method 'onClick'");
    target.tv_bt = Utils.castView(view, R.id.tv_bt, "field 'tv_bt'", TextView.class);
    tvBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeNetworkDialog target = this.target;
    // A local copy is taken, a second unbind throws, and then every field and the listener are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status = null;
    target.tv_bt = null;
    target.tv_status = null;
    target.tv_tips = null;

    tvBtView.setOnClickListener(null);
    tvBtView = null;
  }
}
