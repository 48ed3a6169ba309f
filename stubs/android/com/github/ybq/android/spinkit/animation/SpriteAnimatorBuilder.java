// Stand-in for Android-SpinKit 1.4.0 (com.github.ybq.android.spinkit): not served by any
// registry. Builds the endless key-frame animation of one sprite property.
package com.github.ybq.android.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Only scaleY frames are built: scaleY must run before easeInOut and build, which both read its
 * keyframes, and values needs at least one entry per fraction.
 */
public class SpriteAnimatorBuilder {
    private static final Property<Sprite, Float> SCALE_Y = new Property<Sprite, Float>(Float.class, "scaleY") {
        @Override
        public Float get(Sprite sprite) {
            return sprite.getScaleY();
        }

        @Override
        public void set(Sprite sprite, Float value) {
            sprite.setScaleY(value);
        }
    };

    private final Sprite sprite;
    private Keyframe[] keyframes;
    private long duration = 2000;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    public SpriteAnimatorBuilder scaleY(float[] fractions, Float... values) {
        keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Eases in and out between the key frames that start at the given fractions. */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        for (Keyframe keyframe : keyframes) {
            for (float fraction : fractions) {
                if (keyframe.getFraction() == fraction) keyframe.setInterpolator(new AccelerateDecelerateInterpolator());
            }
        }
        return this;
    }

    public ValueAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, PropertyValuesHolder.ofKeyframe(SCALE_Y, keyframes));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(Math.max(0, sprite.getAnimationDelay()));
        return animator;
    }
}
