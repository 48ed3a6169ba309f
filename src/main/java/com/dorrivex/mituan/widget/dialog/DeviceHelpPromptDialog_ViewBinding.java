/*
 * Assigns the six bound view fields of DeviceHelpPromptDialog from the inflated layout and clears
 * them again in unbind. The constructor looks up each id in source, and each lookup throws with
 * the quoted field name if the view is absent or of another type.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class DeviceHelpPromptDialog_ViewBinding implements Unbinder {
  private DeviceHelpPromptDialog target;

  @UiThread
  public DeviceHelpPromptDialog_ViewBinding(DeviceHelpPromptDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tvNegative, "field 'tvNegative'", Button.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceHelpPromptDialog target = this.target;
    // Guards against a repeated call: the first unbind nulls target, so a second one throws
    // instead of touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views, so none of them can be used
    // after this.
    target.ivClose = null;
    target.tvNegative = null;
    target.tvPositive = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.llButton = null;
  }
}
