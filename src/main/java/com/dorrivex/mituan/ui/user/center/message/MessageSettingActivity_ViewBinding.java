/*
 * Binds MessageSettingActivity's seven view fields from a source view by id, and nulls them all
 * again in unbind. One binding object serves one target for a single bind and unbind.
 */
package com.dorrivex.mituan.ui.user.center.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  /**
   * Every lookup is required and type-checked. A missing id or a view of another class fails at
   * bind time instead of leaving the field null.
   */
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    // The cast is to Switch, so the layout must use that class for both switch ids or binding
    // fails.
    target.switchReminder = Utils.findRequiredViewAsType(source, R.id.switch_reminder, "field 'switchReminder'", Switch.class);
    target.tvDisturbDescribe = Utils.findRequiredViewAsType(source, R.id.tv_disturb_describe, "field 'tvDisturbDescribe'", TextView.class);
    target.switchDisturb = Utils.findRequiredViewAsType(source, R.id.switch_disturb, "field 'switchDisturb'", Switch.class);
    target.tvDisturb = Utils.findRequiredViewAsType(source, R.id.tv_disturb, "field 'tvDisturb'", TextView.class);
    target.llDisturb = Utils.findRequiredViewAsType(source, R.id.ll_disturb, "field 'llDisturb'", LinearLayout.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
  }

  /**
   * target is cleared before the fields, so a second call hits the null check and throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchReminder = null;
    target.tvDisturbDescribe = null;
    target.switchDisturb = null;
    target.tvDisturb = null;
    target.llDisturb = null;
    target.rlStartTime = null;
    target.rlEndTime = null;
  }
}
