/*
 * Shows a centred app update notice with the current and new version names and the new version's
 * description. The layout is inflated in the constructor, and findViewById is redirected to that
 * root, so lookups work both before and after onCreate. The cancel view dismisses the dialog and
 * saves the time and the new version code through SpUtils.
 */
package com.dorrivex.mituan.ui.dialog.devicecontrol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.UpdateBean;

public class UpdateDialog extends Dialog {

    private Context context;
    private View contentRoot;
    private TextView titleView;
    private TextView tipsView;
    private TextView contentView;
    private TextView cancelView;
    UpdateBean updateInfo;

    public UpdateDialog(Context context, UpdateBean data) {
        super(context, R.style.style_select);
        this.updateInfo = data;
        this.context = context;
        // Inflated here rather than in onCreate so the root exists before the dialog is first
        // shown, and onCreate only attaches it.
        contentRoot = View.inflate(context, R.layout.dialog_app_update, null);
    }

    public static UpdateDialog create(Context context, UpdateBean data) {
        return new UpdateDialog(context, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentRoot);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 7/8 of the screen, so a 1080 px screen gives 945 px; the height follows the
        // content.
        layoutParams.width = DensityUtils.getScreenWidth(context) * 7 / 8;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        titleView = (TextView) contentRoot.findViewById(R.id.tv_title);
        tipsView = (TextView) contentRoot.findViewById(R.id.tv_tips);
        contentView = (TextView) contentRoot.findViewById(R.id.tv_content);
        cancelView = (TextView) contentRoot.findViewById(R.id.versionchecklib_version_dialog_cancel);

        tipsView.setVisibility(View.VISIBLE);
        titleView.setText("版本更新");
        // The tips line puts the installed version name and the offered version name on two lines.
        tipsView.setText("当前版本：" + AppUtils.getVersionName(context) + "\n最新版本：" + updateInfo.getNew_version_name());
        contentView.setText(updateInfo.getNew_version_description());


        cancelView.setOnClickListener(this::ignoreUpdate);
    }

    private void ignoreUpdate(View view) {
        dismiss();
        onBackPressed();
        // The ignore time is saved under "update_tips" and the offered version code under
        // "update_ignore_version".
        SpUtils.put("update_tips", System.currentTimeMillis());
        SpUtils.put("update_ignore_version", updateInfo.getNew_version_code());
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Searches the inflated root instead of the window, so it works before setContentView has
        // run.
        return contentRoot.findViewById(id);
    }

}
