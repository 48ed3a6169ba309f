/*
 * Connects StoryControlDialog to its layout: it finds the cover, name, like, play and next views
 * by id in the source view and stores them in the dialog's fields. The like, play and next views
 * each get a debouncing click listener that forwards to the dialog's onClick. unbind clears the
 * fields and removes those listeners, and a second call fails.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class StoryControlDialog_ViewBinding implements Unbinder {
    private StoryControlDialog target;

    /**
     * The three clickable views are kept here only so unbind can remove their listeners.
     */
    private View viewTvLike;

    private View viewTvPlay;

    private View viewTvNext;

    public StoryControlDialog_ViewBinding(StoryControlDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'onClick'");
        target.tv_like = Utils.castView(view, R.id.tv_like, "field 'tv_like'", TextView.class);
        viewTvLike = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling onClick, which
        // limits duplicate requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
        target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
        viewTvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StoryControlDialog target = this.target;
        // Unbinding twice throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the dialog from holding its views after unbinding.
        target.iv_cover = null;
        target.tv_name = null;
        target.tv_like = null;
        target.tv_play = null;
        target.tv_next = null;

        viewTvLike.setOnClickListener(null);
        viewTvLike = null;
        viewTvPlay.setOnClickListener(null);
        viewTvPlay = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
