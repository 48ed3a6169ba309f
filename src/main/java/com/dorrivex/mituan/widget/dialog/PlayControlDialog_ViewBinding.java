/*
 * Wires PlayControlDialog to its layout. The constructor looks up each required view by id and
 * stores it in the dialog's matching field. It gives six views click listeners that forward to the
 * dialog's onClick. unbind reverses this by clearing the fields and listeners, and succeeds only
 * once per binding.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.baselibrary.widget.cardview.RelativeCardView;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.DragRelativeLayout;
import com.dorrivex.mituan.widget.PlayTimerTextView;

public class PlayControlDialog_ViewBinding implements Unbinder {
  private PlayControlDialog target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener; iv_expand and
   * iv_next_play have no field on the dialog.
   */
  private View coverView;

  private View playModelView;

  private View nextPlayView;

  private View playView;

  private View playControlView;

  private View expandView;

  /**
   * source must contain every id looked up here. Utils.findRequiredView throws
   * IllegalStateException with the quoted description when one is missing, and castView throws
   * when the view has the wrong type.
   */
  public PlayControlDialog_ViewBinding(final PlayControlDialog target, View source) {
    this.target = target;

    View view;
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", DragRelativeLayout.class);
    target.rl_desc = Utils.findRequiredViewAsType(source, R.id.rl_desc, "field 'rl_desc'", RelativeCardView.class);
    view = Utils.findRequiredView(source, R.id.rl_play_control, "field 'rl_play_control' and method 'onClick'");
    target.rl_play_control = Utils.castView(view, R.id.rl_play_control, "field 'rl_play_control'", RelativeLayout.class);
    playControlView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by the previous click, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_play_list = Utils.findRequiredViewAsType(source, R.id.ll_play_list, "field 'll_play_list'", LinearLayout.class);
    target.recyclerview_play_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_play_list, "field 'recyclerview_play_list'", RecyclerView.class);
    target.tv_play_name = Utils.findRequiredViewAsType(source, R.id.tv_play_name, "field 'tv_play_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_model, "field 'tv_play_model' and method 'onClick'");
    target.tv_play_model = Utils.castView(view, R.id.tv_play_model, "field 'tv_play_model'", TextView.class);
    playModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_play_time = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tv_play_time'", PlayTimerTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here; onClick tells these views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_expand, "method 'onClick'");
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_play, "method 'onClick'");
    nextPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayControlDialog target = this.target;
    // target doubles as the cleared flag, so a second call throws instead of touching the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's view fields so the dialog no longer holds the layout after unbinding.
    target.rl_content = null;
    target.rl_desc = null;
    target.rl_play_control = null;
    target.ll_play_list = null;
    target.recyclerview_play_list = null;
    target.tv_play_name = null;
    target.tv_play_model = null;
    target.tv_play_time = null;
    target.iv_play = null;
    target.iv_cover = null;

    // Each listener is detached before its reference is dropped, so a click delivered after unbind
    // cannot reach the dialog.
    playControlView.setOnClickListener(null);
    playControlView = null;
    playModelView.setOnClickListener(null);
    playModelView = null;
    playView.setOnClickListener(null);
    playView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    nextPlayView.setOnClickListener(null);
    nextPlayView = null;
  }
}
