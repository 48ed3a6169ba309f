/*
 * Overrides touch handling so that a finger lift over the right compound drawable calls the
 * registered listener and consumes the event instead of passing it to the EditText. All other
 * touches behave as usual.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose right drawable (e.g. a clear button) reports taps to a DrawableRightListener.
 */
public class XEditText extends AppCompatEditText {

    /**
     * Null until set. While it is null, the drawable is never checked.
     */
    private DrawableRightListener drawableRightListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableRightListener != null) {
            // Index 2 of getCompoundDrawables is the right drawable.
            Drawable right = getCompoundDrawables()[2];
            // The hit area is a strip as wide as the drawable's bounds, ending at the right
            // padding and spanning the full height: width 600, padding 20 and icon 40 hit at x >=
            // 540. Only ACTION_UP is checked, so the down and move events still reach super.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableRightListener.onDrawableRightClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }
}
