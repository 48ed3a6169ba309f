/*
 * Fills a GoodsVoiceDialog's content layout and RecyclerView fields from its layout by id, and
 * each lookup throws if the view is missing or of the wrong type. Unbind nulls both fields and
 * throws on a second call.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class GoodsVoiceDialog_ViewBinding implements Unbinder {
  private GoodsVoiceDialog target;

  public GoodsVoiceDialog_ViewBinding(GoodsVoiceDialog target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsVoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.mRecyclerView = null;
  }
}
