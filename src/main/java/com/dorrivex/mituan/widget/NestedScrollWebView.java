/*
 * Makes a WebView take part in AndroidX nested scrolling as a child, so a scrolling parent can
 * move before or after the page scrolls. Every NestedScrollingChild method forwards to one
 * NestedScrollingChildHelper created in initView. onTouchEvent turns each vertical drag into
 * pre-scroll and scroll dispatches and tracks how far the view itself moved in the window. On each
 * move it decides whether the WebView still gets the touch, or gets a single cancel while the
 * parent scrolls.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    public static final String TAG = "NestedScrollWebView";

    private MotionEvent downEvent;

    private float downX, downY;

    private int lastY;

    /**
     * True after a synthetic cancel has gone to the WebView in the current drag, so the cancel is
     * sent once and the fake down is sent once when the parent stops.
     */
    private boolean cancelSent;

    /**
     * The helper fills this with how far the view moved in the window during a dispatch; the array
     * is reused on every move.
     */
    private final int[] scrollOffset = new int[2];

    private final int[] scrollConsumed = new int[2];

    /**
     * Total window shift during the current gesture. It is reset on each down and added to every
     * incoming event so coordinates stay as if the view had not moved.
     */
    private int nestedOffsetY;

    private NestedScrollingChildHelper childHelper;


    public NestedScrollWebView(Context context) {
        super(context);
        initView();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Taken before the shift below, so it keeps raw coordinates. The move branch offsets it
        // only by this move's window shift before handing it to the WebView, and it is recycled at
        // the end.
        MotionEvent eventCopy = MotionEvent.obtain(event);
        boolean result = false;

        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // Read before the shift so lastY and deltaY work in raw coordinates; window moves are
        // taken out through scrollOffset instead.
        final int y = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                lastY = y;

                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);

                result = super.onTouchEvent(event);

                cancelSent = false;

                downX = event.getX();
                downY = event.getY();

                if (downEvent != null) {
                    downEvent.recycle();
                }
                // The previous copy is recycled before it is replaced, so only one stored down
                // event is held at a time.
                downEvent = MotionEvent.obtain(event);

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN: {
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;

            }
            case MotionEvent.ACTION_MOVE: {

                // Positive when the finger moves up, meaning the content should scroll down; for
                // example, lastY 300 and y 280 give 20.
                int deltaY = lastY - y;

                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {

                    // Only what the parent left over stays for the WebView and for
                    // dispatchNestedScroll.
                    deltaY -= scrollConsumed[1];

                    eventCopy.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                int oldY = getScrollY();
                // Subtracting the shift keeps the next delta from counting the view's own movement
                // as finger movement.
                lastY = y - scrollOffset[1];

                // Clamped only at the top: with oldY 10 and deltaY -30, newScrollY is 0, so
                // dyConsumed is -10 and dyUnconsumed of -20 goes to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {

                    lastY -= scrollOffset[1];

                    eventCopy.offsetLocation(0, scrollOffset[1]);

                    nestedOffsetY += scrollOffset[1];
                }

                // A non-zero value in either array means the parent took part in this move.
                if (!(scrollConsumed[1] == 0 && scrollOffset[1] == 0)) {
                    // The parent is scrolling: cancel the WebView's own gesture once
                    if (!cancelSent) {
                        cancelSent = true;
                        MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        super.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                } else {
                    // Nested scrolling stopped: restart the WebView's gesture with a fake down event
                    if (cancelSent) {
                        cancelSent = false;
                        eventCopy.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(eventCopy);
                    } else {
                        result = super.onTouchEvent(eventCopy);
                    }
                }
                break;
            }
        }

        eventCopy.recycle();
        return result;

    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
