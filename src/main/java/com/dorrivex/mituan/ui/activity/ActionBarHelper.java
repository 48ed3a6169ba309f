/*
 * Wraps a custom toolbar layout: the constructor looks up the toolbar's child views by id once,
 * and the chainable setters then show, fill and wire those views. Each set or play method returns
 * the same helper, so calls can be chained after construction. Most setters return early when
 * their view was not found, so one helper can serve layouts that hold only some of the ids. The
 * right icon, the two text menus and the close icon share one click wrapper that plays a press
 * animation and then calls the caller's listener.
 */
package com.dorrivex.mituan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.mituan.R;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.mituan.utils.AnimationHelper;

/**
 * <p>------------------------------------
 * <p>功能描述:actionbar 操作封装
 * <p>
 * <p>------------------------------------
 */
public class ActionBarHelper {
    /**
     * Every view field stays null when the constructor gets a null root, and each field found by
     * id stays null when the layout lacks that id.
     */
    private View rootView;
    private View statusBarView;
    private ImageView leftMenuIcon, rightMenuIcon, closeIcon, redTipsIcon;
    private TextView titleText, unreadText, leftMenuText, rightMenuText;
    private FrameLayout progressLayout;
    private View rightLayout;

    private Context context;

    /**
     * context must be an Activity because of the cast. The light-mode call runs before the rootView
     * null check, so it happens even when no views are bound.
     */
    public ActionBarHelper(Context context, View rootView) {
        StatusBarUtil.setStatusBarLightMode((Activity) context);
        if (rootView == null) {
            return;
        }
        this.context = context;
        this.rootView = rootView;
        leftMenuIcon = rootView.findViewById(R.id.iv_left_menu);
        rightMenuIcon = rootView.findViewById(R.id.iv_right_menu);
        closeIcon = rootView.findViewById(R.id.iv_close);

        leftMenuText = rootView.findViewById(R.id.tv_left_menu);
        rightMenuText = rootView.findViewById(R.id.tv_right_menu);
        unreadText = rootView.findViewById(R.id.tv_unread);
        redTipsIcon = rootView.findViewById(R.id.iv_red_tips);
        titleText = rootView.findViewById(R.id.tv_title);
        progressLayout = rootView.findViewById(R.id.fl_progress);
        rightLayout = rootView.findViewById(R.id.fl_right);
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        // The status bar spacer takes the height of the system status bar. Unlike the other views
        // it has no null check, so the layout must contain view_status_bar.
        ViewGroup.LayoutParams param = statusBarView.getLayoutParams();
        param.height = StatusBarUtil.getStatusBarHeight();

    }


    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it unchanged to the
     * status bar spacer.
     */
    public ActionBarHelper setStatusBarVisible(int visibleStatus) {
        if (statusBarView != null) {
            statusBarView.setVisibility(visibleStatus);
        }
        return this;
    }


    /**
     * Unlike the other click setters, this one attaches the listener as given, with no press
     * animation and no null filter. Passing null leaves the icon clickable but with no handler.
     */
    public ActionBarHelper setLeftMenu(int resId, View.OnClickListener listener) {
        if (leftMenuIcon == null) return this;
        leftMenuIcon.setImageResource(resId);
        leftMenuIcon.setVisibility(View.VISIBLE);
        leftMenuIcon.setClickable(true);
        leftMenuIcon.setOnClickListener(listener);
        return this;
    }

