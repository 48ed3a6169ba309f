/*
 * Fills BasePlayActivity's fifteen protected view fields from a layout root and nulls them again
 * on unbind. It attaches no click listeners, so nothing here connects the playback controls to
 * handlers.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class BasePlayActivity_ViewBinding implements Unbinder {
  private BasePlayActivity target;

  /**
   * Every view is required. If an id is absent from the layout or the view has a different type,
   * binding throws at that line and the fields after it stay unset.
   */
  public BasePlayActivity_ViewBinding(BasePlayActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message, and the ids are looked up in the
    // given source view, not in the activity's window.
    target.tv_lable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tv_lable'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", AppCompatSeekBar.class);
    target.tv_random = Utils.findRequiredViewAsType(source, R.id.tv_random, "field 'tv_random'", TextView.class);
    target.tv_clock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tv_clock'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.tv_play_progress = Utils.findRequiredViewAsType(source, R.id.tv_play_progress, "field 'tv_play_progress'", TextView.class);
    target.tv_play_time = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tv_play_time'", TextView.class);
    target.iv_play_control = Utils.findRequiredViewAsType(source, R.id.iv_play_control, "field 'iv_play_control'", ImageView.class);
    target.iv_pre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'iv_pre'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.ll_lable = Utils.findRequiredViewAsType(source, R.id.ll_lable, "field 'll_lable'", LinearLayout.class);
    target.ll_play_control = Utils.findRequiredViewAsType(source, R.id.ll_play_control, "field 'll_play_control'", LinearLayout.class);
    // The field recyclerView is bound to the id recyclerview, so the field name and the id differ
    // only in case.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BasePlayActivity target = this.target;
    // Makes unbind single-use: a second call throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared. album, user, playActionBarHelper and notifyOnDestroy keep
    // their values on the activity.
    target.tv_lable = null;
    target.seekbar = null;
    target.tv_random = null;
    target.tv_clock = null;
    target.tv_like = null;
    target.tv_detail = null;
    target.tv_history = null;
    target.tv_play_progress = null;
    target.tv_play_time = null;
    target.iv_play_control = null;
    target.iv_pre = null;
    target.iv_next = null;
    target.ll_lable = null;
    target.ll_play_control = null;
    target.recyclerView = null;
  }
}
