/*
 * Works out where a LinearLayoutManager list should settle so that an item lines up with the
 * START, END, TOP or BOTTOM edge. findSnapView picks the child whose matching edge is nearest,
 * records its adapter position and marks a snap as pending. calculateDistanceToFinalSnap returns
 * the x and y scroll that aligns a given child, with special handling of padding for the first and
 * last item. When a listener is given, a scroll listener reports the recorded position once
 * scrolling goes idle. attachToRecyclerView must run before the other methods, since they read the
 * stored list.
 */
package com.dorrivex.mituan.widget.snap;

import android.view.Gravity;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.app.App;

import java.util.Locale;

//吸附计算器
class GravitySnapCalculator {

    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    /**
     * Read from the default locale, and only when gravity is START or END; it stays false for TOP
     * and BOTTOM.
     */
    private boolean isRtl;
    /**
     * Set by findSnapView and cleared by the scroll listener, so a position is reported once per
     * settle.
     */
    private boolean pendingSnap;
    private int snapPosition;

    private boolean allowEndSnap;

    private int gravity;

    private RecyclerView recyclerView;
    private GravitySnapHelper.OnSnapPositionListener snapListener;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView v, int scrollState) {
            super.onScrollStateChanged(v, scrollState);

            // 0: scrolling has stopped
            if (scrollState == 0
                    && pendingSnap
                    && snapListener != null) {

                if (snapPosition != -1) {
                    snapListener.onSnapPositionChanged(snapPosition);
                }

                pendingSnap = false;
            }
        }
    };

    public GravitySnapCalculator(int gravity, boolean allowEndSnap, GravitySnapHelper.OnSnapPositionListener snapListener) {

        // Only exact constants pass, so combined values such as START | TOP are rejected.
        if (gravity != Gravity.START
                && gravity != Gravity.END
                && gravity != Gravity.BOTTOM
                && gravity != Gravity.TOP) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP " +
                    "constants");
        }

        this.allowEndSnap = allowEndSnap;
        this.gravity = gravity;
        this.snapListener = snapListener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Clears any existing fling listener first, because LinearSnapHelper's attach throws
            // if one is already set; GravitySnapHelper calls this before the superclass attach.
            recyclerView.setOnFlingListener(null);

            if (gravity == Gravity.START
                    || gravity == Gravity.END) {

                isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                        == View.LAYOUT_DIRECTION_RTL;
            }

            if (snapListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }

            // A null list is ignored and leaves earlier state as it was; the stored list is needed
            // by findSnapView and by both distance methods.
            this.recyclerView = recyclerView;
        }
    }

    public int[] calculateDistanceToFinalSnap(
            RecyclerView.LayoutManager layoutManager,
            View targetView) {

        int[] out = new int[2];

        // Other layout managers get {0, 0}, meaning no extra scroll.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return out;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        if (linearLayoutManager.canScrollHorizontally()) {

            // In RTL the start and end edges swap, so END in RTL and START in LTR both align item
            // starts.
            if ((isRtl && gravity == Gravity.END)
                    || (!isRtl && gravity == Gravity.START)) {

                out[0] = distanceToStart(targetView, linearLayoutManager, getHorizontalHelper(linearLayoutManager));

            } else {

                out[0] = distanceToEnd(targetView, linearLayoutManager, getHorizontalHelper(linearLayoutManager));
            }

        } else {
            out[0] = 0;
        }

        if (linearLayoutManager.canScrollVertically()) {

            // On a vertical list, any gravity other than TOP aligns item ends.
            if (gravity == Gravity.TOP) {

                out[1] =
                        distanceToStart(targetView, linearLayoutManager, getVerticalHelper(linearLayoutManager));

            } else {

                out[1] =
                        distanceToEnd(targetView, linearLayoutManager, getVerticalHelper(linearLayoutManager));
            }

        } else {
            out[1] = 0;
        }

        return out;
    }

    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        View snapView = null;

        switch (gravity) {
            case Gravity.START:
                snapView = findClosestChild(linearLayoutManager, getHorizontalHelper(linearLayoutManager),
                        true);
                break;

            case Gravity.END:
                snapView = findClosestChild(linearLayoutManager, getHorizontalHelper(linearLayoutManager),
                        false);
                break;

            case Gravity.TOP:
                snapView = findClosestChild(linearLayoutManager, getVerticalHelper(linearLayoutManager),
                        true);
                break;

            case Gravity.BOTTOM:
                snapView = findClosestChild(linearLayoutManager, getVerticalHelper(linearLayoutManager),
                        false);
                break;
        }

        // Reset on each call, so a null result cancels a report left over from an earlier call.
        pendingSnap = snapView != null;
        if (snapView != null) {
            snapPosition = recyclerView.getChildAdapterPosition(snapView);
        }

        return snapView;
    }

    private int distanceToStart(View targetView,
                                LinearLayoutManager layoutManager,
                                OrientationHelper helper) {
        int result;
        int position = recyclerView.getChildLayoutPosition(targetView);

        // For the first or last item when clipToPadding is off, a result of at least half of
        // the start padding has the start padding taken off. For example, with padding 40 and a
        // decorated start of 30, 30 >= 20 gives
        // -10.
        if (((position == 0 && (!isRtl || layoutManager.getReverseLayout()))
                || (position == layoutManager.getItemCount() - 1 && (isRtl || layoutManager.getReverseLayout())))
                && !recyclerView.getClipToPadding()) {

            result = helper.getDecoratedStart(targetView);

            if (result >= (helper.getStartAfterPadding() / 2)) {
                result -= helper.getStartAfterPadding();
            }

        } else {

            result = helper.getDecoratedStart(targetView);
        }

        // Every start snap leaves the item 14 dp past the start edge. At density 2 that is 28 px,
        // so a decorated start of 100 scrolls by 72; distanceToEnd has no such offset.
        return result - DensityUtils.dp2px(App.getAppInstance().getApplicationContext(), 14.0F);
    }

    private int distanceToEnd(View targetView,
                              LinearLayoutManager layoutManager,
                              OrientationHelper helper) {
        int result;
        int position = recyclerView.getChildLayoutPosition(targetView);

        if (((position == 0 && (isRtl || layoutManager.getReverseLayout()))
                || (position == layoutManager.getItemCount() - 1 && (!isRtl || layoutManager.getReverseLayout())))
                && !recyclerView.getClipToPadding()) {

            result = helper.getDecoratedEnd(targetView);

            // Example: end 1000 and end after padding 960 give a threshold of 980. A decorated end of 990 gives 990 - 1000 =
            // -10, and 970 gives 970 - 960 = 10.
            if (result >= helper.getEnd() - (helper.getEnd() - helper.getEndAfterPadding()) / 2) {
                result = helper.getDecoratedEnd(targetView) - helper.getEnd();
            } else {
                result = helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
            }
        } else {
            // Away from the padded first or last item, the item's end is lined up with the list's
            // full end edge.
            result =
                    helper.getDecoratedEnd(targetView) - helper.getEnd();
        }

        return result;
    }

    private View findClosestChild(LinearLayoutManager layoutManager,
                                  OrientationHelper helper, boolean start) {

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        // At the list's snap edge with end snapping disallowed, no view is returned, so the list
        // stays where it stopped.
        if (isAtSnapEdge(layoutManager) && !allowEndSnap) {
            return null;
        }

        View closestChild = null;
        int startest = Integer.MAX_VALUE;

        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);

            int currentDistance;

            // In RTL the start flag is flipped, so START measures end edges and END measures start
            // edges.
            if ((start && !isRtl) || (!start && isRtl)) {

                // Distance is measured from coordinate 0, not from the padded start; for starts of
                // -50, 30 and 200, the child at 30 wins.
                currentDistance = Math.abs(helper.getDecoratedStart(child));
            } else {

                currentDistance = Math.abs(helper.getDecoratedEnd(child) - helper.getEnd());
            }

            // Strict less-than keeps the lowest-index child on a tie.
            if (currentDistance < startest) {
                startest = currentDistance;
                closestChild = child;
            }

        }
        return closestChild;
    }

    /**
     * For START or TOP without reverse layout, or END or BOTTOM with it, this checks whether the
     * last completely visible item is the last index. Otherwise it checks whether the first one
     * is 0.
     */
    private boolean isAtSnapEdge(LinearLayoutManager layoutManager) {

        if ((!layoutManager.getReverseLayout() && (gravity == Gravity.START || gravity == Gravity.TOP))
                || (layoutManager.getReverseLayout() && (gravity == Gravity.END || gravity == Gravity.BOTTOM))) {

            return layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
        }

        return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * Created on the first call and reused afterwards, whatever layout manager later calls pass.
     */
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