    /**
     * Only toggles visibility. The image and listener set by setRightMenu are kept, so the icon
     * can be hidden and shown again without being rebound.
     */
    public ActionBarHelper setRightMenuVisible(boolean visible) {
        if (rightMenuIcon == null) return this;
        rightMenuIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Shows or hides the red dot (iv_red_tips) on the right-hand download entry.
     */
    public ActionBarHelper setDownloadRedDot(boolean visible) {
        if (redTipsIcon == null) return this;
        redTipsIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionBarHelper setRightMenu(int resId, View.OnClickListener listener) {
        if (rightMenuIcon == null) return this;
        rightMenuIcon.setImageResource(resId);
        rightMenuIcon.setVisibility(View.VISIBLE);
        rightMenuIcon.setClickable(true);
        // The wrapper calls pressScale with an empty callback and then calls the listener right
        // away, so the listener does not wait for the animation. A null listener still installs
        // this wrapper, so taps are consumed and do nothing.
        rightMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnimationHelper.pressScale(v, () -> {
                    });
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * 设置右部文字
     *
     * @param listener Listener
     */
    public ActionBarHelper setRightText(String rihgtText, int textColor, int textPressColor,
                                        int textSize, View.OnClickListener listener) {
        if (rightMenuText == null) return this;
        rightMenuText.setVisibility(View.VISIBLE);
        rightMenuText.setText(rihgtText);
        // The normal and pressed colors are built into one color list, so the text changes color
        // while pressed. textSize goes to TextView.setTextSize(float), which reads it as sp.
        ColorStateList colorList = DrawableUtils.createColorStateList(textColor, textPressColor);
        rightMenuText.setTextColor(colorList);
        rightMenuText.setTextSize(textSize);
        rightMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnimationHelper.pressScale(v, () -> {
                    });
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Mirrors setRightText for the left text view, with the same color list, sp size and animated
     * click wrapper.
     */
    public ActionBarHelper setLeftText(String rihgtText, int textColor, int textPressColor,
                                       int textSize, View.OnClickListener listener) {
        if (leftMenuText == null) return this;
        leftMenuText.setVisibility(View.VISIBLE);
        leftMenuText.setText(rihgtText);
        ColorStateList colorList = DrawableUtils.createColorStateList(textColor, textPressColor);
        leftMenuText.setTextColor(colorList);
        leftMenuText.setTextSize(textSize);
        leftMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnimationHelper.pressScale(v, () -> {
                    });
                    listener.onClick(v);
                }
            }
        });
        return this;
    }


    public View getRootView() {
        return rootView;
    }

    /**
     * Uses the same wrapper as setRightMenu: the press animation runs first, then the listener. A
     * null listener leaves taps with no effect.
     */
    public ActionBarHelper setCloseButton(int resId, View.OnClickListener listener) {
        if (closeIcon == null) return this;
        closeIcon.setImageResource(resId);
        closeIcon.setVisibility(View.VISIBLE);
        closeIcon.setClickable(true);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnimationHelper.pressScale(v, () -> {
                    });
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * A null or empty title is ignored rather than clearing the view, so the previous title and
     * visibility stay as they were.
     */
    public ActionBarHelper setTitle(String title) {
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Size, color and typeface are applied only together with a non-empty title. With an empty
     * title nothing changes.
     */
    public ActionBarHelper setTitleStyle(String title, int textSize, int textColor, Typeface typeface) {
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
            titleText.setTextSize(textSize);
            titleText.setTextColor(textColor);
            titleText.setTypeface(typeface);
        }
        return this;
    }

    /**
     * A percent of zero or less hides the progress frame, and any value above zero shows it and
     * resizes it. This setter has no null check, so it expects fl_progress in the layout, and
     * fl_right as well when percent is 100.
     */
    public ActionBarHelper setProgress(int percent) {
        if (percent > 0) {
            progressLayout.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressLayout.getLayoutParams();
            // The height grows linearly with percent before it goes through dp2px. For example, 0
            // gives 8, 50 gives 16.5 and 100 gives 25, while the width stays 40.
            layoutParams.height = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(percent * 17f / 100f + 8f);
            layoutParams.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(40f);
            progressLayout.setLayoutParams(layoutParams);

            // Only exactly 100 starts the wobble on the right frame, so 99 and 101 do not. Calling
            // again with 100 restarts it.
            if (percent == 100) {
                rightLayout.startAnimation(createRotateAnimation());
            }
        } else {
            progressLayout.setVisibility(View.GONE);
        }
        return this;
    }


    public ActionBarHelper playRotateAnimation() {
        if (rightLayout != null) {
            rightLayout.startAnimation(createRotateAnimation());
        }
        return this;
    }

    public static Animation createRotateAnimation() {
        // The rotation runs from 0 to 20 degrees about the view's center. CycleInterpolator(4)
        // turns progress into a sine of four full cycles, so the angle swings between about -20
        // and +20 degrees four times in 500 ms, about 125 ms per swing, and ends back at 0. A new
        // instance is built on each call.
        Animation animation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(500);
        return animation;
    }


    /**
     * Unlike setDownloadRedDot, this shows the dot only when the right icon exists and is visible
     * at the moment of the call. Call it after setRightMenu or setRightMenuVisible(true); hiding
     * the icon later does not hide the dot.
     */
    public ActionBarHelper setRedTipsVisible(boolean visible) {
        if (redTipsIcon != null) {
            redTipsIcon.setVisibility(visible && rightMenuIcon != null && rightMenuIcon.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * These getters return null when the helper was built with a null root or the id is absent
     * from the layout.
     */
    public ImageView getRightMenuIcon() {
        return rightMenuIcon;
    }

    public ImageView getLeftMenuIcon() {
        return leftMenuIcon;
    }

    public TextView getTitleText() {
        return titleText;
    }
}
