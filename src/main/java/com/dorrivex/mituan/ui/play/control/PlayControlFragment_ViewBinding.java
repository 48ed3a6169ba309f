/*
 * Looks up the fragment's views by id, assigns them to its fields and sends clicks on the
 * rl_play_control container to the fragment's onClick through a debouncing listener. unbind
 * reverses all of this and may run only once.
 */
package com.dorrivex.mituan.ui.play.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class PlayControlFragment_ViewBinding implements Unbinder {
  private PlayControlFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View playControlView;

  public PlayControlFragment_ViewBinding(final PlayControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", ImageView.class);
    target.playList = Utils.findRequiredViewAsType(source, R.id.play_list, "field 'playList'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvStoryName = Utils.findRequiredViewAsType(source, R.id.tv_story_name, "field 'tvStoryName'", TextView.class);
    target.tvStoryArticle = Utils.findRequiredViewAsType(source, R.id.tv_story_article, "field 'tvStoryArticle'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_play_control, "method 'onClick'");
    playControlView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive while an earlier one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlayControlFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.control = null;
    target.playList = null;
    target.ivCover = null;
    target.tvStoryName = null;
    target.tvStoryArticle = null;
    target.ivLoading = null;

    // Removing the listener stops the view holding a reference to the fragment.
    playControlView.setOnClickListener(null);
    playControlView = null;
  }
}
