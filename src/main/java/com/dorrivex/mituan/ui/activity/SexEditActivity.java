/*
 * Lets the user choose between sex values 1 and 2 and saves the choice for a child. start launches
 * it for a result with an EditSexDataBean under "extra_data". initialize uses the bean's title for
 * the title bar and marks the bean's current sex. Taps on the two options reach onClick through
 * Butter Knife and go to updateSexView, which stores the value and shows a tick on the chosen row
 * only. Saving branches on the bean's type string. For "editBabySex" it sends id and sex through
 * editChild, and on success it returns result code 13 with the chosen sex.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.StatusBarUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EditSexDataBean;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;

public class SexEditActivity extends BaseAppActivity {

    @BindView(R.id.tv_sex_boy)
    TextView tv_sex_boy;
    @BindView(R.id.tv_sex_girl)
    TextView tv_sex_girl;

    EditSexDataBean sexBean;

    /**
     * Holds the value last passed to updateSexView, starting with the bean's sex. This is the
     * value that saving sends.
     */
    private int sex;

    public static void start(BaseActivity act, int requestCode, EditSexDataBean data) {
        Intent intent = new Intent(act, SexEditActivity.class);
        intent.putExtra("extra_data", data);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_open_enter_bottom2top, R.anim.activity_null_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_null_anim, R.anim.activity_close_exit_bottom2top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex_edit;
    }

    @Override
    protected void initialize() {

        sexBean = (EditSexDataBean) getIntent().getSerializableExtra("extra_data");

        ensureActionBar();

        StatusBarUtil.setStatusBarColor(this, 0);
        StatusBarUtil.setStatusBarLightMode(this);

        StatusBarUtils.fitStatusBar(getContext(), actionBarHelper.getRootView());
        actionBarHelper.setTitleStyle(sexBean.getTitle(), 20, 0xff1e3546, Typeface.DEFAULT);
        actionBarHelper.setLeftText("取消", 0xff7aa6ff, 0x807aa6ff, 17,v -> onCancelClick(v));
        actionBarHelper.setRightText("保存", 0xff7aa6ff, 0x807aa6ff, 17,v -> onSaveClick(v));

        updateSexView(sexBean.getSex());
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onSaveClick(View v) {
        saveSex();
    }

    /**
     * The generated binding attaches this through a debouncing listener on both views.
     */
    @OnClick({R.id.tv_sex_boy, R.id.tv_sex_girl})
    @Override
    public void onClick(View v) {
        // Any other view id leaves the choice unchanged.
        switch (v.getId()) {
            case R.id.tv_sex_boy:
                updateSexView(1);
                break;
            case R.id.tv_sex_girl:
                updateSexView(2);
                break;
        }
    }


    private void updateSexView(int sex) {

        this.sex = sex;

        // The tick goes in the end slot of each view. With sex 1 only the boy row has a tick; a
        // value other than 1 or 2 shows no tick on either row.
        tv_sex_boy.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, sex == 1 ? R.drawable.common_icon_yes2 : 0, 0);
        tv_sex_girl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, sex == 2 ? R.drawable.common_icon_yes2 : 0, 0);
    }

    private void saveSex() {
        // A switch on a null string throws NullPointerException.
        switch (sexBean.getType()) {
            case "editMemberSex":
                break;
            case "editBabySex":
                editBabySex(sexBean.getId(), sex);
                break;
        }
    }


    private void editBabySex(int id, int sex) {
        ApiClient.getInstance()
                .editChild(ParamsBuilder.create()
                        .put("sex", sex)
                        .put("id", id)
                        .build(), this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean result) {
                        // Returns the field sex, which holds the same value that was sent.
                        SexEditActivity.this.setResult(13, new Intent().putExtra("extra_data", SexEditActivity.this.sex));
                        SexEditActivity.this.finish();
                    }
                });
    }

}
