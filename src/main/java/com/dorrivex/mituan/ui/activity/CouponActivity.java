/*
 * Opens a coupon screen with a transparent status bar and pads the action bar's root view by the
 * status bar height.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.mituan.R;

public class CouponActivity extends BaseAppActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected void initialize() {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        ensureActionBar();
        StatusBarUtil.setStatusBarPadding((Context) this, actionBarHelper.getRootView());

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_coupon;

    }

}
