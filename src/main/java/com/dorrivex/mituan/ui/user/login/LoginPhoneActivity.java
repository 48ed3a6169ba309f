/*
 * This screen is where the user enters a phone number. It is pre-filled with the last number saved
 * under LOGIN_USER, which LoginPhoneCodeActivity writes after a login, and the number is formatted
 * as it is typed. On next, the input is stripped of spaces and checked both as a phone number and
 * for network access. Only then is a code requested for the intent's type. On success, the same
 * phone, type and extra_data are passed to LoginPhoneCodeActivity. extra_data is set only by
 * startWithExtra, which the WeChat binding path uses to pass "userId#token".
 */
package com.dorrivex.mituan.ui.user.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.RegexUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.widget.StringUtil;
import com.dorrivex.baselibrary.widget.XEditText;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.listener.ClearableEditWatcher;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.NetworkUtils;

public class LoginPhoneActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    XEditText et_phone;

    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * A blink animation is created once in initialize and runs on tv_next while a code is being
     * sent.
     */
    Animation animation;
    /**
     * This holds the type extra, which is "phone" or "wx" in the callers shown, and it is passed
     * unchanged to the API and the next screen.
     */
    private String loginType;
    /**
     * Set on each next click so that the success callback forwards the cleaned number.
     */
    private String phone;

    public static void start(Context context, String type) {
        Intent starter = new Intent(context, LoginPhoneActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * The extra string goes out as extra_data with both the code request and the later login call.
     */
    public static void startWithExtra(Context context, String type, String extra) {
        Intent starter = new Intent(context, LoginPhoneActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("extra_data", extra);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        ensureActionBar();
        loginType = getIntent().getStringExtra("type");
        actionBarHelper.setLeftMenu(R.drawable.ic_back_new, this::onBackIconClick);

        // The default "" leaves the field empty when no number has been saved.
        String lastPhone = (String) SpUtils.getInternal("LOGIN_USER", "");
        animation = AnimationHelper.blinkAnimation();

        et_phone.addTextChangedListener(
                new ClearableEditWatcher(et_phone, R.drawable.common_icon_no2_gray) {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        StringUtil.setEditPhoneNumber(et_phone, s, start, count);
                        super.onTextChanged(s, start, before, count);
                    }
                });
        // The text is set after the watcher is attached, so the saved number passes through the
        // same formatting as typed input.
        et_phone.setText(lastPhone);
    }

    private void onBackIconClick(View v) {
        finish();
    }

    @Override
    @OnClick({R.id.tv_next})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_next:
                AppUtils.hideKeyboard(et_phone);
                if (et_phone.getText() == null) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                // Removes the spaces that the formatting inserts, for example "138 1234 5678"
                // becomes "13812345678" before the regex check.
                phone = et_phone.getText().toString().trim().replace(" ", "");
                if (!RegexUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast("请先连接网络");
                    return;
                }

                // The button is disabled until either callback runs, so repeated taps cannot send
                // duplicate code requests.
                showSendingCode();
                ApiClient.getInstance().requestLoginOrBindCode(loginType, phone, getIntent().getStringExtra("extra_data"), this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean baseModel) {
                        // The button is reset before the next screen opens, so it is usable again
                        // when the user navigates back.
                        resetSendButton();
                        LoginPhoneCodeActivity.start(getContext(), phone, loginType, getIntent().getStringExtra("extra_data"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resetSendButton();
                    }
                });
                break;
        }
    }

    private void showSendingCode() {
        tv_next.setEnabled(false);
        tv_next.setText("正在发送验证码...");
        tv_next.startAnimation(animation);
    }


    private void resetSendButton() {
        tv_next.setEnabled(true);
        tv_next.setText("获取验证码");

        tv_next.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
