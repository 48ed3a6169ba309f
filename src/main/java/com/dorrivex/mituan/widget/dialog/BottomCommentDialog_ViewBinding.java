/*
 * Wires and clears the three view fields of BottomCommentDialog: the constructor looks up each
 * view by id in the inflated root and assigns it, and unbind sets them back to null.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

@UiThread
public class BottomCommentDialog_ViewBinding implements Unbinder {
  private BottomCommentDialog target;

  @UiThread
  public BottomCommentDialog_ViewBinding(BottomCommentDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // a different type.
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BottomCommentDialog target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClose = null;
    target.mRecyclerView = null;
    target.llComment = null;
  }
}
