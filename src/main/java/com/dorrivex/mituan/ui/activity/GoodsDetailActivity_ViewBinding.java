/*
 * Binds GoodsDetailActivity's view fields by id from a source view and routes clicks on the two
 * child tabs to the activity's onClick. The constructor fills every field and the two listeners,
 * and unbind clears all of them. Because unbind nulls target as it starts, it can run only once,
 * and a second call throws IllegalStateException. The Utils lookup calls throw when a required id
 * is absent or its view has the wrong type, and the message names the field.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrivex.baselibrary.widget.cardview.LinearCardView;
import com.dorrivex.mituan.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the binding as already
     * cleared.
     */
    private GoodsDetailActivity target;

    /**
     * Both tab views are kept so that unbind can detach their click listeners, which hold a
     * reference to target.
     */
    private View childOneView;
    private View childTwoView;

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_extend_name = Utils.findRequiredViewAsType(source, R.id.tv_extend_name, "field 'tv_extend_name'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.tv_child_name_one = Utils.findRequiredViewAsType(source, R.id.tv_child_name_one, "field 'tv_child_name_one'", TextView.class);
        target.tv_child_name_two = Utils.findRequiredViewAsType(source, R.id.tv_child_name_two, "field 'tv_child_name_two'", TextView.class);
        target.iv_banner_one = Utils.findRequiredViewAsType(source, R.id.iv_banner_one, "field 'iv_banner_one'", ImageView.class);
        target.iv_banner_two = Utils.findRequiredViewAsType(source, R.id.iv_banner_two, "field 'iv_banner_two'", ImageView.class);
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearCardView.class);
        View view;
        // The description names both the field and the onClick method so a lookup failure shows
        // every binding that needs this id.
        view = Utils.findRequiredView(source, R.id.costrainlayout_child_one, "field 'costrainlayout_child_one' and method 'onClick'");
        target.costrainlayout_child_one = Utils.castView(view, R.id.costrainlayout_child_one, "field 'costrainlayout_child_one'", ConstraintLayout.class);
        childOneView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a rapid
        // double tap on a tab reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.costrainlayout_child_two, "field 'costrainlayout_child_two' and method 'onClick'");
        target.costrainlayout_child_two = Utils.castView(view, R.id.costrainlayout_child_two, "field 'costrainlayout_child_two'", ConstraintLayout.class);
        childTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so the clearing below
        // still has the activity while the binding is marked cleared.
        GoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.mToolbar = null;
        target.mCollapsingToolbar = null;
        target.mAppBarLayout = null;
        target.viewpager = null;
        target.iv_banner = null;
        target.tv_name = null;
        target.tv_extend_name = null;
        target.tv_from = null;
        target.tv_child_name_one = null;
        target.tv_child_name_two = null;
        target.iv_banner_one = null;
        target.iv_banner_two = null;
        target.ll_tab = null;
        target.costrainlayout_child_one = null;
        target.costrainlayout_child_two = null;

        // Detaching the listeners stops the tab views from keeping the activity reachable through
        // the anonymous listener objects.
        childOneView.setOnClickListener(null);
        childOneView = null;
        childTwoView.setOnClickListener(null);
        childTwoView = null;

    }
}
