/*
 * Looks up the close icon, the content text and the setting button by id and stores them in
 * SystemSettingPromptDialog's fields. No click listeners are attached here; the dialog does that
 * in initialize. unbind clears the three fields and throws if it is called again.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class SystemSettingPromptDialog_ViewBinding implements Unbinder {
    private SystemSettingPromptDialog target;


    public SystemSettingPromptDialog_ViewBinding(SystemSettingPromptDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is not of the
        // expected type.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", Button.class);

    }

    @Override
    public void unbind() {
        SystemSettingPromptDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvContent = null;
        target.btnSetting = null;
    }
}
