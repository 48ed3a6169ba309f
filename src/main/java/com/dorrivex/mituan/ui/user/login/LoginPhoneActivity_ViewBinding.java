/*
 * This binding looks up et_phone and tv_next by id, assigns them to LoginPhoneActivity's fields,
 * and gives tv_next a debouncing listener that forwards to onClick. unbind clears both fields and
 * the listener, and a second call throws.
 */
package com.dorrivex.mituan.ui.user.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.baselibrary.widget.XEditText;
import com.dorrivex.mituan.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  private View nextView;

  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    // The view is kept so that unbind can remove its listener after the activity's field is
    // cleared.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.tv_next = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
