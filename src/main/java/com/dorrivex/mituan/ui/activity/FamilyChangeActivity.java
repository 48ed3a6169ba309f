/*
 * Lists the user's families from FamilyManager and lets each row switch the main family or quit
 * it, while a footer button starts the create-family flow. A tap on a row child opens a confirm
 * dialog. Only on confirm is loadingMessage set and the request sent, and only the success
 * callback changes local state, so a cancelled dialog leaves FamilyManager and DeviceManager as
 * they were. showProgressDialog reads loadingMessage, which is why each action sets it before
 * calling ApiClient.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.FamilyManager;
import com.dorrivex.mituan.bean.FamilyBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.adapter.FamilyChangeAdapter;
import com.dorrivex.mituan.ui.dialog.TipsDialog;
import com.dorrivex.mituan.ui.family.add.AddFlowFirstActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyChangeActivity extends BaseAppActivity implements OnItemChildClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_create_family)
    TextView tv_create_family;
    FamilyChangeAdapter adapter;
    String loadingMessage = "";

    /**
     * Expects an activity that extends BaseActivity, because any other Context fails the cast.
     * Starting for a result with request code 14 lets the caller react when this page finishes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyChangeActivity.class);
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.startActivityForResult(intent, 14);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_change;
    }

    @Override
    protected void initialize() {
        setTitle("家庭列表");
        tv_create_family.setBackground(DrawableUtils.createSelector(
                DrawableUtils.createStrokeRect(0x90ffe2a7, SmartUtil.dp2px(48.0F), SmartUtil.dp2px(2.0F), 0xffffe2a7, SmartUtil.dp2px(24.0F)),
                DrawableUtils.createStrokeRect(0xffffffff, SmartUtil.dp2px(48.0F), SmartUtil.dp2px(2.0F), 0xffffe2a7, SmartUtil.dp2px(24.0F)))
        );
        // The adapter is built once from FamilyManager's families, and this page does not refetch
        // the list.
        adapter = new FamilyChangeAdapter(FamilyManager.getInstance().getFamilies());
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_create_family)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create_family:
                AddFlowFirstActivity.launch(getContext());
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops taps whose position is outside the adapter's data, for example -1, or 3 in a
        // three-item list.
        if (position > this.adapter.getData().size() - 1 || position < 0) return;
        FamilyBean family = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_status:
                TipsDialog.create(getActivity()).showWithCancel("切换家庭", "切换到这个家庭后，你才可以查看这个家庭的信息，确定要切换吗？", new TipsDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        loadingMessage = "切换中...";
                        ApiClient.getInstance().setMainFamily(family.getId(), FamilyChangeActivity.this, new ApiObserver() {
                            @Override
                            public void onApiSuccess(ResultBean bean) {
                                // On success the local main family is replaced, DeviceManager's
                                // children are cleared, IndexEvent 134 is broadcast, DeviceManager
                                // is marked ready and the page closes. None of this runs unless
                                // the server call succeeds.
                                FamilyManager.getInstance().setMainFamily(family);
                                DeviceManager.getInstance().clearChildren();
                                EventBus.getDefault().post(new IndexEvent(134));
                                ToastUtils.show("成功切换家庭");
                                DeviceManager.getInstance().markReady();
                                FamilyChangeActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_quit:
                List<?> memberList = family.getMemberList();
                String message;
                // && binds tighter than ||, so the dissolve warning shows when there is no member
                // list, exactly one member, or a main family with two members. For example, a
                // non-main family with two members gets the ordinary quit warning.
                if (memberList == null || memberList.size() == 1 || family.isMainFamily() && memberList.size() == 2) {
                    message = "家庭里没有其他成员，退出后将解散该家庭，确定退出吗？";
                } else {
                    message = "退出家庭后你将无法查看这个家庭的信息，确定要退出家庭吗？";
                }

                TipsDialog.create(getActivity()).showWithCancel("退出家庭", message, new TipsDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        loadingMessage = "退出中...";
                        ApiClient.getInstance().quitFamilyMember(family.getId(), FamilyChangeActivity.this, new ApiObserver() {
                            @Override
                            public void onApiSuccess(ResultBean bean) {
                                // Device state is reset and the family and index events are posted
                                // only when the family being left is the main one. Leaving any
                                // other family just removes its row.
                                if (family.isMainFamily()) {
                                    DeviceManager.getInstance().clearChildren();
                                    EventBus.getDefault().post(new FamilyEvent(100003));
                                    EventBus.getDefault().post(new IndexEvent(134));
                                    DeviceManager.getInstance().markReady();
                                }
                                FamilyChangeActivity.this.adapter.remove(position);
                                // When the last row is removed, FamilyManager's list is set to
                                // null and the page closes because nothing is left to show.
                                if (FamilyChangeActivity.this.adapter.getItemCount() == 0) {
                                    FamilyManager.getInstance().setFamilies((List<FamilyBean>) null);
                                    FamilyChangeActivity.this.finish();//没有家庭后关闭这个页面
                                }
                                ToastUtils.show("成功退出家庭");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }

    }

    /**
     * Shows the message set by the most recently confirmed action, or empty text if no action has
     * been confirmed yet.
     */
    @Override
    public void showProgressDialog() {
        showLoading(getActivity(),loadingMessage);
    }
}
