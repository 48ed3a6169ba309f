/*
 * A text view that applies the application instance's typeface when it is constructed.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrivex.baselibrary.BaseApplication;

public class ZCoolTextView extends AppCompatTextView {

    public ZCoolTextView(Context context) {
        this(context, null);
    }

    public ZCoolTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ZCoolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it replaces any typeface applied from XML attributes or styles.
        setTypeface(BaseApplication.getInstance().getTypeface());
    }
}
