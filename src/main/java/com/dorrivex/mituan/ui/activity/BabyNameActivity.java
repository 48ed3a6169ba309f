/*
 * Collects a child's name as one step of a creation flow that is driven by a serializable
 * CreateDataBean passed in the intent. initialize reads the bean and picks the button and tip
 * text. onClick then does one of three things: it adds a child to an existing family, it creates a
 * family together with the child, or it stores the name and moves on to FamilyNameActivity. While
 * a request runs, the finish button is disabled and blinking, and resetFinishButton restores it if
 * the request fails.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ActivityStack;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.CreateDataBean;
import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.ChineseLengthInputFilter;

import org.greenrobot.eventbus.EventBus;

public class BabyNameActivity extends BaseAppActivity {
    @BindView(R.id.et_baby_name)
    EditText et_baby_name;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Set once in initialize from the "extra_data" extra. initialize and every branch of onClick
     * dereference it without a check, so the extra must be present or initialize throws a
     * NullPointerException.
     */
    CreateDataBean createData;

    /**
     * Stores the bean under the same "extra_data" key that initialize reads, so the two keys must
     * stay in step.
     */
    public static void start(Context context, CreateDataBean createDataBean) {
        Intent intent = new Intent(context, BabyNameActivity.class);
        intent.putExtra("extra_data", createDataBean);
        context.startActivity(intent);
    }

    @Override
    @OnClick(R.id.tv_finish)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // The text is trimmed, so input made only of spaces counts as empty: it shows a
                // toast, sends nothing and leaves the button enabled.
                String name = et_baby_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请输入名字");
                    break;
                }

                // Branch order matters: a type of "child" wins even when createType is 1. For
                // example, type "child" with createType 1 calls addChild, not addFamily.
                if ("child".equals(createData.getType())) {
                    //单独创建宝宝
                    tv_finish.setText("创建中...");
                    tv_finish.setAnimation(AnimationHelper.blinkAnimation());
                    // Disabling the button keeps a second tap from sending a duplicate request
                    // while the first one is in flight.
                    tv_finish.setEnabled(false);
                    ApiClient.getInstance().addChild(ParamsBuilder.create()
                            .add("family_id", createData.getFamilyId())
                            .add("sex", createData.getSex())
                            .add("birth", createData.getBirthday())
                            .add("name", name)
                            .add("ticket", createData.getTicket())
                            .buildJson(), this, new ApiObserver() {
                        @Override
                        public void onApiSuccess(ResultBean result) {
                            // On success it posts a FamilyEvent with code 100003 and then opens
                            // the main screen on the mine tab.
                            EventBus.getDefault().post(new FamilyEvent(100003));
                            MainActivity.startWithTab(getContext(), MainTabEnum.TAB_TYPE_MINE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Re-enables the button after the base observer's error handling, so
                            // the user can retry.
                            resetFinishButton();
                        }
                    });
                } else if (createData.getCreateType() == 1) {
                    //关系中创建
                    tv_finish.setText("创建中...");
                    tv_finish.setAnimation(AnimationHelper.blinkAnimation());
                    tv_finish.setEnabled(false);
                    // No family_id is sent here; the child is created together with the family
                    // from the member relation, with the picture's upload ticket.
                    String json = ParamsBuilder.create()
                            .add("member_relation", createData.getRelation())
                            .add("child_name", name)
                            .add("child_sex", createData.getSex())
                            .add("child_birth", createData.getBirthday())
                            .add("ticket", createData.getTicket())
                            .buildJson();
                    ApiClient.getInstance().addFamily(json, this, new ApiObserver() {
                        @Override
                        public void onApiSuccess(ResultBean result) {
                            EventBus.getDefault().post(new FamilyEvent(100003));
                            MainActivity.startWithTab(getContext(), MainTabEnum.TAB_TYPE_MINE);
                            // Unlike the addChild branch, this one also asks ActivityStack to
                            // finish the others besides MainActivity.
                            ActivityStack.getInstance().finishOthers(MainActivity.class);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            resetFinishButton();
                        }
                    });
                } else {
                    // Neither type "child" nor createType 1, so no request is sent here. The name
                    // travels in the bean to the family-name step, which is why initialize labels
                    // the button as a next step.
                    createData.setChildName(name);
                    FamilyNameActivity.start(getContext(), createData);
                }
                break;
        }
    }

    @Override
    protected void initialize() {
        createData = (CreateDataBean) getIntent().getSerializableExtra("extra_data");
        // setFilters replaces any filters declared in the layout with this single
        // ChineseLengthInputFilter(5, false).
        et_baby_name.setFilters(new InputFilter[]{new ChineseLengthInputFilter(5, false)});
        // When createType is 1, no toolbar back button is added.
        if (createData.getCreateType() != 1) {
            initBackButton();
        }
        // Uses the same condition as the two request branches in onClick to choose the finish
        // label and the last-step tip. All other flows show the next-step label and tip.
        tv_finish.setText("child".equals(createData.getType()) || createData.getCreateType() == 1 ? "完成" : "下一步");
        tv_tips.setText("child".equals(createData.getType()) || createData.getCreateType() == 1 ? "最后一步\n请输入宝宝的名字吧" : "接下来\n请输入宝宝的名字吧");
    }

    public void resetFinishButton() {
        // Always restores the finish label. Only the two request branches call this method, and
        // both started from that same label.
        tv_finish.setText("完成");
        tv_finish.setEnabled(true);
        tv_finish.clearAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_name;
    }
}
