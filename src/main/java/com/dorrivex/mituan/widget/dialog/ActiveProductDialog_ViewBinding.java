/*
 * ButterKnife binding that finds the dialog's three views in the inflated layout, assigns them to
 * its fields and routes taps on rl_content to onClick; unbind undoes all of it.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class ActiveProductDialog_ViewBinding implements Unbinder {
  private ActiveProductDialog target;

  private View rlContentView;

  public ActiveProductDialog_ViewBinding(final ActiveProductDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content' and method 'onClick'");
    target.rl_content = Utils.castView(view, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    // Kept only so unbind can detach the click listener.
    rlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveProductDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.iv_banner = null;
    target.tv_name = null;

    rlContentView.setOnClickListener(null);
    rlContentView = null;
  }
}
