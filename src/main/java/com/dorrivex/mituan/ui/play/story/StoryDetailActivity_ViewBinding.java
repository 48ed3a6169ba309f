/*
 * Copies the views of a StoryDetailActivity layout into the activity's fields and sends clicks on
 * four of them to the activity's single onClick. unbind undoes both. The constructor looks up each
 * view by resource id in source through Butterknife's Utils, which fails at bind time if a
 * required view is absent or has the wrong type, so the layout must contain every id used here.
 * The binding keeps its own references to the four clickable views because share and back have no
 * field on the activity, and unbind needs all four to detach their listeners.
 */
package com.dorrivex.mituan.ui.play.story;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrivex.mituan.R;

public class StoryDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private StoryDetailActivity target;

    /**
     * Kept only so unbind can remove the like view's listener. The three fields below do the same
     * for play, share and back.
     */
    private View viewTvLike;

    private View viewIvBack;

    private View viewTvShare;

    private View viewTvPlay;

    public StoryDetailActivity_ViewBinding(final StoryDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        // tvLike needs both a field and a click handler, so the view is found once as a plain
        // View, cast for the field, and reused for the listener. The description names both uses,
        // so a missing-view error says what depended on it.
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClick'");
        target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
        viewTvLike = view;
        // Every clickable view forwards to the same target.onClick, which must tell them apart by
        // the view passed in. The debouncing listener drops a click that comes too soon after
        // another debounced click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
        target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
        viewTvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Share and back are looked up only for their click handlers, and no field on the activity
        // points at them.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StoryDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so unbind is one-shot even though the
        // local copy is still used below.
        this.target = null;

        target.tvTitle = null;
        target.ivHead = null;
        target.mToolbar = null;
        target.mCollapsingToolbar = null;
        target.mAppBarLayout = null;
        target.tvLike = null;
        target.tv_desc = null;
        target.mRecyclerView = null;
        target.ll_bottom = null;
        target.mWebView = null;
        target.tv_play = null;

        // Removing each listener breaks the reference from the view to the anonymous listener,
        // which holds the activity.
        viewTvLike.setOnClickListener(null);
        viewTvLike = null;
        viewTvPlay.setOnClickListener(null);
        viewTvPlay = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
