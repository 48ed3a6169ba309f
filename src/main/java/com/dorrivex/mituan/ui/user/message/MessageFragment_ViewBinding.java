/*
 * Binds the ll_toolbar field of MessageFragment to the view with that id in the given layout, and
 * clears it again on unbind. Construction fails if the view is missing, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.dorrivex.mituan.ui.user.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.ll_toolbar = Utils.findRequiredView(source, R.id.ll_toolbar, "field 'll_toolbar'");
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_toolbar = null;
  }
}
