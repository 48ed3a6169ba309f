/*
 * Text view that draws an outline around its text by running TextView's drawing twice. The first
 * pass uses a stroked, fake-bold paint in strokeColor, and the second uses the normal filled paint
 * in the text colour on top. Colours are swapped by writing TextView's current colour field
 * through reflection and also setting the paint directly.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrivex.baselibrary.util.DensityUtils;

import java.lang.reflect.Field;

/**
 * 可描边 字体
 */

public class WrapTextView extends AppCompatTextView {


    private TextPaint textPaint;

    /**
     * Only set here, so the outline pass runs on every draw.
     */
    private boolean outlineEnabled = true;
    private int strokeColor = 0xffffffff;
    private int textColor = 0xff000000;

    public WrapTextView(Context context) {
        super(context);
        textPaint = getPaint();
        // Fill colour; onDraw reads it again before the outline pass and restores it afterwards.
        textColor = getCurrentTextColor();
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = getPaint();
        textColor = getCurrentTextColor();
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = getPaint();
        textColor = getCurrentTextColor();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineEnabled) {
            textColor = getCurrentTextColor();
            setTextColorUseReflection(strokeColor);
            // The 2dp stroke is centred on the glyph edges, so about 1dp of outline shows outside
            // the fill.
            textPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setFakeBoldText(true);

            super.onDraw(canvas);

            // Restores the colour and fill style, so the second draw paints the text body and
            // later draws are unaffected.
            setTextColorUseReflection(textColor);
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setFakeBoldText(false);

        }

        super.onDraw(canvas);
    }

    private void setTextColorUseReflection(int color) {
        Field textColorField;

        try {
            // TextView.onDraw sets the paint from this private field, so writing it avoids
            // setTextColor, which would invalidate and trigger another draw.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Runs even if reflection failed, so the paint still carries the colour.
        textPaint.setColor(color);
    }

}
