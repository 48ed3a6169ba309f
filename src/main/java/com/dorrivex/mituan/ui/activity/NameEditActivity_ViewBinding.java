/*
 * Connects NameEditActivity to its layout for ButterKnife: the constructor looks up the required
 * et_name view and assigns it, and unbind clears that field and the stored target.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.baselibrary.widget.XEditText;
import com.dorrivex.mituan.R;

public class NameEditActivity_ViewBinding implements Unbinder {
    private NameEditActivity target;


    public NameEditActivity_ViewBinding(NameEditActivity target, View view) {
        this.target = target;
        target.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", XEditText.class);
    }

    @Override
    public void unbind() {
        NameEditActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.et_name = null;
    }
}
