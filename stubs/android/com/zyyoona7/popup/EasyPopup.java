// Stand-in for EasyPopup 1.1.2 (com.zyyoona7.popup): not served by any registry.
// The ready-made popup: its views are set up by an OnViewListener.
package com.zyyoona7.popup;

import android.view.View;

public class EasyPopup extends BasePopup<EasyPopup> {
    private OnViewListener onViewListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    @Override
    protected void initAttributes() {
    }

    @Override
    protected void initViews(View view, EasyPopup popup) {
        if (onViewListener != null) onViewListener.initViews(view, popup);
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
