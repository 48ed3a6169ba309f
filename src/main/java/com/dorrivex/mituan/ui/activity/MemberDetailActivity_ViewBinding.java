/*
 * Binds the six views of the member-detail layout into the fields of MemberDetailActivity. Taps on
 * the relation label, the permission label and the delete text all go to one onClick, which tells
 * them apart by view id. unbind clears both the fields and the listeners and can run only once.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.SettingLableLayout;

public class MemberDetailActivity_ViewBinding implements Unbinder {
    private MemberDetailActivity target;

    /**
     * These hold the three clickable views so unbind can remove their listeners after the activity
     * fields are nulled.
     */
    private View relationView;
    private View permissionView;
    private View deleteMemberView;

    public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
        this.target = target;

        View view;
        target.lable_head = Utils.findRequiredViewAsType(source, R.id.lable_head, "field 'lable_head'", SettingLableLayout.class);
        target.lable_name = Utils.findRequiredViewAsType(source, R.id.lable_name, "field 'lable_name'", SettingLableLayout.class);
        target.lable_phone = Utils.findRequiredViewAsType(source, R.id.lable_phone, "field 'lable_phone'", SettingLableLayout.class);
        // Each clickable view is found once and then cast, so one view serves as both the field
        // and the listener owner. The description names both uses for the error raised when the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.lable_relation, "field 'lable_relation' and method 'onClick'");
        target.lable_relation = Utils.castView(view, R.id.lable_relation, "field 'lable_relation'", SettingLableLayout.class);
        relationView = view;
        // Debounced so that repeated taps before the first is handled reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lable_primision, "field 'lable_primision' and method 'onClick'");
        target.lable_primision = Utils.castView(view, R.id.lable_primision, "field 'lable_primision'", SettingLableLayout.class);
        permissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_member, "field 'tv_delete_member' and method 'onClick'");
        target.tv_delete_member = Utils.castView(view, R.id.tv_delete_member, "field 'tv_delete_member'", TextView.class);
        deleteMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MemberDetailActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lable_head = null;
        target.lable_name = null;
        target.lable_phone = null;
        target.lable_relation = null;
        target.lable_primision = null;
        target.tv_delete_member = null;

        // The listeners capture the activity, so removing them stops these views from holding a
        // reference back to it.
        relationView.setOnClickListener(null);
        relationView = null;
        permissionView.setOnClickListener(null);
        permissionView = null;
        deleteMemberView.setOnClickListener(null);
        deleteMemberView = null;
    }
}
