/*
 * Connects mRecyclerView and routes taps on tv_confirm to VoiceSelectDialog.onClick through a
 * DebouncingOnClickListener, which drops a click that follows another too closely. The confirm
 * view is kept so that unbind can remove its listener. unbind clears the field and the listener,
 * and throws if called twice.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class VoiceSelectDialog_ViewBinding implements Unbinder {
  private VoiceSelectDialog target;

  private View viewTvConfirm;

  public VoiceSelectDialog_ViewBinding(VoiceSelectDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
