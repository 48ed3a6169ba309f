/*
 * Looks up the message, cancel and confirm text views of an InviteDialog by id and stores them in
 * its fields. It sets no click listeners, because InviteDialog.initialize attaches them itself.
 * Unbind nulls the three fields and throws if called twice.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class InviteDialog_ViewBinding implements Unbinder {
  private InviteDialog target;

  public InviteDialog_ViewBinding(InviteDialog target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvCancal = Utils.findRequiredViewAsType(source, R.id.tv_cancal, "field 'tvCancal'", TextView.class);
    target.tvAffirm = Utils.findRequiredViewAsType(source, R.id.tv_affirm, "field 'tvAffirm'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvCancal = null;
    target.tvAffirm = null;
  }
}
