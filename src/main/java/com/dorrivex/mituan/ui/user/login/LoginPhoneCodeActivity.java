/*
 * This screen takes the verification code and finishes login or binding. It reads phone, type and
 * extra_data from the intent and starts the countdown at once, because the previous screen has
 * already requested a code. The resend button restarts the countdown and requests the code again.
 * The login button captures the typed code and calls loginByPhone. On success, the phone is saved
 * for pre-fill, the user is cached, the family setup or main screen is opened, and other
 * activities are pruned against MainActivity.
 */
package com.dorrivex.mituan.ui.user.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.widget.StringUtil;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.family.add.AddFlowFirstActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.TimerTextView;

public class LoginPhoneCodeActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_phone_login)
    TextView tv_phone_login;

    @BindView(R.id.timer_bt)
    TimerTextView timer_bt;

    @BindView(R.id.et_phone_code)
    EditText et_phone_code;

    private Animation animation;
    private String phone;
    private String loginType;
    /**
     * showLoggingIn fills this right before the login request, which reads it.
     */
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone_code;
    }

    /**
     * The base activity gets a LoginPresenter through createLoginPresenter.
     */
    @Override
    public IBasePresenter createPresenter() {
        return createLoginPresenter();
    }

    public static void start(Context context, String phone, String type, String extraData) {
        Intent starter = new Intent(context, LoginPhoneCodeActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("extra_data", extraData);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        ensureActionBar();
        loginType = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");
        actionBarHelper.setLeftMenu(R.drawable.ic_back_new, this::onBackIconClick);
        tv_phone.setText(StringUtil.getFormatPhoneNumber(phone));
        // The countdown runs from the moment the screen opens, matching the code
        // LoginPhoneActivity just requested.
        timer_bt.startCountDown();

        animation = AnimationHelper.blinkAnimation();
    }

    private void onBackIconClick(View v) {
        finish();
    }

    public LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }


    @Override
    public void onApiFail(String url, ApiException e) {
        super.onApiFail(url, e);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.tv_phone_login, R.id.timer_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_login:
                showLoggingIn();
                // This relies on showLoggingIn running first, since that call sets code from the
                // input.
                ApiClient.getInstance().loginByPhone(loginType, phone, code, getIntent().getStringExtra("extra_data"), this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean baseModel) {
                        // Saved before the response is parsed, so even a null user result updates
                        // the pre-filled number.
                        SpUtils.putInternal("LOGIN_USER", phone);
                        UserBean user = JsonUtils.fromJson(baseModel.getResult(), UserBean.class);
                        if (user == null) {
                            resetLoginButton();
                            return;
                        }
                        SessionCache.setUser(user);
                        tv_phone_login.clearAnimation();
                        // The type "phone" shows the login-success text; any other type shows the
                        // bind-success text.
                        tv_phone_login.setText("phone".equals(loginType) ? "登陆成功" : "绑定成功");

                        if (user.getMain_family_id() <= 0) {
                            AddFlowFirstActivity.launchWithType(getContext(), 1);
                        } else {
                            // When a launch intent is stored, MainActivity is started first and
                            // the stored intent is opened on top of it.
                            if (App.getAppInstance().getLaunchIntent() != null) {
                                MainActivity.start(getContext());
                                startActivity(App.getAppInstance().getLaunchIntent());
                            } else {
                                MainActivity.start(getContext());
                            }
                        }
                        // This runs only after a non-null user and after the destination screen
                        // has been started.
                        ActivityStack.getInstance().finishOthers(MainActivity.class);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resetLoginButton();
                    }
                });
                break;
            case R.id.timer_bt:
                // The countdown restarts before the request. Only onError cancels it, so a
                // successful resend keeps counting.
                timer_bt.startCountDown();
                ApiClient.getInstance().requestLoginOrBindCode(loginType, phone, getIntent().getStringExtra("extra_data"), this, new ApiObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timer_bt.cancelCountDown();
                    }
                });
                break;
        }
    }

    private void showLoggingIn() {
        tv_phone_login.setEnabled(false);
        // The code is trimmed but not otherwise checked; an empty string is still sent.
        code = et_phone_code.getText().toString().trim();
        tv_phone_login.startAnimation(animation);
        tv_phone_login.setText("正在登录...");
    }


    private void resetLoginButton() {
        // Cancelling the countdown lets the user request a new code right after a failed login.
        timer_bt.cancelCountDown();
        tv_phone_login.setEnabled(true);

        tv_phone_login.clearAnimation();
        tv_phone_login.setText("立即登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
