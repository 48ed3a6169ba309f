/*
 * Looks up the nine bound views of DeviceLockDialog by id, assigns them in the constructor, and
 * sets them all back to null in unbind. Each lookup throws with the quoted field description if
 * the id is missing from source or the view has a different type. The assignments name the fields
 * directly, so renaming a field in DeviceLockDialog requires the same change here.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceLockDialog_ViewBinding implements Unbinder {
  private DeviceLockDialog target;

  @UiThread
  public DeviceLockDialog_ViewBinding(DeviceLockDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivWarining = Utils.findRequiredViewAsType(source, R.id.iv_warining, "field 'ivWarining'", ImageView.class);
    target.rlDelay = Utils.findRequiredViewAsType(source, R.id.rl_delay, "field 'rlDelay'", RelativeLayout.class);
    target.rlDuration = Utils.findRequiredViewAsType(source, R.id.rl_duration, "field 'rlDuration'", RelativeLayout.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceLockDialog target = this.target;
    // Only the first unbind proceeds; it clears target first, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the fragment is null, so the fragment must not use them
    // again.
    target.tvTitle = null;
    target.ivClose = null;
    target.llContent = null;
    target.ivWarining = null;
    target.rlDelay = null;
    target.rlDuration = null;
    target.tvDelay = null;
    target.tvDuration = null;
    target.btnPositive = null;
  }
}
