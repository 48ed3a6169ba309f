/*
 * Shows one family member, passed in through the launching intent, and lets the user open editors
 * for the member's relation and permission or remove the member from the family. Relation and
 * permission edits come back through onActivityResult, which updates the held MemberBean and the
 * labels and sets result 7 with the updated member. A successful removal sets result 6 with the
 * member id and closes the screen. Which controls are usable depends on the FamilyManager
 * read-only and owner flags read at start.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.FamilyManager;
import com.dorrivex.mituan.bean.EditPermissionBean;
import com.dorrivex.mituan.bean.EditRelationBean;
import com.dorrivex.mituan.bean.MemberBean;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.dialog.TipsDialog;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.widget.SettingLableLayout;

/**
 * 家庭成员详情
 */

public class MemberDetailActivity extends BaseAppActivity {

    @BindView(R.id.lable_head)
    SettingLableLayout lable_head;
    @BindView(R.id.lable_name)
    SettingLableLayout lable_name;
    @BindView(R.id.lable_phone)
    SettingLableLayout lable_phone;
    @BindView(R.id.lable_relation)
    SettingLableLayout lable_relation;
    @BindView(R.id.lable_primision)
    SettingLableLayout lable_primision;
    @BindView(R.id.tv_delete_member)
    TextView tv_delete_member;

    /**
     * Set in initialize from the "extra_data" extra and changed in place by onActivityResult.
     */
    MemberBean member;
    boolean readOnly;

    /**
     * The context must be a BaseActivity, because the cast is what lets the screen start for a
     * result; the caller gets its own request code back with the result.
     */
    public static void start(Context context, int requestCode, MemberBean data) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("extra_data", data);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initialize() {
        // readOnly is read once, so access changes made while this screen is open are not
        // reflected here.
        readOnly = FamilyManager.getInstance().isReadOnly();

        setTitle("查看信息");

        ensureActionBar();

        member = (MemberBean) getIntent().getSerializableExtra("extra_data");

        lable_head.setImageUrl(member.getHead(), R.drawable.shape_error_load);
        lable_name.setContentText(member.getNickname());
        lable_phone.setContentText("");
        lable_relation.setContentText(member.getRelation());
        lable_primision.setContentText(member.getAuthStr());

        // Relation editing and removal follow the read-only flag, while permission editing is open
        // only to the family owner.
        lable_relation.setEnabled(!readOnly);
        lable_primision.setEnabled(FamilyManager.getInstance().isOwner());
        tv_delete_member.setVisibility(readOnly ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.lable_relation, R.id.lable_primision, R.id.tv_delete_member})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.lable_relation:
                // The edited relation is read back as a string extra when the result code is 10.
                RelationEditActivity.start(this, 10, new EditRelationBean(member.getId(), member.getRelation()));
                break;

            case R.id.lable_primision:
                PermissionEditActivity.start(this, 11, new EditPermissionBean(member.getId(), member.getAuth()));
                break;

            case R.id.tv_delete_member:
                TipsDialog.create(getActivity())
                        .showWithCancel("移出家庭", "确定要将" + member.getNickname() + "移出家庭吗？", new TipsDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                // While the request runs, the button blinks and is disabled, so
                                // the same member cannot be deleted twice; onError restores it.
                                tv_delete_member.setAnimation(AnimationHelper.blinkAnimation());
                                tv_delete_member.setText("删除中...");
                                tv_delete_member.setEnabled(false);
                                ApiClient.getInstance().deleteFamilyMember(member.getId(), MemberDetailActivity.this, new ApiObserver() {
                                    @Override
                                    public void onApiSuccess(ResultBean result) {
                                        // Result 6 carries only the member id, not the whole bean.
                                        setResult(6, new Intent().putExtra("extra_data", member.getId()));
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // super.onError runs first so the observer's default error
                                        // handling still happens before the button is restored.
                                        super.onError(e);

                                        tv_delete_member.clearAnimation();
                                        tv_delete_member.setText("删除宝宝");
                                        tv_delete_member.setEnabled(true);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code the editor set, not on the request code: 10 carries a new
        // relation string and 11 a new permission value. Any other code, including a cancel,
        // leaves everything unchanged.
        switch (resultCode) {
            case 10:
                lable_relation.setContentText(data.getStringExtra("extra_data"));
                member.setRelation(data.getStringExtra("extra_data"));
                // Result 7 returns the whole updated member; a later edit on this screen replaces
                // this result with a newer one.
                setResult(7, new Intent().putExtra("extra_data", member));
                break;
            case 11:
                // If the extra is missing, the current auth value is kept and the label text stays
                // the same.
                member.setAuth(data.getIntExtra("extra_data", member.getAuth()));
                lable_primision.setContentText(member.getAuthStr());
                setResult(7, new Intent().putExtra("extra_data", member));
                break;
        }
    }

}
