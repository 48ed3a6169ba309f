/*
 * Collects feedback text, sends it through ApiClient and closes the screen once the server reports
 * success. The submit action lives in the action bar: initialize wires its "提交" text to
 * onSubmitClick, which hands off to submitFeedback.
 */
package com.dorrivex.mituan.ui.user.center.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.utils.UpdateChecker;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseAppActivity implements FeedBackView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Launches this screen from any Context. No extras are passed, so the screen always opens with
     * empty fields.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackActivity.class);
        context.startActivity(starter);
    }

    /**
     * The base activity gets its presenter here. newPresenter supplies a FeedBackPresenter, which
     * adds no members of its own.
     */
    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    public FeedBackPresenter newPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    /**
     * The right-hand action-bar text acts as the submit button; btnSubmit from the layout gets no
     * listener in this class.
     */
    @Override
    protected void initialize() {
        setTitle("意见反馈");
        // 0xFF7AA6FF / 0x807AA6FF text colours, text size 17
        actionBarHelper.setRightText("提交", -8739073, -2139445505, 17, this::onSubmitClick);
    }


    private void onSubmitClick(View view) {
        submitFeedback();
    }

    private void submitFeedback() {
        // Trimming means input made only of spaces counts as empty for the check below.
        String content = etContent.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();

        // When the check returns true nothing is sent. Otherwise the trimmed text goes to
        // addFeedback, with this activity passed along with the request.
        if (UpdateChecker.toastIfEmpty(content, "请输入反馈内容")) return;
        params.put("content", content);
        ApiClient.getInstance().addFeedback(content, FeedBackActivity.this, new ApiObserver() {
            @Override
            public void onApiSuccess(ResultBean result) {
                // Only the success callback is overridden, so the screen closes only after a
                // successful reply. Other outcomes are left to ApiObserver.
                ToastUtils.show("提交成功");
                finish();
            }
        });
    }
}
