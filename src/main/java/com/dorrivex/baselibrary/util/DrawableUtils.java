/*
 * Builds drawables and color lists in code instead of XML: rounded and dashed-border
 * GradientDrawables, pressed/normal StateListDrawables, gradients, an angle-to-orientation
 * mapping, color parsing with a fallback, and a darkening step. The selector builders use the
 * shape builders; createSelectorRadius, for example, uses createRoundRect for both states. Methods
 * that convert dp or load resources go through BaseApplication.getInstance, so they need the
 * application to have finished onCreate.
 */
package com.dorrivex.baselibrary.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.baselibrary.BaseApplication;

public class DrawableUtils {
    /**
     * 代码创建圆角矩形 drawable
     *
     * @param color  颜色
     * @param height 高度
     * @param radius 圆角半径
     * @return 圆角矩形 drawable
     */
    public static GradientDrawable createRoundRect(int color, int height, int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // Width 0 with a real height makes only the height act as an intrinsic size; the width
        // comes from the view.
        background.setSize(0, height);
        background.setCornerRadius(radius);
        return background;
    }

    /**
     * 代码创建 ColorStateList
     *
     * @param normalColor   正常颜色
     * @param highlineColor 高亮颜色
     * @return ColorStateList
     */
    public static ColorStateList createColorStateList(int normalColor, int highlineColor) {
        // ColorStateList takes the first state set the view fully matches, and the empty set
        // matches everything, so order decides the color. Enabled with pressed, or enabled with
        // focused, gives the highlight; enabled alone gives normal. A disabled view that is
        // focused or has window focus gives the highlight; anything else falls to the empty set
        // and gives normal.
        int[] colors = new int[]{highlineColor, highlineColor, normalColor, highlineColor, highlineColor, normalColor};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }


    /**
     * 代码创建带虚线边框的矩形 drawable（虚线长 10dp，间隔 3dp）
     *
     * @param color        颜色
     * @param height       高度
     * @param strokeSize   边框的尺寸
     * @param strokeColor  边框的颜色
     * @param cornerRadius 圆角半径
     * @return 带边框的矩形 drawable
     */
    public static GradientDrawable createStrokeRect(int color, int height, int strokeSize, int strokeColor, int cornerRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setSize(0, height);
        // The dash length and gap are converted with the application's density; at density 3, 10
        // dp gives 30.5 → 30 px dashes and 3 dp gives 9.5 → 9 px gaps.
        background.setStroke(strokeSize, strokeColor, DensityUtils.dp2px(BaseApplication.getInstance(), 10), DensityUtils.dp2px(BaseApplication.getInstance(), 3));
        background.setCornerRadius(cornerRadius);
        return background;
    }

    /**
     * 生成 选择器
     *
     * @param pressedDrawable  pressed、selected、checked状态
     * @param normalDrawable   normal状态
     */
    public static Drawable createSelector(Drawable pressedDrawable, Drawable normalDrawable) {
        // Passing null for the disabled drawable leaves that entry out, so disabled views show
        // normalDrawable unless they are pressed, selected or checked.
        return createSelectorWithDisabled(pressedDrawable, normalDrawable, null);
    }

    /**
     * 生成 选择器
     *
     * @param pressedDrawableResId  pressed、selected、checked状态
     * @param normalDrawableResId   normal状态
     */
    public static Drawable createSelectorFromRes(int pressedDrawableResId, int normalDrawableResId) {
        // Both ids are resolved through the application's Resources, not an Activity's, before
        // delegating with no disabled drawable.
        return createSelectorWithDisabled(BaseApplication.getInstance().getResources().getDrawable(pressedDrawableResId),
                BaseApplication.getInstance().getResources().getDrawable(normalDrawableResId), null);
    }

