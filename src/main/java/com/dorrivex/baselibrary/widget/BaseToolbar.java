/*
 * Builds a Toolbar in code with a single-line TextView added as a centred child that holds the
 * title. The constructor is private, so instances come only from Builder.build. build applies only
 * the options that were set. A back-icon resource also installs a navigation listener that calls
 * onBackPressed on the builder's context when that context is an Activity. The toolbar's height
 * comes from the theme's actionBarSize.
 */
package com.dorrivex.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar with its title centred; built with BaseToolbar.Builder. A back button, when set,
 * goes back in the screen that holds it.
 */
public class BaseToolbar extends Toolbar {
    private final TextView titleView;

    private BaseToolbar(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(titleView, params);
        // Resolves actionBarSize from the theme and converts it to pixels. If the theme lacks the
        // attribute, the height falls back to WRAP_CONTENT.
        TypedValue value = new TypedValue();
        int height = context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Shown in the centred title view; the toolbar's own title stays empty.
     */
    @Override
    public void setTitle(CharSequence title) {
        // titleView is null until this class's constructor assigns it, so any call that arrives
        // before that is ignored instead of failing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public static class Builder {
        private final Context context;
        private int backgroundColor;
        /**
         * A separate flag marks that a colour was given, because 0 is a valid colour (transparent)
         * and cannot mean "unset". hasTitleTextColor works the same way.
         */
        private boolean hasBackground;
        /**
         * 0 means unset, and build applies only sizes greater than zero.
         */
        private float titleTextSize;
        private int titleTextColor;
        private boolean hasTitleTextColor;
        /**
         * Drawable resource id; 0 means no back button and no navigation listener.
         */
        private int backButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            this.hasBackground = true;
            return this;
        }

        /**
         * Size in sp.
         */
        public Builder setTitleTextSize(float size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.titleTextColor = color;
            this.hasTitleTextColor = true;
            return this;
        }

        public Builder setBackButton(int resId) {
            this.backButton = resId;
            return this;
        }

        /**
         * Each call creates a new toolbar from the current settings, so one Builder can produce
         * several alike toolbars.
         */
        public BaseToolbar build() {
            final BaseToolbar toolbar = new BaseToolbar(context);
            if (hasBackground) toolbar.setBackgroundColor(backgroundColor);
            if (titleTextSize > 0) toolbar.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            if (hasTitleTextColor) toolbar.titleView.setTextColor(titleTextColor);
            if (backButton != 0) {
                toolbar.setNavigationIcon(backButton);
                toolbar.setNavigationOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures the builder's context. With a non-Activity
                        // context, such as the application, the button does nothing.
                        if (context instanceof Activity) {
                            ((Activity) context).onBackPressed();
                        }
                    }
                });
            }
            return toolbar;
        }
    }
}
