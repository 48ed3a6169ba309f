/*
 * Binds the container, title, close icon and confirm button of SleepPatternTimeDialog by id; each
 * lookup throws if its view is missing. No listeners are set here because initialize attaches its
 * own. unbind only nulls the four fields, throwing if called twice.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class SleepPatternTimeDialog_ViewBinding implements Unbinder {
  private SleepPatternTimeDialog target;

  public SleepPatternTimeDialog_ViewBinding(SleepPatternTimeDialog target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
  }

  @Override
  public void unbind() {
    SleepPatternTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.btnPositive = null;
  }
}
