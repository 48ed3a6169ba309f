/*
 * Wires PermissionEditActivity to its layout for ButterKnife. The constructor finds the two
 * required TextViews, assigns tv_normal and tv_admin, and routes clicks on each to the activity's
 * onClick. It keeps both views so that unbind can detach their listeners and drop every reference
 * it set.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class PermissionEditActivity_ViewBinding implements Unbinder {
    private PermissionEditActivity target;
    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View normalView;
    private View adminView;

    public PermissionEditActivity_ViewBinding(PermissionEditActivity target, View view) {
        this.target = target;

        View normal = Utils.findRequiredView(view, R.id.tv_normal, "field 'tv_normal' and method 'onClick'");
        target.tv_normal = Utils.castView(normal, R.id.tv_normal, "field 'tv_normal'", TextView.class);
        normalView = normal;
        // DebouncingOnClickListener drops taps that come in quick succession, so a double tap
        // gives one onClick.
        normal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View admin = Utils.findRequiredView(view, R.id.tv_admin, "field 'tv_admin' and method 'onClick'");
        target.tv_admin = Utils.castView(admin, R.id.tv_admin, "field 'tv_admin'", TextView.class);
        adminView = admin;
        admin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionEditActivity target = this.target;
        // Calling unbind twice throws, because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_normal = null;
        target.tv_admin = null;
        normalView.setOnClickListener(null);
        normalView = null;
        adminView.setOnClickListener(null);
        adminView = null;
    }
}
