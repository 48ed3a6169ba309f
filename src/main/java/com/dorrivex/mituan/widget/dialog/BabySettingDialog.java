/*
 * Edits one baby's nickname, sex and birthday, and starts the head-image, relation and removal
 * flows. initialize fills the views from the baby and family fields. Head, sex and birthday edits
 * are refused with a toast unless the member's auth is 0 or 2. Nothing is saved here: each change
 * leaves as a FamilyEvent posted on EventBus, with code 100006 for field updates, and most actions
 * then dismiss the dialog.
 */
package com.dorrivex.mituan.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.BabyBean;
import com.dorrivex.mituan.bean.FamilyBean;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.ui.family.add.AddFlowFirstActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 宝宝属性编辑
 */
public class BabySettingDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_delete_child)
    TextView btnChild;
    @BindView(R.id.iv_head)
    ImageView ivChildHead;
    @BindView(R.id.iv_add_head)
    ImageView iv_add_head;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.tv_sex_boy)
    TextView tv_sex_boy;
    @BindView(R.id.tv_sex_girl)
    TextView tv_sex_girl;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    /**
     * initialize dereferences both baby and family, so they must hold values before the view is
     * created.
     */
    private BabyBean baby;
    private FamilyBean family;
    /**
     * Follows the edit box through the text watcher; submitChanges compares it with the stored
     * name.
     */
    private String nickname;
    /**
     * -1 means no sex chosen; after initialize it holds the baby's stored value until a permitted
     * tap on a sex tab changes it.
     */
    private int sex = -1;//1 男 2 女

    @Override
    protected void initContentView() {
        if (!isAdded())
            return;

        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // The width is 6/7 of the screen in integer math, so 1080 px gives 925.
        this.getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 6 / 7;
        // 3: STYLE_NO_INPUT
        this.setStyle(3, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public void initialize() {
        // These three views are not in the @OnClick list, so their taps reach onClick only through
        // these plain listeners.
        btnChild.setOnClickListener(this);
        ivChildHead.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);

        ImageLoadUtils.loadBabyHead(ivChildHead, baby.getHead(), baby.getSex());
        nickname=baby.getChild_name();
        et_nickname.setText(baby.getChild_name());
        // Moves the cursor to the end of the name; any exception here is swallowed.
        try {
            et_nickname.setSelection(et_nickname.getText().toString().length());

        } catch (Exception e) {

        }
        tv_birthday.setText(baby.getBirth());
        updateSex(baby.getSex());

        // The add-head icon hides when the family's own auth is 1, while the delete button shows
        // only for a member auth of 0 or 2, the same test that gates the edits below.
        iv_add_head.setVisibility(family.getAuth() == 1 ? View.GONE : View.VISIBLE);
        tvRelation.setText(family.getMemberMy().getRelation());
        btnChild.setVisibility(family.getMemberMy().getAuth() == 0 | family.getMemberMy().getAuth() == 2 ? View.VISIBLE : View.GONE);

        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change replaces nickname, so an emptied box leaves an empty string for
                // submitChanges to reject.
                nickname = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Stores the choice and selects the matching tab for 1 or 2; any other value deselects both.
     */
    private void updateSex(int sex) {
        this.sex = sex;
        tv_sex_boy.setSelected(sex == 1);
        tv_sex_girl.setSelected(sex == 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_baby_setting;
    }

    @Override
    @OnClick({R.id.iv_close, R.id.tv_sex_boy, R.id.tv_sex_girl, R.id.tv_confirm, R.id.iv_add_head,R.id.tv_relation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_relation:
                AddFlowFirstActivity.launch(getContext());
                dismiss();
                break;

            case R.id.iv_add_head:
                if (family.getMemberMy().getAuth() == 0 | family.getMemberMy().getAuth() == 2) {
                    // Head changes are requested with event code 1000012; the dialog closes
                    // whether or not the member was allowed.
                    EventBus.getDefault().post(new FamilyEvent(1000012, baby.getId()));
                } else {
                    ToastUtils.show("你不是" + family.getFamily_name() + "家庭的管理员，修改失败");
                }
                dismiss();
                break;

            case R.id.btn_delete_child:
                // No auth check here; only the button's visibility, set in initialize, limits who
                // can send removal code 100005.
                EventBus.getDefault().post(new FamilyEvent(100005, baby.getId()));
                dismiss();
                break;
            case R.id.tv_sex_boy:
                if (family.getMemberMy().getAuth() == 0 | family.getMemberMy().getAuth() == 2) {
                    updateSex(1);
                } else {
                    ToastUtils.show("你不是" + family.getFamily_name() + "家庭的管理员，修改失败");
                }
                break;
            case R.id.tv_sex_girl:
                // Unlike the boy tab, a tap on an already selected girl tab does nothing, not even
                // the toast.
                if (!tv_sex_girl.isSelected()) {
                    if (family.getMemberMy().getAuth() == 0 | family.getMemberMy().getAuth() == 2) {
                        updateSex(2);
                    } else {
                        ToastUtils.show("你不是" + family.getFamily_name() + "家庭的管理员，修改失败");
                    }
                }
                break;

            case R.id.tv_birthday:
                if (family.getMemberMy().getAuth() == 0 | family.getMemberMy().getAuth() == 2) {
                    // The picker gets the same 100006 code and baby id that a field update
                    // carries, plus "birth", and the cast needs the host context to be a
                    // MainActivity.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date d1 = new Date();
                    try {
                        // Birth is read as yyyy-MM-dd; otherwise the trace is printed and the
                        // picker starts at today.
                        d1 = sdf.parse(baby.getBirth());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    TimePickerDialog.newInstance()
                            .setDefaultDate(d1)
                            .setTitle("修改生日")
                            .setGravity(100006)
                            .setTextSize(baby.getId())
                            .setSubtitle("birth")
                            .showInActivity((MainActivity) getContext());

                } else {
                    ToastUtils.show("你不是" + family.getFamily_name() + "家庭的管理员，修改失败");
                }
                // Runs for permitted and refused members alike.
                dismiss();

                break;

            case R.id.tv_confirm:

                submitChanges();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void submitChanges() {
        // Posts a name change only for a non-empty name that differs from the stored one; an
        // unchanged name sends nothing but still lets the sex check run.
        if (!TextUtils.isEmpty(nickname) && !nickname.equals(baby.getChild_name())) {
            EventBus.getDefault().post(new FamilyEvent(100006, baby.getId(), "child_name", nickname));
        }else {
            // An empty name stops here: no sex change is sent and the dialog stays open.
            if(TextUtils.isEmpty(nickname)){
                ToastUtils.show("修改昵称不能为空");
                return;
            }
        }
        // Sent as its own event with the value as text, so 2 becomes "2"; -1 or the stored sex
        // sends nothing.
        if (sex != -1 && baby.getSex() != sex) {
            EventBus.getDefault().post(new FamilyEvent(100006, baby.getId(), "sex", sex + ""));
        }
        dismiss();
    }
}
