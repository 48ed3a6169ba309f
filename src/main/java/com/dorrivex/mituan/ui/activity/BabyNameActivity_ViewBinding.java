/*
 * Binds BabyNameActivity's three views from a layout root and routes taps on the finish button to
 * its onClick through a debouncing listener. unbind clears those fields and the listener, and it
 * can succeed only once.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class BabyNameActivity_ViewBinding implements Unbinder {
  private BabyNameActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the target's tv_finish field has
   * been nulled.
   */
  private View finishView;

  public BabyNameActivity_ViewBinding(final BabyNameActivity target, View source) {
    this.target = target;

    View view;
    target.et_baby_name = Utils.findRequiredViewAsType(source, R.id.et_baby_name, "field 'et_baby_name'", EditText.class);
    // A missing view throws at bind time, and the quoted text names the field and method in the
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    BabyNameActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_baby_name = null;
    target.tv_finish = null;
    target.tv_tips = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
