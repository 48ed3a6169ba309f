package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.mirkowu.statusbarutil.a_2;
import com.dorrivex.mituan.R;

public class CouponActivity extends BaseAppActivity {

    /**
     * Starts the screen with no extras; nothing is read from the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected void initialize() {
        a_2.a(this, Color.TRANSPARENT);
        initToolbar();
        a_2.a((Context) this, (View) toolbarHelper.getToolbar());

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_coupon;

    }

}
