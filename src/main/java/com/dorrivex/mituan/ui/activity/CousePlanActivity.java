/*
 * Shows a course plan for one subject. It hides the action bar, requests the plan by subject id,
 * then renders the plan's HTML content and a horizontal row of head images for the children the
 * plan can be activated for. The plan parsed in the success callback is kept in coursePlan, which
 * the activate button reads later, so activation does nothing until a non-null plan has arrived.
 * Both the activate and skip buttons lead to the same Flutter play-list page, and activate opens
 * it only after the server accepts the request.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ChildBean;
import com.dorrivex.mituan.bean.CoursePlanBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.flutter.FlutterNavigator;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CousePlanActivity extends WebViewActivity {

    /**
     * Holds the children shown in the horizontal list; populateChildren replaces its data when a
     * plan arrives.
     */
    ChildAdapter adapter;
    @BindView(R.id.ll_actvie)
    LinearLayout ll_actvie;
    @BindView(R.id.recyclerview_child)
    RecyclerView recyclerview_child;

    /**
     * Null until the plan request succeeds and parses; onClick checks it before sending an
     * activation.
     */
    private CoursePlanBean coursePlan;

    /**
     * The id extra is read back as the subject_id request parameter; a launch without it sends 0.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, CousePlanActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initialize() {
        super.initialize();
        StatusBarUtil.setStatusBarColor(CousePlanActivity.this, Color.TRANSPARENT);
        // Hides the inherited action bar, leaving the layout's own controls on screen.
        actionBarHelper.getRootView().setVisibility(View.GONE);
        ApiClient.getInstance().getDeviceCourseCall().getCoursePlan(CousePlanActivity.this, ParamsBuilder.create()
                .put("subject_id", getIntent().getIntExtra("id", 0)).build(), new ApiObserver<String, String>() {
            @Override
            public void onApiSuccess(ResultBean api_resultMsg) {
                coursePlan = JsonUtils.fromJson(api_resultMsg.getResult(), CoursePlanBean.class);
                // A result that fails to parse leaves the activate row hidden and no HTML loaded.
                if (coursePlan == null) return;
                populateChildren();
            }
        });
        adapter = new ChildAdapter();
        recyclerview_child.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview_child.setAdapter(adapter);
    }

    /**
     * Reveals the activate row, loads the plan's HTML, then keeps only the activatable child ids
     * that DeviceManager can resolve: for ids [3, 7, 9] where only 3 and 9 are known, two heads
     * are shown.
     */
    private void populateChildren() {
        ll_actvie.setVisibility(View.VISIBLE);
        loadHtml(coursePlan.getContent());
        List<ChildBean> childBeans = new ArrayList<>();
        // A null id list is treated as empty, so the adapter receives an empty list.
        for (int i = 0; coursePlan.getCan_active_child() != null && coursePlan.getCan_active_child().size() > i; i++) {
            if (DeviceManager.getInstance().getChild(coursePlan.getCan_active_child().get(i)) != null) {
                childBeans.add(DeviceManager.getInstance().getChild(coursePlan.getCan_active_child().get(i)));
            }
        }
        adapter.setNewData(childBeans);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_plan;
    }

    @OnClick({R.id.iv_acitve, R.id.tv_skip})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_acitve:
                // Activation is sent only with a loaded plan and a non-empty child list; otherwise
                // the tap is ignored and no page opens.
                if (coursePlan != null && coursePlan.getCan_active_child() != null && coursePlan.getCan_active_child().size() != 0)
                    ApiClient.getInstance().getDeviceCourseCall().activateCoursePlan(CousePlanActivity.this, ParamsBuilder.create().put("subject_id", getIntent().getIntExtra("id", 0))
                                    .put("child_list", coursePlan.getCan_active_child())
                            .build(), new ApiObserver() {
                        @Override
                        public void onApiSuccess(ResultBean api_resultMsg) {
                            FlutterNavigator.startFlutter(getActivity(), "https://flutter.app.example/today_play_list");
                        }
                    });
                break;
            case R.id.tv_skip:
                // Skip opens the play list directly, without contacting the server.
                FlutterNavigator.startFlutter(CousePlanActivity.this, "https://flutter.app.example/today_play_list");
                break;
        }
    }

    public class ChildAdapter extends BaseRVAdapter<ChildBean> {
        public ChildAdapter() {
            super(R.layout.item_child_head);
        }

        @Override
        public void onBindVH(BaseRVHolder holder, ChildBean childBean, int position) {
            ImageView iv_head = holder.getView(R.id.iv_head);

            // Sex code 1 uses the boy head image when loading fails; every other code uses the
            // girl image.
            ImageLoadUtils.loadImageWithError(iv_head, childBean.getHeadUrl(), childBean.getSex() == 1 ? R.drawable.baby_head_boy : R.drawable.baby_head_girl);
        }

    }
}
