/*
 * Darkens the radio button's background drawable while it is touched. A touch listener installed
 * by every constructor calls changeLight on each event. It removes the background filter again on
 * ACTION_UP and ACTION_CANCEL. The listener returns false, so the button's own touch handling
 * still runs. The class also implements OnCheckedChangeListener, with an empty body.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 颜色过滤
 */
public class ColorFilterRadioButton extends AppCompatRadioButton implements CompoundButton.OnCheckedChangeListener {



    public ColorFilterRadioButton(Context context) {
        this(context, null);
    }

    public ColorFilterRadioButton(Context context, AttributeSet attrs) {
      this(context,attrs,0);
    }

    public ColorFilterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener field is already assigned here, because field initializers run right after
        // the super constructor returns.
        setOnTouchListener(onTouchListener);
    }


    private OnTouchListener onTouchListener = new OnTouchListener(){

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The darkening is applied on every touch event and removed again when the finger
            // lifts or the gesture is cancelled.
            changeLight();
            // Each event, including every move, allocates a new ColorMatrix and filter in
            // changeLight before this switch runs.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // A background drawable is required: if getBackground() returned null, this
                    // call and changeLight would throw a NullPointerException.
                    getBackground().setColorFilter(null);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    getBackground().setColorFilter(null);
                    break;

                default:
                    break;
            }
            //只是实现按下变灰，不拦截其他监听，所以返回false
            return false;
        }
    };

    public void changeLight  () {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Same matrix as a single row of values: scale 1 on every channel, an offset of -60 on
        // red, green and blue, and no change to alpha.
        colorMatrix.set(new float[] { 1, 0, 0, 0, -60, 0, 1,
                0, 0, -60, 0, 0, 1, 0, -60, 0, 0, 0, 1, 0 });
        // Only the background is filtered; the text and the radio indicator keep their own colors.
        getBackground().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
