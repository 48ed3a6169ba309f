/*
 * Assigns the fragment's three view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.dorrivex.mituan.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.youzan.androidsdkx5.YouzanBrowser;

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout, with the quoted field name in the message.
    target.ll_toolbar = Utils.findRequiredView(source, R.id.ll_toolbar, "field 'll_toolbar'");
    target.youzan_webview = Utils.findRequiredViewAsType(source, R.id.youzan_webview, "field 'youzan_webview'", YouzanBrowser.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.actionbar_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShoppingFragment target = this.target;
    // Unbinding works once; a second call throws because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why ShoppingFragment's callbacks check youzan_webview and
    // progressBar for null.
    target.ll_toolbar = null;
    target.youzan_webview = null;
    target.progressBar = null;

  }
}
