/*
 * Connects the nine play-screen controls to PlayActivity.onClick() and keeps a reference to each
 * view so unbind() can detach it. It extends the base activity's binding, which binds the shared
 * views first through super(). Each click goes through Butterknife's DebouncingOnClickListener,
 * which drops further clicks that follow one another too quickly. unbind() clears this class's
 * listeners before the base class clears its own.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class PlayActivity_ViewBinding extends BasePlayActivity_ViewBinding {

    /**
     * Set in the constructor and nulled by unbind(). A null value marks bindings already cleared.
     */
    private PlayActivity target;

    private View viewTvLable;

    private View viewTvRandom;

    private View viewTvClock;

    private View viewTvLike;

    private View viewTvDetail;

    private View viewTvHistory;

    private View viewIvPlayControl;

    private View viewIvPre;

    private View viewIvNext;

    public PlayActivity_ViewBinding(PlayActivity target, View source) {
        // The base binding must run first so the inherited views are ready before these listeners
        // exist.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout. The string names the
        // method, for the error message.
        view = Utils.findRequiredView(source, R.id.tv_lable, "method 'onClick'");
        viewTvLable = view;
        // Every view here forwards to the same onClick(), which tells the controls apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_random, "method 'onClick'");
        viewTvRandom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clock, "method 'onClick'");
        viewTvClock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_like, "method 'onClick'");
        viewTvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        viewTvDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
        viewTvHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_control, "method 'onClick'");
        viewIvPlayControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onClick'");
        viewIvPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
        viewIvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind() throws instead of clearing twice.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops its reference to target, so the released activity is no
        // longer held through its views.
        viewTvLable.setOnClickListener(null);
        viewTvLable = null;
        viewTvRandom.setOnClickListener(null);
        viewTvRandom = null;
        viewTvClock.setOnClickListener(null);
        viewTvClock = null;
        viewTvLike.setOnClickListener(null);
        viewTvLike = null;
        viewTvDetail.setOnClickListener(null);
        viewTvDetail = null;
        viewTvHistory.setOnClickListener(null);
        viewTvHistory = null;
        viewIvPlayControl.setOnClickListener(null);
        viewIvPlayControl = null;
        viewIvPre.setOnClickListener(null);
        viewIvPre = null;
        viewIvNext.setOnClickListener(null);
        viewIvNext = null;

        // The base binding is cleared last, after this class's own views.
        super.unbind();
    }
}
