/*
 * Lets the user edit one name, picked by the type in the EditNameDataBean passed through start,
 * and saves it to the server. initialize reads that bean. It builds the action bar with Cancel and
 * Save, limits the input length and prefills the field. Save runs saveName, which checks the
 * trimmed text and calls the API that matches the type. On success the new name goes back to the
 * caller under "extra_data" with result code 12, and the screen slides closed.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.util.UiUtils;
import com.dorrivex.baselibrary.widget.XEditText;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EditNameDataBean;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.listener.ClearableEditWatcher;
import com.dorrivex.mituan.utils.ChineseLengthInputFilter;
import com.dorrivex.mituan.utils.SessionCache;

public class NameEditActivity extends BaseAppActivity {
    @BindView(R.id.et_name)
    XEditText et_name;

    /**
     * Set in initialize from the intent extra and used there and in saveName without a null check,
     * so callers must launch through start with a non-null bean.
     */
    EditNameDataBean editData;

    /**
     * Launches for a result: the bean travels under "extra_data", and the caller's
     * onActivityResult later gets code 12 with the new name under the same key.
     */
    public static void start(BaseActivity activity, int code, EditNameDataBean nameEditData) {
        Intent intent = new Intent(activity, NameEditActivity.class);
        intent.putExtra("extra_data", nameEditData);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition is set before super.onCreate so the bottom-to-top slide applies to this
        // opening.
        overridePendingTransition(R.anim.activity_open_enter_bottom2top, R.anim.activity_null_anim); //activity进入动画
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // The exit animation is applied after super.finish so it replaces the default close
        // transition. Every close path, including the one after a save, goes through here.
        super.finish();
        //activity退出动画
        overridePendingTransition(R.anim.activity_null_anim, R.anim.activity_close_exit_bottom2top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_edit;
    }

    @Override
    protected void initialize() {
        editData = (EditNameDataBean) getIntent().getSerializableExtra("extra_data");
        ensureActionBar();
        StatusBarUtil.setColor(this, Color.TRANSPARENT);
        StatusBarUtil.setLightMode(this);
        UiUtils.setStatusBarPadding(getContext(), actionBarHelper.getRootView());
        actionBarHelper.setTitleStyle(editData.getTitle(), 20, 0xFF1E3546, Typeface.DEFAULT);
        actionBarHelper.setLeftText("取消", 0xFF7AA6FF, 0x807AA6FF, Gravity.CENTER, v -> onCancelClicked(v));
        actionBarHelper.setRightText("保存", 0xFF7AA6FF, 0x807AA6FF, Gravity.CENTER, v -> onSaveClicked(v));

        // family names may be up to 7 characters long, other names up to 5
        et_name.setFilters(new InputFilter[]{new ChineseLengthInputFilter("editFamily".equals(editData.getType()) ? 7 : 5, false)});
        et_name.addTextChangedListener(new ClearableEditWatcher(et_name, R.drawable.ic_null_close));
        et_name.setText(editData.getName());
        // Puts the cursor at the end of the prefilled name; the length is read back from the field
        // rather than taken from the bean.
        et_name.setSelection(et_name.getText().toString().length());
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void onSaveClicked(View v) {
        saveName();
    }

    private void saveName() {
        // Surrounding whitespace is dropped before both checks, so "  ab " counts as "ab" and
        // all-blank input counts as empty.
        final String name = et_name.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("修改昵称不能为空");
            return;
        }

        // An unchanged name closes the screen without a request and without setResult, so the
        // caller gets no result data.
        if (name.equals(editData.getName())) {
            finish();
            return;
        }

        // Each type sends a different request. A type not listed here sends nothing, and the
        // screen stays open.
        switch (editData.getType()) {
            case "editChild":
                ApiClient.getInstance().editChild(ParamsBuilder.create().put("child_name", name).put("id", editData.getId()).build(), this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        // Result code 12 is what the launcher reads; the name returned is the
                        // trimmed value that was just sent.
                        NameEditActivity.this.setResult(12, new Intent().putExtra("extra_data", name));
                        NameEditActivity.this.finish();
                    }
                });
                break;
            case "editFamily":
                ApiClient.getInstance().editFamily(editData.getId(), name, this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        NameEditActivity.this.setResult(12, new Intent().putExtra("extra_data", name));
                        NameEditActivity.this.finish();
                    }
                });
                break;
            case "editMyNikename":
                ApiClient.getInstance().setUser(ParamsBuilder.create().put("nickname", name).build(), this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        // The cached user is changed in place and handed back to setUser, so later
                        // reads of the session user see the new nickname.
                        SessionCache.getUser().setNickname(name);
                        SessionCache.setUser(SessionCache.getUser());
                        NameEditActivity.this.setResult(12, new Intent().putExtra("extra_data", name));
                        NameEditActivity.this.finish();
                    }
                });
                break;
        }

    }
}
