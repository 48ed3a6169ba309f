/*
 * Snap helper that aligns items to a chosen edge instead of the center. It hands target choice and
 * scroll distance to GravitySnapCalculator, which can also report the settled adapter position.
 */
package com.dorrivex.mituan.widget.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class GravitySnapHelper extends LinearSnapHelper {

    private final GravitySnapCalculator calculator;

    public GravitySnapHelper(int gravity) {
        this(gravity, false, null);
    }

    public GravitySnapHelper(int gravity, boolean allowEndSnap,
                             OnSnapPositionListener snapListener) {
        calculator = new GravitySnapCalculator(gravity, allowEndSnap, snapListener);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // The calculator goes first: it clears the fling listener and stores the list before the
        // superclass attach would reject an existing listener.
        calculator.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                   View targetView) {
        return calculator.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return calculator.findSnapView(layoutManager);
    }

    public interface OnSnapPositionListener {
        /**
         * Called once scrolling stops after a snap target was found, never with -1.
         */
        void onSnapPositionChanged(int position);
    }
}
