/*
 * Assigns the activity's five bound view fields from the given root by id, and clears them on
 * unbind. findRequiredViewAsType throws IllegalStateException when an id is missing or the view
 * has a different type, so a layout without any of these views fails as soon as it is bound.
 * unbind may run only once: it drops the target first and throws on any later call.
 */
package com.dorrivex.mituan.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dorrivex.baselibrary.widget.NoScrollViewPager;
import com.dorrivex.mituan.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        this.target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
        this.target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", CommonTabLayout.class);
        this.target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

        this.target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);

        this.target.rl_play_control = Utils.findRequiredViewAsType(source, R.id.rl_play_control, "field 'rl_play_control'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the target before nulling the fields makes a second call fail the null check
        // above.
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.llBottom = null;

        target.fl_container = null;

        target.rl_play_control = null;
    }
}
