/*
 * Fills a GiveProductDialog's message and cancel text views from its layout by id, throwing if
 * either is missing or is not a TextView. Unbind clears both fields and throws if called again.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class GiveProductDialog_ViewBinding implements Unbinder {
  private GiveProductDialog target;

  public GiveProductDialog_ViewBinding(GiveProductDialog target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    GiveProductDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_cancel = null;
  }
}
