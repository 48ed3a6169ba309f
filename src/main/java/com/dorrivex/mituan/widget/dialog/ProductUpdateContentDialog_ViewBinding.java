/*
 * Binds the four view fields of ProductUpdateContentDialog by id from the inflated layout; each
 * lookup throws if its view is missing or of the wrong type. No click listeners are set here.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class ProductUpdateContentDialog_ViewBinding implements Unbinder {
  private ProductUpdateContentDialog target;

  public ProductUpdateContentDialog_ViewBinding(ProductUpdateContentDialog target, View source) {
    this.target = target;

    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductUpdateContentDialog target = this.target;
    // target doubles as the cleared flag, so only the first call nulls the fields and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_banner = null;
    target.tv_title = null;
    target.tv_update_content = null;
    target.tv_new = null;
  }
}
