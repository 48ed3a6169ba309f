/*
 * Shows a dialog for editing one member of a family. initialize fills the form from the member,
 * the family and the cached user, and shapes it by whether the member is the signed-in user. Sex
 * and role clicks change sexChoice and roleChoice only when the viewer's own auth is 0 or 2, and
 * text watchers copy edits into remarkInput and nicknameInput. submit compares these with the
 * member's stored values and posts one FamilyEvent on the EventBus per change, leaving the update
 * itself to whoever listens. A new head image goes through ImagePicker and onActivityResult, then
 * an upload whose result updates the cached user in onSuccess.
 */
package com.dorrivex.mituan.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.alink.apiclient.utils.GsonUtils;
import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.base.ImagePicker;
import com.dorrivex.mituan.bean.AliOSSBean;
import com.dorrivex.mituan.bean.FamilyBean;
import com.dorrivex.mituan.bean.MemberBean;
import com.dorrivex.mituan.bean.OSSResponseBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.family.add.AddFlowFirstActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.SessionCache;

import org.greenrobot.eventbus.EventBus;

/**
 * initialize dereferences family and member without checks, so both must be set before the
 * dialog's views are initialized.
 */
public class MemberSettingDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_add_head) ImageView iv_add_head;
    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_remove_family) TextView tv_remove_family;
    @BindView(R.id.et_nickname) EditText et_nickname;
    @BindView(R.id.tv_relation) TextView tvRelation;
    @BindView(R.id.ll_remark) LinearLayout ll_remark;
    @BindView(R.id.ll_sex) LinearLayout ll_sex;
    @BindView(R.id.et_remark) EditText et_remark;
    @BindView(R.id.view_remark) View view_remark;
    @BindView(R.id.view_sex) View view_sex;
    @BindView(R.id.view_relation) View view_relation;
    @BindView(R.id.view_limit) View view_limit;
    private FamilyBean family;
    private MemberBean member;
    private UserBean user;
    @BindView(R.id.ll_limit) LinearLayout ll_limit;
    @BindView(R.id.tv_sex_girl) protected TextView tv_sex_girl;
    @BindView(R.id.tv_sex_boy) protected TextView tv_sex_boy;
    @BindView(R.id.tv_builder) protected TextView tv_builder;
    @BindView(R.id.tv_admin) protected TextView tv_admin;
    @BindView(R.id.tv_member) protected TextView tv_member;
    /**
     * -1 means nothing chosen, and submit skips the sex update while it holds; initialize replaces
     * it with member.getSex().
     */
    private int sexChoice = -1; // 1.男；2.女

    /**
     * Starts at -1 for the same reason as sexChoice; initialize seeds it through
     * setRole(member.getAuth()).
     */
    private int roleChoice = -1;//角色: 0.创建者，1.普通成员，2.管理员
    private String remarkInput; // 其他家庭成员的备注名
    private String nicknameInput; // 自己的昵称


    @Override
    public int getLayoutId() {
        return R.layout.dialog_member_setting;
    }

    @Override
    public void initialize() {
        // The cached user is read afresh on each call; its id is compared with the member's to
        // pick the self layout (sex row, clickable head) or the other-member layout (remark row).
        user = SessionCache.getUser();
        if (user.getUser_id() == member.getUser_id()) { // 是本人
            iv_add_head.setVisibility(View.VISIBLE);
            tv_title.setText("编辑个人信息");
            ll_sex.setVisibility(View.VISIBLE);
            view_sex.setVisibility(View.VISIBLE);
            view_remark.setVisibility(View.GONE);
            ivHead.setOnClickListener(this);
            ll_remark.setVisibility(View.GONE);
        } else {   // 编辑成员信息，非本人
            iv_add_head.setVisibility(View.GONE);
            tv_title.setText("编辑成员信息");
            view_remark.setVisibility(View.VISIBLE);
            view_sex.setVisibility(View.GONE);
            ll_sex.setVisibility(View.GONE);
            ll_remark.setVisibility(View.VISIBLE);
        }

        // A viewer with auth 0 sees the button for other members, labelled to remove them; any
        // viewer sees it on their own entry, labelled to leave the family.
        if (family.getAuth() == 0) { //  创建者
            tv_remove_family.setVisibility(View.VISIBLE);
            if (user.getUser_id() != member.getUser_id()) { // 不是本人
                tv_remove_family.setText("移除成员");
            } else { // 是本人
                tv_remove_family.setText("退出家庭");
            }
        } else {
            if (user.getUser_id() != member.getUser_id()) { // 不是本人
                tv_remove_family.setVisibility(View.GONE);
            } else {
                tv_remove_family.setVisibility(View.VISIBLE);
                tv_remove_family.setText("退出家庭");
            }
        }

        // Seeding sexChoice here, and roleChoice below, from the member means submit sees no
        // change unless a button is clicked.
        selectSex(member.getSex());
        // For the signed-in user the cached head wins over member.getHead(), because onSuccess
        // writes a newly uploaded head into the cache.
        ImageLoadUtils.loadUserHead(ivHead,
                (SessionCache.getUser() != null && member.getUser_id() == SessionCache.getUser().getUser_id()) ? SessionCache.getUser().getHead() : member.getHead(),
                member.getSex());
        et_nickname.setText(member.getNickname());
        et_remark.setText(member.getRemark_name());
        // Moves the cursor to the end of the prefilled text; an exception here is caught so the
        // dialog still opens.
        try {
            if (et_nickname != null) {
                et_nickname.setSelection(et_nickname.getText().toString().length());
            }
        } catch (Exception e) {
        }
        try {
            if (et_remark != null) {
                et_remark.setSelection(et_remark.getText().toString().length());
            }
        } catch (Exception e) {
        }
        tvRelation.setText(member.getRelation());
        setRole(member.getAuth());

        // Attached after setText, so prefilling does not fire it and remarkInput stays null until
        // the user types; submit treats null like empty.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarkInput = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same pattern: nicknameInput stays null until the nickname field is edited.
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nicknameInput = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initContentView() {
        if (!isAdded()) return;
        //设置对话框宽度为屏幕宽度的5/6，高度自适应
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // Integer arithmetic truncates: a 1080 px wide screen gives 1080*5/6 = 900, and 1081 px
        // also gives 900.
        getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 5 / 6;
        getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        setStyle(BaseDialogFragment.STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Sex and role clicks change only local state; the remove button posts its event at once, and
     * the other edits are sent when tv_confirm calls submit.
     */
    @Override
    @OnClick({R.id.iv_close, R.id.iv_add_head, R.id.tv_remove_family, R.id.tv_relation, R.id.tv_sex_girl, R.id.tv_sex_boy,
            R.id.tv_admin,
            R.id.tv_member,
            R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_remove_family:
                // Follows the same visibility rules as initialize: for another member a viewer
                // with auth 0 posts code 1000020 with the member id, and a viewer acting on their
                // own entry posts code 120 with the family id and name.
                if (family.getAuth() == 0) { // 创建者
                    tv_remove_family.setVisibility(View.VISIBLE);
                    if (user.getUser_id() != member.getUser_id()) { // 不是本人
                        EventBus.getDefault().post(new FamilyEvent(1000020, member.getId()));
                    } else { // 是本人
                        EventBus.getDefault().post(new FamilyEvent(120, family.getId(), family.getFamily_name()));
                    }
                } else {
                    if (user.getUser_id() != member.getUser_id()) { // 不是本人
                        tv_remove_family.setVisibility(View.GONE);
                    } else {
                        tv_remove_family.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new FamilyEvent(120, family.getId(), family.getFamily_name()));
                    }
                }
                break;
            case R.id.tv_relation:
                // Relation opens AddFlowFirstActivity for one's own entry, or for others only when
                // the viewer's own membership from getMemberMy() has auth 0 or 2; otherwise the
                // click does nothing.
                if (user.getUser_id() != member.getUser_id()
                        && (family.getMemberMy().getAuth() != 0 && family.getMemberMy()
                        .getAuth() != 2)) { // 非本人，且不是管理员，也不是创建者
                    break;
                }
                AddFlowFirstActivity.launch(getContext());
                break;
            case R.id.tv_sex_girl:  //设置女
                // A click on the already selected button is ignored, so no toast or state change
                // follows.
                if (!tv_sex_girl.isSelected()) {
                    if (family.getMemberMy().getAuth() != 0 && family.getMemberMy().getAuth() != 2) { // 非管理员
                        ToastUtils.show("你不是" + family.getFamily_name() + "家庭的管理员，修改失败");
                    } else {
                        selectSex(2);
                    }
                }
                break;
            case R.id.tv_sex_boy: //设置男
                if (family.getMemberMy().getAuth() != 0 && family.getMemberMy().getAuth() != 2) { // 非管理员
                    ToastUtils.show("你不是" + family.getFamily_name() + "家庭的管理员，修改失败");
                } else {
                    selectSex(1);
                }
                break;
            case R.id.tv_admin: // 设置管理员
                // A refused change only shows a toast; roleChoice keeps its value, so submit sends
                // nothing for the role.
                if (family.getMemberMy().getAuth() != 0 && family.getMemberMy().getAuth() != 2) { // 非管理员
                    ToastUtils.show("你不是" + family.getFamily_name() + "家庭的管理员，修改失败");
                    break;
                }
                setRole(2);
                break;
            case R.id.tv_member: // 设置普通成员
                if (family.getMemberMy().getAuth() != 0 && family.getMemberMy().getAuth() != 2) { // 非管理员
                    ToastUtils.show("你不是" + family.getFamily_name() + "家庭的管理员，修改失败");
                    break;
                }
                setRole(1);
                break;
            case R.id.tv_confirm: // 确定
                submit();
                break;
            case R.id.iv_add_head: // 修改头像
                // A new picker is made on each click, and onActivityResult uses this instance for
                // the crop and upload steps.
                imagePicker = new ImagePicker();
                imagePicker.pickImage(this);
                break;
        }
    }

    /**
     * Each changed value becomes its own FamilyEvent, posted in the order remark, nickname, sex,
     * role; the dialog closes only if the nickname check passes.
     */
    private void submit() {
        // Example: stored remark "A", user types "B", so code 128 goes out with the member id and
        // "B". Clearing the field leaves remarkInput empty, so no event is posted and the old
        // remark stays.
        if (!TextUtils.isEmpty(remarkInput) && !remarkInput.equals(member.getRemark_name())) { // 成员的备注名
            EventBus.getDefault().post(new FamilyEvent(128, member.getId(), remarkInput));
        }
        if (!TextUtils.isEmpty(nicknameInput) && !nicknameInput.equals(member.getNickname())) { // 自己的昵称
            EventBus.getDefault().post(new FamilyEvent(1000010, member.getId(), "nickname", nicknameInput));
        } else {
            if (et_nickname.getText() == null || TextUtils.isEmpty(et_nickname.getText().toString())) {
                ToastUtils.show("请输入昵称");
                return;
            }
        }

        // Sex is sent as a named field with a string value: choosing 2 for a member stored as 1
        // posts "sex" with "2".
        if (sexChoice != -1 && member.getSex() != sexChoice) {
            EventBus.getDefault().post(new FamilyEvent(1000010, member.getId(), "sex", "" + sexChoice));
        }

        // Role is sent with code 129 and the int itself: a member stored as 1 switched through
        // tv_admin posts 2.
        if (roleChoice != -1 && member.getAuth() != roleChoice) {
            EventBus.getDefault().post(new FamilyEvent(129, member.getId(), roleChoice));
        }
        dismiss();
    }


    /**
     * Keeps the two buttons mutually exclusive; a value other than 1 or 2 clears both but is still
     * stored in sexChoice.
     */
    private void selectSex(int sex) {
        sexChoice = sex;
        tv_sex_boy.setSelected(sex == 1);
        tv_sex_girl.setSelected(sex == 2);
    }


    /**
     * Role 0 hides the selectable row and shows a fixed creator label, while 1 and 2 show both
     * buttons with one selected. Any other value updates roleChoice but leaves the views as they
     * were.
     */
    private void setRole(int role) {
        roleChoice = role;
        switch (role) {
            case 0: // 创建者
                view_limit.setVisibility(View.GONE);
                ll_limit.setVisibility(View.GONE);
                tv_builder.setText("创建者");
                tv_builder.setVisibility(View.VISIBLE);
                tv_admin.setVisibility(View.GONE);
                tv_member.setVisibility(View.GONE);
                break;
            case 1: // 普通成员
                view_limit.setVisibility(View.VISIBLE);
                ll_limit.setVisibility(View.VISIBLE);
                tv_builder.setVisibility(View.GONE);
                tv_admin.setVisibility(View.VISIBLE);
                tv_member.setVisibility(View.VISIBLE);
                tv_member.setSelected(true);
                tv_admin.setSelected(false);
                break;
            case 2: // 管理员
                view_limit.setVisibility(View.VISIBLE);
                ll_limit.setVisibility(View.VISIBLE);
                tv_builder.setVisibility(View.GONE);
                tv_admin.setVisibility(View.VISIBLE);
                tv_member.setVisibility(View.VISIBLE);
                tv_member.setSelected(false);
                tv_admin.setSelected(true);
                break;
        }
    }


    /**
     * Assigned only by the iv_add_head click; onActivityResult and onSuccess rely on that
     * instance.
     */
    ImagePicker imagePicker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two steps: result 257 hands the picked Uri to cropImage, and result 259 carries the
        // cropped image, which is shown at once, before the upload finishes.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            imagePicker.cropImage(this, data.getData());
        } else if (requestCode == 259 && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = imagePicker.decodeResultBitmap(data);
            ivHead.setImageBitmap(bitmap);

            // editUserHead returns the AliOSSBean that uploadToOss needs; this dialog is passed as
            // the callback, and its onSuccess handles the "OSS" tag.
            ApiFactory.create(ApiService.class)
                    .editUserHead(ParamsBuilder.getInstance().build())
                    .compose(new LoadingObserver(this, false))
                    .subscribe(new SuccessCallback<AliOSSBean>() {
                        @Override
                        public void onSuccess(AliOSSBean aliOSSBean) {
                            imagePicker.uploadToOss(aliOSSBean, MemberSettingDialog.this);
                        }

                    });
        }
    }

    @Override
    public void onSuccess(String tag, ResultBean result) {
        // Only the "OSS" tag is handled; any other tag is ignored.
        switch (tag) {
            case "OSS":
                // The result string is parsed as JSON into an OSSResponseBean, whose URL becomes
                // the cached user's head.
                OSSResponseBean responseBean = GsonUtils.parseJson(result.getResult(), OSSResponseBean.class);
                if (SessionCache.getUser() != null) {
                    SessionCache.getUser().setHead(responseBean.getUrl());
                    SessionCache.setUser(SessionCache.getUser());
                }
                if (imagePicker != null) {
                    imagePicker.deletePhotoFile();
                }
                // Posted after the cache update, so listeners that read SessionCache already see
                // the new head.
                EventBus.getDefault().post(new FamilyEvent(149));
                break;
        }
    }




}