    /**
     * 创建 选择器 （含pressed、selected、checked状态）
     *
     * @param pressedDrawable  pressed、selected、checked状态
     * @param normalDrawable   normal状态
     * @param disabledDrawable 用于 非 state_enabled（禁用）状态，可为 null
     */
    public static Drawable createSelectorWithDisabled(Drawable pressedDrawable, Drawable normalDrawable, Drawable disabledDrawable) {
        // StateListDrawable uses the first entry whose states all match, so the empty catch-all
        // set must stay last; pressed, selected and checked share one drawable instance.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 选中状态
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        // When given, this entry matches any disabled view not already matched above, ahead of the
        // empty default.
        if (disabledDrawable != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        }
        // 默认状态
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * 生成带圆角的选择器 （含pressed、selected、checked状态）
     *
     * @param normalColor   normal 状态颜色
     * @param selectedColor 选中状态颜色
     * @param dpRadius      高度（dp），圆角半径为高度的一半
     * @return 选择器
     */
    public static Drawable createSelectorRadius(int normalColor, int selectedColor, int dpRadius) {
        // dpRadius is treated as a height in dp. Converted to pixels, it becomes the drawable
        // height, and half of it becomes the corner radius, giving fully round ends. For example,
        // a 72 px height gives a 36 px radius, and an odd 73 px also gives 36 by integer division.
        int radius = SmartUtil.dp2px((float) dpRadius);
        GradientDrawable normalDrawable = createRoundRect(normalColor, radius, radius / 2);
        GradientDrawable pressedDrawable = createRoundRect(selectedColor, radius, radius / 2);
        // Same entry order as createSelectorWithDisabled but with no disabled entry; each state
        // gets its own GradientDrawable object.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 选中状态
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        // 默认状态
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * 渐变色
     */
    public static GradientDrawable createGradient(GradientDrawable.Orientation orientation, int[] colors) {
        return new GradientDrawable(orientation, colors);
    }

    public static GradientDrawable createGradientRadius(GradientDrawable.Orientation orientation, int[] colors, float radius) {
        // Colors are spread along the orientation in array order, and the radius applies to all
        // four corners.
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Steps through 45° upper bounds. 0 gives LEFT_RIGHT, 1–45 TL_BR, 46–90 TOP_BOTTOM, 91–135
     * TR_BL, 136–180 RIGHT_LEFT, 181–225 BR_TL, 226–270 BOTTOM_TOP, 271–315 BL_TR, and anything
     * above 315 falls back to LEFT_RIGHT. Negative angles pass the first "angle <= 45" test, so
     * -90 gives TL_BR.
     */
    public static GradientDrawable.Orientation angleToOrientation(int angle) {
        if (angle == 0) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
        if (angle <= 45) {
            return GradientDrawable.Orientation.TL_BR;
        }
        if (angle <= 90) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        }
        if (angle <= 135) {
            return GradientDrawable.Orientation.TR_BL;
        }
        if (angle <= 180) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        }
        if (angle <= 225) {
            return GradientDrawable.Orientation.BR_TL;
        }
        if (angle <= 270) {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        }
        if (angle <= 315) {
            return GradientDrawable.Orientation.BL_TR;
        }
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }

    /**
     * 将颜色字符串转换为 int 颜色值，如果是不合法的颜色字符串则返回 colorDefault
     *
     * @param color        颜色字符串
     * @return 颜色值
     */
    public static int parseColorOrDefault(String color) {
        // Any exception from Color.parseColor, whether from null, an unknown name or malformed
        // hex, is swallowed, and the fixed default is returned.
        int colorDefault = 0xFFF2F2F2;
        int colorCache = colorDefault;
        try {
            colorCache = Color.parseColor(color);
        } catch (Exception exception) {
        }
        return colorCache;
    }

    /** Lowers each of red, green and blue by 20, stopping at 0; alpha is kept. */
    public static int darken(int color) {
        // For example, 0xFF1A8040 has red 26, green 128 and blue 64, which become 6, 108 and 44,
        // giving 0xFF066C2C; a channel of 10 would become 0.
        return Color.argb(Color.alpha(color),
                Math.max(Color.red(color) - 20, 0),
                Math.max(Color.green(color) - 20, 0),
                Math.max(Color.blue(color) - 20, 0));
    }
}
