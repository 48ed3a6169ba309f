/*
 * Handles the last step of creating a family: it receives the collected CreateDataBean, asks for a
 * family name and sends everything through ApiClient.addFamily. While the request runs, the finish
 * button is disabled and blinking. Success posts FamilyEvent 100003 and opens MainActivity on the
 * mine tab, while failure restores the button through resetButton. A createType of 1 means the
 * page shows no back button and, on success, finishes every activity except MainActivity.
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

public class FamilyNameActivity extends BaseAppActivity {

    @BindView(R.id.et_family_name)
    EditText et_family_name;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    CreateDataBean createData;

    /**
     * The bean stored under "extra_data" is what initialize reads, and starting this activity
     * without it makes initialize fail on createData.
     */
    public static void start(Context context, CreateDataBean createData) {
        Intent intent = new Intent(context, FamilyNameActivity.class);
        intent.putExtra("extra_data", createData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_name;
    }

    @Override
    protected void initialize() {
        createData = (CreateDataBean) getIntent().getSerializableExtra("extra_data");
        // Caps the name length with ChineseLengthInputFilter, using 7 as its limit.
        et_family_name.setFilters(new InputFilter[]{new ChineseLengthInputFilter(7, false)});
        if (createData.getCreateType() != 1) {
            initBackButton();
        }
    }

    @OnClick(R.id.tv_finish)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // Trimming makes input such as "   " count as empty, so it is rejected with a
                // toast.
                String family_name = et_family_name.getText().toString().trim();
                if (TextUtils.isEmpty(family_name)) {
                    ToastUtils.show("请输入家庭名字");
                    return;
                }

                // Disabling the button before sending keeps a second tap from submitting the same
                // family again while the request is in flight.
                tv_finish.setText("创建中...");
                tv_finish.setAnimation(AnimationHelper.blinkAnimation());
                tv_finish.setEnabled(false);
                String params = ParamsBuilder.create()
                        .put("member_relation", createData.getRelation())
                        .put("child_name", createData.getChildName())
                        .put("family_name", family_name)
                        .put("child_sex", createData.getSex())
                        .put("child_birth", createData.getBirthday())
                        .put("ticket", createData.getTicket())
                        .buildJson();

                ApiClient.getInstance().addFamily(params, this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean bean) {
                        EventBus.getDefault().post(new FamilyEvent(100003));
                        MainActivity.startWithTab(FamilyNameActivity.this.getContext(), MainTabEnum.TAB_TYPE_MINE);
                        if (createData.getCreateType() == 1) {
                            ActivityStack.getInstance().finishOthers(MainActivity.class);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        FamilyNameActivity.this.resetButton();
                    }
                });

        }
    }

    /**
     * Only the error callback calls this, so on success the button stays disabled as the flow
     * moves on to MainActivity.
     */
    public void resetButton() {
        tv_finish.setText("完成");
        tv_finish.setEnabled(true);
        tv_finish.clearAnimation();
    }
}
