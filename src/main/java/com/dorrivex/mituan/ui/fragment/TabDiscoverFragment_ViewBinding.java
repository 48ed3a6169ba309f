/*
 * Links the fragment's ll_toolbar field to the view with that id under the given root, and unbind
 * clears the field again. findRequiredView throws if the id is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.dorrivex.mituan.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class TabDiscoverFragment_ViewBinding implements Unbinder {
    private TabDiscoverFragment target;

    public TabDiscoverFragment_ViewBinding(TabDiscoverFragment target, View source) {
        this.target = target;

        this.target.ll_toolbar = Utils.findRequiredView(source, R.id.ll_toolbar, "field 'll_toolbar'");
    }

    @Override
    public void unbind() {
        TabDiscoverFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ll_toolbar = null;
    }
}
