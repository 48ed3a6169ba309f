/*
 * Shows the signed-in user's avatar, nickname, phone and WeChat binding state, plus the relation
 * and permission of a family member record if one was passed in, and lets the user edit them or
 * sign out. Each edit is done by another screen started for a result; onActivityResult applies the
 * reply to the labels, to the passed-in member, to FamilyManager's own-member entry and to the
 * result returned to the caller. A new avatar goes through ImagePicker: pick, crop, fetch upload
 * credentials, upload, then onSuccess with key "OSS" stores the new URL. Signing out clears local
 * session data whether or not the server call succeeds.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.alink.apiclient.utils.GsonUtils;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.ImagePicker;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.app.FamilyManager;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.AliOSSBean;
import com.dorrivex.mituan.bean.EditNameDataBean;
import com.dorrivex.mituan.bean.EditPermissionBean;
import com.dorrivex.mituan.bean.EditRelationBean;
import com.dorrivex.mituan.bean.MemberBean;
import com.dorrivex.mituan.bean.OSSResponseBean;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.SettingLableLayout;
import com.youzan.androidsdk.YouzanSDK;

/**
 * 我的信息和信息修改页面
 */
public class MyInfoActivity extends BaseAppActivity {
    /**
     * Runs the avatar pick, crop and upload steps; onUploadComplete is called on it once the "OSS"
     * result has been applied.
     */
    private ImagePicker avatarUploader = new ImagePicker();
    @BindView(R.id.lable_head)
    SettingLableLayout lable_head;
    @BindView(R.id.lable_name)
    SettingLableLayout lable_name;
    @BindView(R.id.lable_phone)
    SettingLableLayout lable_phone;
    @BindView(R.id.lable_wechat_bind)
    SettingLableLayout lable_wechat_bind;
    @BindView(R.id.lable_relation)
    SettingLableLayout lable_relation;
    @BindView(R.id.lable_primision)
    SettingLableLayout lable_primision;
    @BindView(R.id.tv_logout)
    TextView tv_logout;

    /**
     * Taken from the "extra_data" extra and may be null; with null, both member labels show empty
     * text and clicks on those rows do nothing.
     */
    MemberBean member;
    boolean readOnly;

