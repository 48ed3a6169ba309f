/*
 * Fills the six view fields of TabChangetDialog by id in the source view and clears them in
 * unbind, which throws on a second call. No click listeners are set here. After unbind the fields
 * are null, and the dialog's animation steps check for that before using them.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.baselibrary.widget.TabChangeProgressBar;
import com.dorrivex.mituan.R;

public class TabChangetDialog_ViewBinding implements Unbinder {
    private TabChangetDialog target;


    public TabChangetDialog_ViewBinding(TabChangetDialog target, View source) {
        this.target = target;

        // Each typed lookup throws, naming the field, if the id is missing or the view has another
        // type.
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        target.pb_tab_change = Utils.findRequiredViewAsType(source, R.id.pb_tab_change, "field 'pb_tab_change'", TabChangeProgressBar.class);
        target.tv_connect_success = Utils.findRequiredViewAsType(source, R.id.tv_connect_success, "field 'tv_connect_success'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_connect_tip = Utils.findRequiredViewAsType(source, R.id.tv_connect_tip, "field 'tv_connect_tip'", TextView.class);
        // view_bg is looked up as a plain View, so only its presence is checked.
        target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");

    }

    @Override
    public void unbind() {
        TabChangetDialog target = this.target;
        // Unbinding twice throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_content = null;
        target.pb_tab_change = null;
        target.tv_connect_success = null;
        target.tv_tips = null;
        target.tv_connect_tip = null;
        target.view_bg = null;
    }
}
