/*
 * Zooms a radar series in by rewriting its value list in place from zero up to the values it held
 * at the start, invalidating the view on each frame. While a zoom runs, its animator is kept in a
 * map under its series so isAnimating can report it, and the end listener drops the entry.
 */
package com.dorrivex.mituan.widget.cobwebView.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.dorrivex.mituan.widget.cobwebView.RadarSeries;
import com.dorrivex.mituan.widget.cobwebView.RadarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RadarAnimator {

    /**
     * Held weakly so a running animation does not keep the view alive; once it is cleared, the
     * next frame cancels the animation.
     */
    private WeakReference<RadarView> radarView;

    private HashMap<RadarSeries, ValueAnimator> animators;

    public RadarAnimator(RadarView radarView) {
        this.radarView = new WeakReference<>(radarView);
        animators = new HashMap<>();
    }

    public enum AnimationType {
        ZOOM, ROTATE
    }


    public void startAnimation(AnimationType type, int duration, final RadarSeries series) {
        switch (type) {
            case ZOOM:
                startZoom(duration, series);
                break;

            case ROTATE:
                break;
        }
    }

    public boolean isAnimating(RadarSeries series) {
        ValueAnimator animator = animators.get(series);
        if (animator != null) {
            // True from start() until the animator ends or is cancelled; false for a series with
            // no entry.
            return animator.isStarted();
        }
        return false;
    }

    private void startZoom(int duration, final RadarSeries series) {
        final ValueAnimator zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
        final List<Float> values = series.getValues();
        // Snapshot taken before any frame runs, because the update listener overwrites values in
        // place; each frame sets value i to original i times ratio, so 8 at ratio 0.25 becomes 2.
        final List<Float> originalValues = new ArrayList<Float>(values);

        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RadarView view = radarView.get();
                if (view == null) {
                    // cancel() also fires onAnimationEnd, which drops the map entry.
                    zoomAnimator.cancel();
                } else {
                    float ratio = Float.parseFloat(valueAnimator.getAnimatedValue().toString());
                    for (int i = 0; i < values.size(); i++) {
                        values.set(i, originalValues.get(i) * ratio);
                    }
                    view.invalidate();
                }
            }
        });

        zoomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(series);
            }
        });

        zoomAnimator.setDuration(duration).start();
        // Stored after start(), and onAnimationEnd removes the entry again.
        animators.put(series, zoomAnimator);
    }
}
