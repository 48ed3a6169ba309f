/*
 * Darkens the image while it is pressed. Every constructor installs a touch listener that sets a
 * color-matrix filter on ACTION_DOWN. ACTION_UP, ACTION_CANCEL and any unlisted action clear the
 * filter, and ACTION_MOVE leaves it as it is.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 颜色过滤 方形  圆形 图像
 */
public class ColorFilterImageView extends AppCompatImageView {



    public ColorFilterImageView(Context context) {
        this(context, null);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
      this(context,attrs,0);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers run after super() and before this line, so the listener field is
        // already set when it is registered here.
        setOnTouchListener(onTouchListener);
    }


    private OnTouchListener onTouchListener = new OnTouchListener(){

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN://按下设置颜色过滤
                    changeLight();
                    break;
                case MotionEvent.ACTION_UP://抬起恢复过来
                    setColorFilter(null);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL://取消事件,需要取消设置
                    setColorFilter(null);
                    break;

                // getAction() is not masked, so any action value other than the four listed, such
                // as a second finger going down, also clears the filter.
                default:
                    setColorFilter(null);
                    break;
            }
            //因为这个地方，只是拦截实现了按下灰色，而不是为了拦截ImageView的一些监听，所以返回false
            return false;
        }
    };

    public void changeLight()
    {
        ColorMatrix cMatrix = new ColorMatrix();
        // Each channel keeps a scale of 1, red, green and blue get an offset of -60, and alpha is
        // unchanged. For example, pixel (200,120,50) becomes (140,60,0), because results below 0
        // clamp to 0.
        cMatrix.set(new float[]{ 1 , 0 , 0 , 0 , -60,
                0 , 1 , 0 , 0 ,-60,
                0 , 0 , 1 , 0 , -60,
                0 , 0 , 0 , 1 ,  0 });

        //设置颜色
        this.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }


}
