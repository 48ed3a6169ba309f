/*
 * Binds HomeFragment's annotated view fields to views in the inflated layout and clears them again
 * on unbind. The constructor fills each field by resource id, and unbind may run only once per
 * binding.
 */
package com.dorrivex.mituan.ui.play.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrivex.baselibrary.widget.NoScrollViewPager;
import com.dorrivex.baselibrary.widget.banner.Banner;
import com.dorrivex.mituan.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * findRequiredViewAsType looks up each view by id in source and checks its class, failing with
     * a message that names the field when the view is missing or of another type, so the layout
     * must contain all seven ids.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.ll_roolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_roolbar'", LinearLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.recyclerview_tab = Utils.findRequiredViewAsType(source, R.id.recyclerview_tab, "field 'recyclerview_tab'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // target is cleared before the fields are, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_roolbar = null;
        target.mBanner = null;
        target.mToolbar = null;
        target.mCollapsingToolbar = null;
        target.mAppBarLayout = null;
        target.mViewPager = null;
        target.recyclerview_tab = null;
    }
}
