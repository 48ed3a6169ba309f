/*
 * Finds WebViewActivity's WebView and progress bar in the inflated view and assigns them to its
 * fields, then sets them back to null on unbind.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Throws when either id is absent or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.actionbar_progress = Utils.findRequiredViewAsType(source, R.id.actionbar_progress, "field 'actionbar_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.actionbar_progress = null;
  }
}
