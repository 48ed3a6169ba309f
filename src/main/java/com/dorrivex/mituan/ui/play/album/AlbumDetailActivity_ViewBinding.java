/*
 * Connects AlbumDetailActivity's layout to its fields. The constructor finds each view by id
 * inside the source view, checks its class, stores it in the activity, and gives seven views a
 * debouncing click listener that forwards to the activity's onClick. unbind reverses this: it
 * nulls the activity's fields, detaches those listeners and drops its own references. The
 * constructor must run before any field is used, and unbind may run only once.
 */
package com.dorrivex.mituan.ui.play.album;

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

public class AlbumDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private AlbumDetailActivity target;

    /**
     * Each field keeps a view that got a click listener so unbind can detach it; tv_share,
     * iv_add_album and iv_back are held only here, since the activity has no fields for them.
     */
    private View llFavView;
    private View tvLikeView;
    private View tvPlayView;
    private View ivPlayView;
    private View tvShareView;
    private View ivAddAlbumView;
    private View ivBackView;

    public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target.
        View view;
        // A missing view, or one of the wrong class, fails at once, and the quoted text names the
        // field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.llTopButton = Utils.findRequiredViewAsType(source, R.id.ll_top_button, "field 'llTopButton'", LinearLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.iv_album_background = Utils.findRequiredViewAsType(source, R.id.iv_album_background, "field 'iv_album_background'", ImageView.class);
        target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_fav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tv_fav'", TextView.class);
        target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
        // A view that is both a field and a click target is found once, cast for the field, and
        // kept for the listener, so its description mentions both uses.
        view = Utils.findRequiredView(source, R.id.ll_fav, "field 'll_fav' and method 'onClick'");
        target.ll_fav = Utils.castView(view, R.id.ll_fav, "field 'll_fav'", LinearLayout.class);
        llFavView = view;
        // The debouncing listener drops clicks that arrive before the main thread has handled the
        // previous one, then calls the activity's single onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // tv_like gets a listener even though the activity hides it and onClick has no case for
        // its id, so a click on it would do nothing.
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'onClick'");
        target.tv_like = Utils.castView(view, R.id.tv_like, "field 'tv_like'", TextView.class);
        tvLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
        target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
        tvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_play1 = Utils.findRequiredViewAsType(source, R.id.tv_play1, "field 'tv_play1'", TextView.class);
        // No field is set for tv_share; only the click listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_album, "method 'onClick'");
        ivAddAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AlbumDetailActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views after unbinding.
        target.mToolbar = null;
        target.mCollapsingToolbar = null;
        target.llTopButton = null;
        target.mAppBarLayout = null;
        target.iv_cover = null;
        target.iv_album_background = null;
        target.tvAlbumTitle = null;
        target.tv_desc = null;
        target.tv_fav = null;
        target.iv_fav = null;
        target.ll_fav = null;
        target.ll_bottom = null;
        target.tv_like = null;
        target.mRecyclerView = null;
        target.mWebView = null;
        target.iv_play = null;
        target.tv_play = null;
        target.tv_play1 = null;

        // Removing each listener drops that listener's reference to the activity before the stored
        // view is released.
        llFavView.setOnClickListener(null);
        llFavView = null;
        tvLikeView.setOnClickListener(null);
        tvLikeView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        tvPlayView.setOnClickListener(null);
        tvPlayView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        ivAddAlbumView.setOnClickListener(null);
        ivAddAlbumView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
