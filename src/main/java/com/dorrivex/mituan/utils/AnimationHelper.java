package com.dorrivex.mituan.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * Small animations shared by the screens.
 */
public class AnimationHelper {

    /**
     * Shrinks the view a little and back, then runs the action.
     */
    public static void pressScale(View view, Runnable action) {
        if (view == null) {
            action.run();
            return;
        }
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(() ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(80).withEndAction(action).start()).start();
    }

    /**
     * Endless fade out and in, for "working..." labels.
     */
    public static Animation blinkAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * One turn every 20 s, endless, for the playing cover. Not started here.
     */
    public static ObjectAnimator rotateAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(20000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
