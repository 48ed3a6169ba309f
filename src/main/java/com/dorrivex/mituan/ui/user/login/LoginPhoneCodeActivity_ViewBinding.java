/*
 * This binding looks up tv_phone, tv_phone_login, timer_bt and et_phone_code by id and assigns
 * them to LoginPhoneCodeActivity's fields. The login and timer views get debouncing listeners that
 * forward to onClick. unbind nulls all four fields and detaches both listeners, and a second call
 * throws.
 */
package com.dorrivex.mituan.ui.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.TimerTextView;

public class LoginPhoneCodeActivity_ViewBinding implements Unbinder {
  private LoginPhoneCodeActivity target;

  /**
   * These two views are kept so unbind can detach their listeners; the text views without handlers
   * need no such reference.
   */
  private View phoneLoginView;

  private View timerView;

  public LoginPhoneCodeActivity_ViewBinding(final LoginPhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tv_phone_login' and method 'onClick'");
    target.tv_phone_login = Utils.castView(view, R.id.tv_phone_login, "field 'tv_phone_login'", TextView.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_bt, "field 'timer_bt' and method 'onClick'");
    target.timer_bt = Utils.castView(view, R.id.timer_bt, "field 'timer_bt'", TimerTextView.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The code input is looked up last and only needs a field, with no listener.
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginPhoneCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.tv_phone_login = null;
    target.timer_bt = null;
    target.et_phone_code = null;

    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    timerView.setOnClickListener(null);
    timerView = null;
  }
}
