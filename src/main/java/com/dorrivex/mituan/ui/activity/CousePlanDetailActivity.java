/*
 * Shows the detail of one course plan for a child and lets the user open it on that child's
 * device. Two JSON strings arrive as extras. EXTRA_TITLE supplies the header texts. extra_data
 * supplies the child id and is also sent unchanged as the body of both the detail and the open
 * requests. The detail response provides the HTML content and whether the open button is shown.
 * Opening is refused with a toast while the child's device is offline, and the button hides after
 * a successful open.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class CousePlanDetailActivity extends WebViewActivity {


    @BindView(R.id.tv_course_day)
    TextView tv_course_day;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_open_course)
    ImageView iv_open_course;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Parsed from the intent extras in initialize; only childId is read after that.
     */
    private JSONObject childJson, courseJson;
    private int childId;

    /**
     * The context must be a BaseActivity, since it is cast to start this page with request code
     * 10.
     */
    public static void startForResult(Context context, String extra_data, String EXTRA_TITLE) {
        Intent intent = new Intent(context, CousePlanDetailActivity.class);
        intent.putExtra("extra_data", extra_data);
        intent.putExtra("EXTRA_TITLE", EXTRA_TITLE);
        ((BaseActivity) context).startActivityForResult(intent, 10);
    }

    @Override
    protected void initialize() {
        StatusBarUtil.setStatusBarColor(CousePlanDetailActivity.this, Color.TRANSPARENT);
        // Pushes the day text below the transparent status bar: left 20dp, top status-bar height
        // plus 10dp, right 50dp, bottom 0.
        tv_course_day.setPadding(SmartUtil.dp2px(20), StatusBarUtil.getStatusBarHeight() + SmartUtil.dp2px(10), SmartUtil.dp2px(50), 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        // The back button gets the same top offset so it lines up with the day text.
        params.topMargin = StatusBarUtil.getStatusBarHeight() + SmartUtil.dp2px(10);
        iv_back.setLayoutParams(params);
        try {
            // If this parse throws, extra_data is not parsed either, so childId keeps its default
            // of 0.
            courseJson = new JSONObject(getIntent().getStringExtra("EXTRA_TITLE"));
            tv_course_day.setText(courseJson.optString("course_title"));
            tv_title.setText(courseJson.optString("course_desp"));
            childJson = new JSONObject(getIntent().getStringExtra("extra_data"));
            childId = childJson.optInt("child_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getDeviceCourseCall().getCoursePlanDetail(this, getIntent().getStringExtra("extra_data"), new ApiObserver() {
            @Override
            public void onApiSuccess(ResultBean api_resultMsg) {
                try {
                    JSONObject json = new JSONObject(api_resultMsg.getResult());
                    loadHtml(json.optString("content"));
                    // A missing can_open key reads as false and keeps the open button hidden.
                    iv_open_course.setVisibility(json.optBoolean("can_open") ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_plan_detail;
    }

    @OnClick({R.id.iv_back, R.id.iv_open_course})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_open_course:
                if (!DeviceManager.getInstance().isDeviceOnlineById(childId)) {
                    // When DeviceManager knows the child, the child's name and a possessive come
                    // before the offline tip; otherwise the toast shows only the tip.
                    ToastUtils.show((DeviceManager.getInstance().getChild(childId) != null ? DeviceManager.getInstance().getChild(childId).getName() + "的" : "") + getContext().getString(R.string.str_device_offline_tips));
                    return;
                }
                ApiClient.getInstance().getDeviceCourseCall().openCoursePlan(CousePlanDetailActivity.this, getIntent().getStringExtra("extra_data"), new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean api_resultMsg) {
                        ToastUtils.show("开启成功");
                        // Hiding the button after success stops a second open from this page.
                        iv_open_course.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }
}
