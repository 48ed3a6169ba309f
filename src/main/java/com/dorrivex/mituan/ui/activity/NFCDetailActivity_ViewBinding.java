/*
 * Binds NFCDetailActivity's WebView, toolbar and collapsing toolbar fields, and routes the back
 * icon's debounced clicks to onClick. unbind nulls those fields and detaches the listener. Each
 * lookup throws if the layout lacks the id.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrivex.mituan.R;

public class NFCDetailActivity_ViewBinding implements Unbinder {
  private NFCDetailActivity target;

  /**
   * Held only so unbind can remove its click listener; the activity has no field for this view.
   */
  private View viewBack;

  public NFCDetailActivity_ViewBinding(final NFCDetailActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NFCDetailActivity target = this.target;
    // A second unbind call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.mCollapsingToolbar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