    /**
     * @param ctx    上下文
     * @param reqCode 发起请求码
     * @param member 成员信息
     */
    public static void start(Context ctx, int reqCode, MemberBean member) {
        // ctx must be a BaseActivity or the cast below throws ClassCastException; the member
        // travels as a Serializable extra under "extra_data".
        Intent intent = new Intent(ctx, MyInfoActivity.class);
        intent.putExtra("extra_data", member);
        ((BaseActivity) ctx).startActivityForResult(intent, reqCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }


    @Override
    protected void initialize() {
        // Null when start was given a null member; the null checks in onClick, onSuccess and
        // onActivityResult rely on this.
        member = (MemberBean) getIntent().getSerializableExtra("extra_data");
        readOnly = FamilyManager.getInstance().isReadOnly();
        setTitle("我的信息");
        ensureActionBar();
        lable_head.setImageUrl(SessionCache.getUser().getHead(), R.drawable.shape_error_load);
        lable_name.setContentText(SessionCache.getUser().getNickname());
        lable_phone.setContentText(SessionCache.getUser().getPhone());
        lable_relation.setContentText(member!=null ? member.getRelation() : "");
        lable_relation.setEnabled(member!=null);
        lable_primision.setContentText(member!=null ? member.getAuthStr() : "");
        // Only the value 1 counts as bound; 0 or any other value shows the unbound text.
        lable_wechat_bind.setContentText(SessionCache.getUser().getIs_bind_wechat() == 1 ? "已绑定" : "未绑定");
    }

    @Override
    @OnClick({R.id.lable_head, R.id.lable_name, R.id.lable_primision, R.id.tv_logout, R.id.lable_relation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lable_head:
                avatarUploader.choosePhoto(getActivity()); // 上传头像
                break;
            case R.id.lable_name:
                // Uses request code 9, but onActivityResult applies a nickname only when the
                // result code is 12.
                NameEditActivity.start(this, 9, new EditNameDataBean(0, SessionCache.getUser().getNickname(), "修改昵称", "editMyNikename"));
                break;
            case R.id.lable_primision:
                // Permission and relation edits need a member id, so without a member the click is
                // dropped.
                if (member == null) return;
                // Sends the member id and current auth value; onActivityResult applies the reply
                // under result code 11, and the relation reply below under code 10.
                PermissionEditActivity.start(this, 11, new EditPermissionBean(member.getId(), member.getAuth()));
                break;
            case R.id.lable_relation:
                if (member == null) return;
                RelationEditActivity.start(this, 10, new EditRelationBean(member.getId(), member.getRelation()));
                break;
            case R.id.tv_logout:
                // Both callbacks end in logout(), so the local session is cleared even when the
                // server request fails.
                ApiClient.getInstance().logout(MyInfoActivity.this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        logout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        logout();
                    }
                });

                break;
        }
    }

    /**
     * Order: the login screen is started first, then playback is stopped, the YouzanSDK user is
     * signed out, cached user data is cleared, the "first" preference is set to false, and last
     * every activity tracked by ActivityStack is finished.
     */
    private void logout() {
        // 退出登录
        LoginActivity.start(getContext());
        MusicPlayer.getInstance().stop();
        MusicPlayer.getInstance().suspend();
        YouzanSDK.userLogout(getContext()); // 有赞退出登录
        SessionCache.clearUserData();
        SpUtils.put("first", Boolean.valueOf(false));
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Results are keyed by request name; only "OSS" is acted on, and any other key is ignored.
     */
    @Override
    public void onSuccess(String reqCode, ResultBean result) {
        switch (reqCode) {
            case "OSS":
                // The uploaded image URL from the parsed OSSResponseBean is written to the cached
                // session user, the passed-in member and the head label.
                OSSResponseBean ossResponse = GsonUtils.parseJson(result.getResult(), OSSResponseBean.class);
                // 修改成功保存用户信息
                if (SessionCache.getUser() != null) {
                    SessionCache.getUser().setHead(ossResponse.getUrl());
                    SessionCache.saveUser(SessionCache.getUser());
                }
                if (member != null) {
                    member.setHead(ossResponse.getUrl());
                }
                lable_head.setImageUrl(ossResponse.getUrl(), R.drawable.shape_error_load);
                // Result code 7 with the member is set again after every later edit, so the caller
                // gets the member as it stands after the last change.
                setResult(7, new Intent().putExtra("extra_data", member));
                if (avatarUploader != null) {
                    avatarUploader.onUploadComplete();
                }
                break;
        }

    }

    /**
     * Runs two separate dispatches on every call: first on request code for the avatar steps, then
     * on result code for the edit screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked image's Uri comes back in data under request 257 with RESULT_OK and is handed
        // on for cropping; request 259 with RESULT_OK follows the crop.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            avatarUploader.cropPhoto(getActivity(), data.getData());
        } else if (requestCode == 259 && resultCode == RESULT_OK) {
            // Fetches upload credentials as an AliOSSBean with empty params, then passes this
            // activity to upload, and this activity's onSuccess handles the "OSS" key.
            ApiFactory.create(ApiService.class).editUserHead(ParamsBuilder.newBuilder().build())
                    .compose(new LoadingObserver(this, false))
                    .subscribe(new SuccessCallback<AliOSSBean>() {
                        @Override
                        public void onSuccess(final AliOSSBean data) {
                            uploadAvatar(data);
                        }

                        public void uploadAvatar(AliOSSBean bean) {
                            avatarUploader.upload(bean, MyInfoActivity.this);
                        }
                    });
        }

        // Each case reads data without a null check, so these result codes must arrive with an
        // Intent.
        switch (resultCode) {
            case 10:
                lable_relation.setContentText(data.getStringExtra("extra_data"));
                if (member != null) {
                    member.setRelation(data.getStringExtra("extra_data"));
                    // The same value is mirrored into the current family's own member entry so
                    // FamilyManager's copy matches this screen.
                    if (FamilyManager.getInstance().getCurrentFamily() != null && FamilyManager.getInstance().getCurrentFamily().getMemberMy() != null) {
                        FamilyManager.getInstance().getCurrentFamily().getMemberMy().setRelation(data.getStringExtra("extra_data"));
                    }
                    setResult(7, new Intent().putExtra("extra_data", member));
                }
                break;
            case 11:
                if (member != null) {
                    // Reads the int under "extra_data" with the current auth as fallback, so a
                    // missing extra leaves the permission unchanged; the same lookup is repeated
                    // for the label and the family copy.
                    member.setAuth(data.getIntExtra("extra_data", member.getAuth()));
                    lable_primision.setContentText(MemberBean.getAuthStr(data.getIntExtra("extra_data", member.getAuth())));
                    if (FamilyManager.getInstance().getCurrentFamily() != null && FamilyManager.getInstance().getCurrentFamily().getMemberMy() != null) {
                        FamilyManager.getInstance().getCurrentFamily().getMemberMy().setAuth(data.getIntExtra("extra_data", member.getAuth()));
                    }
                    setResult(7, new Intent().putExtra("extra_data", member));
                }
                break;
            // Unlike codes 10 and 11, the nickname is shown and mirrored even when member is null,
            // and in that case the result carries a null member.
            case 12:
                if (member != null) {
                    member.setNickname(data.getStringExtra("extra_data"));
                }
                lable_name.setContentText(data.getStringExtra("extra_data"));
                if (FamilyManager.getInstance().getCurrentFamily() != null && FamilyManager.getInstance().getCurrentFamily().getMemberMy() != null) {
                    FamilyManager.getInstance().getCurrentFamily().getMemberMy().setNickname(data.getStringExtra("extra_data"));
                }
                setResult(7, new Intent().putExtra("extra_data", member));
                break;
        }


    }
}
