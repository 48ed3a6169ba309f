/*
 * Connects AccountBindActivity to its layout in the ButterKnife style. It fills the activity's
 * view fields and points three views' clicks at its single onClick method, which tells them apart
 * by view id. It also keeps the clickable views so that unbind can detach their listeners and
 * clear every reference. Binding happens once, in the constructor; unbind may be called only once
 * after that.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.TimerTextView;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  private View viewTimerButton;

  private View viewBack;

  private View viewBind;

  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has a different type, so a layout
    // change surfaces here rather than as a later NullPointerException.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The timer button is looked up once, used both as a field and as a click source, and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.timerButton, "field 'timerButton' and method 'onClick'");
    target.timerButton = Utils.castView(view, R.id.timerButton, "field 'timerButton'", TimerTextView.class);
    viewTimerButton = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops a second click arriving
    // before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view is only a click source, so it is kept in viewBack for unbind but never
    // assigned to a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onClick'");
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs later in the activity
    // must not touch them.
    target.toolbar = null;
    target.et_phone = null;
    target.et_code = null;
    target.timerButton = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that point back at the activity.
    viewTimerButton.setOnClickListener(null);
    viewTimerButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
