/*
 * Shows one baby's profile, passed in through the intent, and lets a family member with edit
 * rights change the avatar, name, birthday and sex or delete the baby. Name and sex are edited in
 * child activities and come back through onActivityResult with result codes 12 and 13. Birthday is
 * picked in a dialog and saved directly. The avatar goes through a pick step (request 257), a step
 * that calls editChildHead and hands its AliOSSBean to uploadToOss (request 259), and the "OSS"
 * callback. Every successful edit updates the shared baby field and sets result 8 carrying the
 * whole bean. Deleting sets result 9 carrying only the id and then finishes.
 */
package com.dorrivex.mituan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.ImagePicker;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.app.FamilyManager;
import com.dorrivex.mituan.bean.AliOSSBean;
import com.dorrivex.mituan.bean.BabyBean;
import com.dorrivex.mituan.bean.EditNameDataBean;
import com.dorrivex.mituan.bean.EditSexDataBean;
import com.dorrivex.mituan.bean.OSSResponseBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.dialog.TipsDialog;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.widget.SettingLableLayout;
import com.dorrivex.mituan.widget.dialog.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BabyDetailActivity extends BaseAppActivity {
    /**
     * Keeps state across the pick, upload and OSS callback steps of an avatar change; onSuccess
     * resets it once the new URL is applied.
     */
    private ImagePicker avatarUploader = new ImagePicker();

    @BindView(R.id.lable_head)
    SettingLableLayout lable_head;
    @BindView(R.id.lable_name)
    SettingLableLayout lable_name;
    @BindView(R.id.lable_birthday)
    SettingLableLayout lable_birthday;
    @BindView(R.id.lable_sex)
    SettingLableLayout lable_sex;
    @BindView(R.id.tv_delete_baby)
    TextView tv_delete_baby;


    /**
     * Working copy of the profile; each successful edit writes into it before returnResult sends
     * it back to the caller.
     */
    BabyBean baby;
    boolean readOnly;

    /**
     * The context must be a BaseActivity, or the cast throws. The result (8 or 9) goes to that
     * activity's onActivityResult with the given request code.
     */
    public static void launch(Context context, int requestCode, BabyBean bean) {
        Intent intent = new Intent(context, BabyDetailActivity.class);
        intent.putExtra("extra_data", bean);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initialize() {
        // readOnly takes the value of isReadOnly. The labels are enabled only when it is false.
        readOnly = FamilyManager.getInstance().isReadOnly();
        setTitle("宝宝信息");
        ensureActionBar();


        lable_head.setEnabled(!readOnly);
        lable_name.setEnabled(!readOnly);
        lable_birthday.setEnabled(!readOnly);
        lable_sex.setEnabled(!readOnly);


        baby = (BabyBean) getIntent().getSerializableExtra("extra_data");
        // The placeholder drawable follows isBoy, so it has to be redrawn whenever sex changes, as
        // the case for result code 13 does.
        lable_head.setImageUrl(baby.getHead(), baby.isBoy() ? R.drawable.baby_head_boy : R.drawable.baby_head_girl);
        lable_name.setContentText(baby.getChild_name());
        lable_birthday.setContentText(baby.getBirth());
        lable_sex.setContentText(baby.isBoy() ? "男孩" : "女孩");


        // Delete is shown only when isReadOnly returns false, the same condition the edit paths
        // check.
        tv_delete_baby.setVisibility(FamilyManager.getInstance().isReadOnly() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_detail;
    }

    @OnClick({R.id.lable_head, R.id.lable_name, R.id.lable_birthday, R.id.lable_sex, R.id.tv_delete_baby})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lable_head:
                changeHead();
                break;
            case R.id.lable_name:
                // Request code 10; this activity does not check it, because the name comes back by
                // result code 12 and that is what onActivityResult switches on. Unlike head and
                // birthday, there is no read-only check at this point.
                NameEditActivity.start(this, 10, new EditNameDataBean(baby.getId(), baby.getChild_name(), "修改昵称",
                        "editChild"));

                break;
            case R.id.lable_birthday:
                editBirthday();

                break;
            case R.id.lable_sex:
                // Request code 11; the reply is recognised by result code 13, not by this request
                // code.
                SexEditActivity.start(this, 11, new EditSexDataBean(baby.getId(), baby.getSex(), "修改性别",
                        "editBabySex"));

                break;
            case R.id.tv_delete_baby:
                TipsDialog.create(getActivity()).showWithCancel("删除宝宝", "删除宝宝后，将解绑关联的设备，并删除宝宝的数据，此操作无法返回，确定继续吗？", new TipsDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        // Blinking and disabling the button while the request runs stop a second
                        // confirm from sending another delete.
                        tv_delete_baby.setAnimation(AnimationHelper.blinkAnimation());
                        tv_delete_baby.setText("删除中...");
                        tv_delete_baby.setEnabled(false);
                        ApiClient.getInstance().deleteChild(baby.getId(), BabyDetailActivity.this, new ApiObserver() {
                            @Override
                            public void onApiSuccess(ResultBean t) {
                                ToastUtils.show("成功删除宝宝");
                                // Result code 9 carries only the id because the baby no longer
                                // exists; finishing right away makes this the result the caller
                                // receives.
                                setResult(9, new Intent().putExtra("extra_data", baby.getId()));
                                finish();
                            }

                            @Override
                            public void onError(Throwable error) {
                                // The button's text, animation and enabled state are restored only
                                // after the base observer's error handling has run, so the user
                                // can try again.
                                super.onError(error);

                                tv_delete_baby.clearAnimation();
                                tv_delete_baby.setText("删除宝宝");
                                tv_delete_baby.setEnabled(true);

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    private void editBirthday() {
        if (!FamilyManager.getInstance().isReadOnly()) {
            // Birth must look like "2019-03-07". A string that fails to parse logs the
            // exception, and the picker opens on today's date.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            try {
                date = format.parse(baby.getBirth());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The picker reports the chosen date as a string, which is passed unchanged to
            // saveBirthday.
            TimePickerDialog.newInstance().setDefaultDate(date)
                    .setTitle("修改生日")
                    .setGravity(100006)
                    .setTextSize(baby.getId())
                    .setSubtitle("birth")
                    .showWithListener(getSupportFragmentManager(),birth->this.saveBirthday(birth));
        } else {
            ToastUtils.show("你不是" + FamilyManager.getInstance().getFamilyName() + "家庭的管理员，修改失败");
        }
    }

    /**
     * The label and the bean change only in onApiSuccess, so a failed request leaves the old
     * birthday showing.
     */
    private void saveBirthday(String birth) {
        ApiClient.getInstance().editChild(ParamsBuilder.create().put("birth", birth)
                .put("id", baby.getId()).build(),BabyDetailActivity.this, new ApiObserver() {
            @Override
            public void onApiSuccess(ResultBean response) {
                lable_birthday.setContentText(birth);
                baby.setBirth(birth);
                returnResult();

            }
        });
    }


    /**
     * 修改头像
     */
    private void changeHead() {
        // Editing is allowed only when isReadOnly returns false. Otherwise a toast names the
        // family.
        if (!FamilyManager.getInstance().isReadOnly()) {
            avatarUploader.pickImage(this);
        } else {
            ToastUtils.show("你不是" + FamilyManager.getInstance().getFamilyName() + "家庭的管理员，修改失败");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode rather than requestCode, so any child that returns 12 or 13
        // is treated as a name or sex edit.
        switch (resultCode) {
            case 12:
                // The null check skips the update when the view fields have already been cleared
                // by the binding's unbind.
                if (lable_name != null) {
                    lable_name.setContentText(data.getStringExtra("extra_data"));
                    baby.setChild_name(data.getStringExtra("extra_data"));
                    returnResult();
                }
                break;

            case 13:
                if (lable_sex != null) {
                    // A returned value of 1 shows the boy text and anything else the girl text. If
                    // the extra is missing, the current sex is used, so the display stays the
                    // same.
                    lable_sex.setContentText(data.getIntExtra("extra_data", baby.getSex()) == 1 ? "男孩" : "女孩");
                    baby.setSex(data.getIntExtra("extra_data", baby.getSex()));
                    lable_head.setImageUrl(baby.getHead(), baby.isBoy() ? R.drawable.baby_head_boy : R.drawable.baby_head_girl);
                    returnResult();
                }
                break;
            default:
                break;
        }

        // This runs after the switch for every result; the two do not overlap because RESULT_OK is
        // -1, not 12 or 13.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            avatarUploader.uploadImage(BabyDetailActivity.this, data.getData());
        } else if (requestCode == 259 && resultCode == Activity.RESULT_OK) {
            // The server call sends only the baby id; the AliOSSBean it returns is handed to
            // uploadToOss, and the final URL arrives later in onSuccess under the "OSS" tag.
            ApiFactory.create(ApiService.class).editChildHead(ParamsBuilder.create().put("id", baby.getId()).buildBody())
                    .compose(new LoadingObserver(this, false))
                    .subscribe(new SuccessCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onHeadUploaded((AliOSSBean) o);
                        }

                        public void onHeadUploaded(AliOSSBean bean) {
                            avatarUploader.uploadToOss(bean,BabyDetailActivity.this);
                        }
                    });
        }
    }


    @Override
    public void onSuccess(String tag, ResultBean response) {
        switch (tag) {
            case "OSS":
                // The response is parsed to get the uploaded image URL, which is written to the
                // bean before the label and the result are updated.
                OSSResponseBean bean = JsonUtils.fromJson(response.getResult(), OSSResponseBean.class);
                baby.setHead(bean.getUrl());
                lable_head.setImageUrl(bean.getUrl(), baby.isBoy() ? R.drawable.baby_head_boy : R.drawable.baby_head_girl);
                returnResult();
                if (avatarUploader != null) {
                    // Resetting after the URL is applied clears the picker's state so that the
                    // next avatar change starts fresh.
                    avatarUploader.reset();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only sets the result and never finishes, so several edits in one visit overwrite each other
     * and the caller gets the latest bean when the screen closes.
     */
    private void returnResult() {
        setResult(8, new Intent().putExtra("extra_data", baby));
    }
}
