/*
 * Defines a five-bar SpinKit spinner in which each rectangle's vertical scale pulses, with starts
 * staggered so the pulse moves across the bars. onBoundsChange lays the bars out side by side.
 */
package com.dorrivex.baselibrary.widget;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder;
import com.github.ybq.android.spinkit.sprite.RectSprite;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.sprite.SpriteContainer;

public class XWave extends SpriteContainer {

    @Override
    public Sprite[] onCreateChild() {
        WaveItem[] items = new WaveItem[5];
        for (int i = 0; i < items.length; i++) {
            items[i] = new WaveItem();
            // 不同系统版本使用不同的动画延迟
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Bars 0 to 4 get delays of 50 to 450 ms; the other branch gives -1200 to -800.
                items[i].setAnimationDelay(i * 100 + 50);
            } else {
                items[i].setAnimationDelay(i * 100 - 1200);
            }
        }
        return items;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int width;
        int itemWidth;
        int itemSpace;
        bounds = clipSquare(bounds);
        width = bounds.width();
        itemSpace = width / getChildCount();
        // Integer steps in this order: for width 100, bars are 100/5*3/5 = 12 px wide, slots are
        // 20 px, and each bar starts 4 px into its slot.
        itemWidth = width / 5 * 3 / 5;

        for (int i = 0; i < getChildCount(); i++) {
            Sprite content = getChildAt(i);
            int left = bounds.left + itemSpace * i + itemSpace / 5;
            content.setDrawBounds(
                    left, bounds.top, left + itemWidth, bounds.bottom);
        }
    }

    private class WaveItem extends RectSprite {

        WaveItem() {
            setScaleY(0.4f);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            float fractions[] = new float[]{0f, 0.2f, 0.4f, 1f};
            // Scale rises from 0.4 to 1 within 160 ms, drops back by 320 ms, and then holds; the
            // constructor's 0.4 matches the start.
            return new SpriteAnimatorBuilder(this).scaleY(fractions, 0.4f, 1f, 0.4f, 0.4f)
                    .duration(800L)
                    .easeInOut(fractions)
                    .build();
        }
    }
}
