/*
 * Lets the user switch a family member between normal (1) and admin (2) access and saves the
 * change. The EditPermissionBean passed through start supplies the member id and current level.
 * initialize marks that level, and taps on the two rows move the check mark through selectAuth.
 * Save sends the chosen level only if it differs from the stored one. On success the level goes
 * back under "extra_data" with result code 11.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.UiUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EditPermissionBean;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;

public class PermissionEditActivity extends BaseAppActivity {
    @BindView(R.id.tv_normal)
    TextView tv_normal;
    @BindView(R.id.tv_admin)
    TextView tv_admin;

    EditPermissionBean permissionData;

    /**
     * Callers read result code 11 with an int extra under "extra_data" in onActivityResult.
     */
    public static void start(BaseActivity activity, int code, EditPermissionBean permissionEditData) {
        Intent intent = new Intent(activity, PermissionEditActivity.class);
        intent.putExtra("extra_data", permissionEditData);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the opening slide takes effect.
        overridePendingTransition(R.anim.activity_open_enter_bottom2top, R.anim.activity_null_anim); //activity进入动画
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        //activity退出动画
        overridePendingTransition(R.anim.activity_null_anim, R.anim.activity_close_exit_bottom2top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_edit;
    }

    @Override
    protected void initialize() {
        permissionData = (EditPermissionBean) getIntent().getSerializableExtra("extra_data");
        ensureActionBar();
        StatusBarUtil.setColor(this, Color.TRANSPARENT);
        StatusBarUtil.setLightMode(this);
        UiUtils.setStatusBarPadding(getContext(), actionBarHelper.getRootView());
        actionBarHelper.setTitleStyle("修改权限", 20, 0xFF1E3546, Typeface.DEFAULT);
        actionBarHelper.setLeftText("取消", 0xFF7AA6FF, 0x807AA6FF, Gravity.CENTER, v -> onCancelClicked(v));
        actionBarHelper.setRightText("保存", 0xFF7AA6FF, 0x807AA6FF, Gravity.CENTER, v -> onSaveClicked(v));

        // Starts the selection at the stored level. This also seeds selectedAuth, so an immediate
        // Save compares equal and just closes.
        selectAuth(permissionData.getAuth());
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void onSaveClicked(View v) {
        savePermission();
    }

    /**
     * Bound through the ViewBinding class; any other id falls through and changes nothing.
     */
    @OnClick({R.id.tv_normal, R.id.tv_admin})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_normal:
                selectAuth(1);
                break;
            case R.id.tv_admin:
                selectAuth(2);
                break;
        }
    }


    /**
     * Tracks the level currently marked; it only has a meaningful value after initialize has
     * called selectAuth.
     */
    private int selectedAuth;

    // 1 = normal member, 2 = admin; marks the chosen entry with a check icon
    private void selectAuth(int auth) {
        // Any value other than 1 or 2 is stored but leaves both rows without a check icon.
        selectedAuth = auth;
        tv_admin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, auth == 2 ? R.drawable.common_icon_yes2 : 0, 0);
        tv_normal.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, auth == 1 ? R.drawable.common_icon_yes2 : 0, 0);
    }

    private void savePermission() {
        // No change means no request and no result set. For example, if the stored level is 2 and
        // admin is tapped again, Save just closes.
        if (permissionData.getAuth() == selectedAuth) {
            finish();
            return;
        }

        ApiClient.getInstance().authFamilyMember(ParamsBuilder.create().put("auth", selectedAuth).put("id", permissionData.getId()).build(), this, new ApiObserver() {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                // Returns the chosen level as an int extra, paired with result code 11.
                PermissionEditActivity.this.setResult(11, new Intent().putExtra("extra_data", selectedAuth));
                PermissionEditActivity.this.finish();
            }
        });
    }
}
