/*
 * Fills the sleep-mode fragment's nine view fields from the inflated layout by id, and clears them
 * in unbind. Each lookup is required: a missing id or a view of another class throws at bind time
 * and names the field. unbind reads and nulls target first, so a second call throws
 * IllegalStateException, and then it drops every view.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceSleepPatternDialog_ViewBinding implements Unbinder {
  private DeviceSleepPatternDialog target;

  public DeviceSleepPatternDialog_ViewBinding(DeviceSleepPatternDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.switchClose = Utils.findRequiredViewAsType(source, R.id.switch_close, "field 'switchClose'", Switch.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", Switch.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // The string argument only names the field in the error message; the id keeps the layout's own
    // spelling.
    target.mCheckBoxAutoVoice = Utils.findRequiredViewAsType(source, R.id.mCheckBox_auto_voice, "field 'mCheckBoxAutoVoice'", CheckBox.class);
    target.clOpen = Utils.findRequiredViewAsType(source, R.id.cl_open, "field 'clOpen'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSleepPatternDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from holding its views after they are torn down, while the
    // fragment object itself may live on.
    target.ivClose = null;
    target.tvTime = null;
    target.switchClose = null;
    target.llClose = null;
    target.tvTitle = null;
    target.switchOpen = null;
    target.llTitle = null;
    target.mCheckBoxAutoVoice = null;
    target.clOpen = null;
  }
}
