/*
 * Lets the user bind an account using a phone number and a code, and talks to the rest of the app
 * only through the default EventBus. A tap on the timer button posts a FamilyEvent (101, phone). A
 * tap on bind, once the user confirms a dialog, posts a UserEvent (102, phone, code). A
 * BindResultEvent posted back is handled on the main thread: it shows a toast and closes the
 * screen. The subscription runs from initialize to onDestroy, so a result is received only while
 * the activity is alive.
 */
package com.dorrivex.mituan.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.util.RegexUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.UserEvent;
import com.dorrivex.mituan.ui.dialog.TipsDialog;
import com.dorrivex.mituan.widget.TimerTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户绑定
 */

public class AccountBindActivity extends BaseAppActivity {


    /**
     * Result message that some other component posts to the default EventBus; success alone
     * selects which toast onEvent shows.
     */
    public static class BindResultEvent {
        boolean success;

        public BindResultEvent(boolean success) {
            this.success = success;
        }
    }


    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.et_phone)
    protected EditText et_phone;
    @BindView(R.id.et_code)
    protected EditText et_code;
    @BindView(R.id.timerButton)
    protected TimerTextView timerButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initialize() {
        setSupportActionBar(toolbar);
        // Must be paired with the unregister in onDestroy; without this call onEvent never
        // receives a BindResultEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.timerButton, R.id.tv_bind})
    public void onClick(View v) {
        // Both fields are read on every click, including back, so the views must already be bound
        // when any handled click arrives.
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.timerButton:
                // Trimming happens only for the pattern check, so " 13800000000 " passes here even
                // though it is stored with its spaces.
                if (!TextUtils.isEmpty(phone) && RegexUtils.isPhoneNumber(phone.trim())) {
                    timerButton.startCountDown();
                    // The countdown starts before the event is posted, and the untrimmed phone
                    // text is what goes out in the event.
                    EventBus.getDefault().post(new FamilyEvent(101, phone));
                } else {
                    ToastUtils.show("请输入正确的手机号");
                }
                break;
            case R.id.tv_bind:
                // Built before the dialog opens, so the event carries the phone and code as they
                // were at tap time, even if the fields are edited while the dialog is showing.
                UserEvent userEvent = new UserEvent(102, phone, code);

                TipsDialog.create(this)
                        .showLeftAligned(
                                "如果即将绑定的账号页保存了哆哆罗的数据，绑定后将只保留当前登录账号的数据",
                                "是否确定绑定？",
                                new TipsDialog.ButtonListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Only confirming sends the bind request; cancelling does
                                        // nothing and leaves the screen open.
                                        EventBus.getDefault().post(userEvent);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops later BindResultEvents from calling finish on
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets the toast and finish run on the UI thread even when the result is posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindResultEvent event) {
        if (event.success) {
            ToastUtils.show("绑定成功");
        } else {
            ToastUtils.show("绑定失败");
        }
        // The screen closes on failure as well as success, so a failed bind has to be retried from
        // a new launch.
        finish();
    }

}
