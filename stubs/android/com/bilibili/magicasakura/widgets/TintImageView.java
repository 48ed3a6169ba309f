// Stand-in for MagicaSakura 0.1.9-beta3 (com.bilibili.magicasakura): not served by any registry.
// An ImageView whose image tint can be given as a colour resource id.
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class TintImageView extends ImageView {

    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageTintList(int resId) {
        setImageTintList(resId == 0 ? null : ContextCompat.getColorStateList(getContext(), resId));
    }
}
