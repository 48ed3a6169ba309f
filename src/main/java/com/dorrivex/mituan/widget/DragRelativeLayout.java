/*
 * A RelativeLayout that follows the finger once setOpenDrag(true) is called. A touch down records
 * the raw screen position and the time. Each move shifts the view by the finger's travel since the
 * previous event. An up within 200 ms and 10 pixels of the down counts as a click and goes to
 * clickListener. When dragging is off, touches go to RelativeLayout as usual. In drag mode a
 * PositionListener, if set, hears about every event.
 */
package com.dorrivex.mituan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragRelativeLayout extends RelativeLayout {
    private int lastRawX;
    private int lastRawY;
    private int downRawX;
    private int downRawY;
    private int initX;//初始View坐标 X起点
    private int initY;//初始View坐标 Y起点
    private boolean openDrag;

    public void setOpenDrag(boolean openDrag) {
        this.openDrag = openDrag;
    }

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getInitX() {
        return initX;
    }

    public void setInitX(int initX) {
        this.initX = initX;
    }

    public int getInitY() {
        return initY;
    }

    public void setInitY(int initY) {
        this.initY = initY;
    }

    /**
     * initX and initY take the view's current position whenever its size changes, including the
     * first layout; the setters can override them afterwards.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        initX = (int) getX();
        initY = (int) getY();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The listener is stored here instead of being passed to the superclass, so it fires only from
     * the tap check in drag mode. A listener must be set before drag mode is used, because that
     * check calls it without a null test.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    long downTime;
    long upTime;//记录从down到up的时间，用来判断当前是点击事件还是抬起事件

    public View.OnClickListener clickListener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (openDrag) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentX = (int) event.getRawX();
                    int currentY = (int) event.getRawY();
                    // Offsets are measured from the previous event, not from the down point, so
                    // each move adds only the new travel. For example, raw x going 100 → 108 → 115
                    // moves the view by 8 and then by 7 pixels.
                    int offsetX = currentX - lastRawX;
                    int offsetY = currentY - lastRawY;
                    //对原始位置移动
                    setX(getX() + offsetX);
                    setY(getY() + offsetY);
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    // Example: a down at (200, 300) and an up 150 ms later at (205, 296) is a
                    // click. A slower release, or a shift of 10 pixels or more on either axis,
                    // just ends the drag.
                    if (upTime - downTime < 200) {
                        //响应点击事件 拿到可能是手指抖动造成的，做了处理（误差控制在10个像素点内）
                        if (Math.abs(event.getRawX() - downRawX) < 10 && Math.abs(event.getRawY() - downRawY) < 10) {
                            clickListener.onClick(this);
                        }
                    }
                    break;
            }
            if (positionListener != null) {
                // On ACTION_UP, lastRawX and lastRawY still hold the last move or down position,
                // since only those two cases update them.
                positionListener.onPosition(event, lastRawX, lastRawY, getId());
            }

            return true;//返回true为消费掉事件不让其继续传递 否则不能响应MOVE事件
        } else {
            return super.onTouchEvent(event);
        }

    }

    private PositionListener positionListener;

    /**
     * 位置改变监听
     */
    public void setCurrentPostionListener(PositionListener listener) {
        positionListener = listener;
    }

    public interface PositionListener {
        void onPosition(MotionEvent event, int x, int y, int id);
    }
}
