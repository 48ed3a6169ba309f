/*
 * This binding links LoginActivity's views to its fields and click handler. The constructor looks
 * up the agreement, WeChat and phone-login views by id. It assigns the first two to the activity's
 * fields and gives all three a debouncing listener that forwards to onClick. The clicked views are
 * kept in this object so unbind can detach their listeners. The phone-login view only gets a
 * listener and is never stored as a field.
 */
package com.dorrivex.mituan.ui.user.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View agreementView;

  private View wechatLoginView;

  private View phoneLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView fails, and the quoted description names the field and
    // method in its message.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "field 'll_wechat_login' and method 'onClick'");
    target.ll_wechat_login = view;
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No field is bound here, so phoneLoginView is the only reference unbind has for clearing this
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onClick'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_agreement = null;
    target.ll_wechat_login = null;

    agreementView.setOnClickListener(null);
    agreementView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
