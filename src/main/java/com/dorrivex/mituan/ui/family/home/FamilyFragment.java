package com.dorrivex.mituan.ui.family.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.FamilyManager;
import com.dorrivex.mituan.bean.BabyBean;
import com.dorrivex.mituan.bean.CouponInfoBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.FamilyBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.activity.FamilyChangeActivity;
import com.dorrivex.mituan.ui.activity.UserCenterPanel;
import com.dorrivex.mituan.ui.fragment.BaseAppFragment;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.adapter.BabyAdapter;
import com.dorrivex.mituan.widget.adapter.MemberAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mine tab: the main family (name, babies with their pens and coupons, members) and the user
 * centre rows. The family list is loaded from the server into FamilyManager; a FamilyEvent 100003,
 * which screens post after a family, baby, member or device changes, loads it again.
 */
public class FamilyFragment extends BaseAppFragment implements FamilyManager.FamilyListener, DeviceManager.DeviceStateListener {

    TextView tv_family_name;
    RecyclerView recyclerview_child;
    RecyclerView recyclerview;

    private BabyAdapter babyAdapter;
    private MemberAdapter memberAdapter;
    private UserCenterPanel userCenterPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    protected void initEventAndData() {
        setTitle("我的");
        initRefresh();
        tv_family_name = mView.findViewById(R.id.tv_family_name);
        recyclerview_child = mView.findViewById(R.id.recyclerview_child);
        recyclerview = mView.findViewById(R.id.recyclerview);

        babyAdapter = new BabyAdapter();
        recyclerview_child.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerview_child.setAdapter(babyAdapter);

        memberAdapter = new MemberAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(memberAdapter);

        tv_family_name.setOnClickListener(this::onFamilyNameClick);
        initUserCenter();

        FamilyManager.getInstance().addListener(this);
        DeviceManager.getInstance().addDeviceListener(this);
        showFamily(FamilyManager.getInstance().getCurrentFamily());
    }

    /**
     * The panel reads the cached user, so it is made only once someone is logged in.
     */
    private void initUserCenter() {
        if (userCenterPanel == null && SessionCache.getUser() != null) {
            userCenterPanel = new UserCenterPanel(mView);
        }
    }

    private void onFamilyNameClick(View view) {
        FamilyChangeActivity.start(getContext());
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initUserCenter();
        if (userCenterPanel != null) userCenterPanel.refreshUserInfo();
    }

    /**
     * Loads the family list and the pen coupons. Nothing is asked while nobody is logged in.
     */
    @Override
    public void loadData() {
        if (SessionCache.getUser() == null) {
            finishRefresh();
            return;
        }
        ApiClient.getInstance().fetchFamilyList(this);
        ApiClient.getInstance().fetchDeviceCouponInfo(this, new ApiObserver() {
            @Override
            public void onApiSuccess(ResultBean result) {
                List<CouponInfoBean> coupons = JsonUtils.fromJson(result.getResult(), new TypeToken<List<CouponInfoBean>>() {
                }.getType());
                if (coupons == null) return;
                for (CouponInfoBean coupon : coupons) {
                    babyAdapter.setDeviceConnected(coupon.getDevice(), coupon.isIsget());
                }
                babyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSuccess(String api, ResultBean result) {
        switch (api) {
            case "app/Family/familyList":
                finishRefresh();
                List<FamilyBean> families = JsonUtils.fromJson(result.getResult(), new TypeToken<List<FamilyBean>>() {
                }.getType());
                // Listeners, this fragment included, hear of the main family; with no family they
                // hear null.
                FamilyManager.getInstance().setFamilies(families);
                showFamily(FamilyManager.getInstance().getCurrentFamily());
                break;
        }
    }

    @Override
    public void onMainFamilyChanged(FamilyBean family) {
        showFamily(family);
    }

    /**
     * Babies are followed by the add entry of the family, members by the invite entry; the baby adapter shows at most two rows.
     */
    private void showFamily(FamilyBean family) {
        if (tv_family_name == null) return;
        tv_family_name.setText(family != null ? family.getFamily_name() : "");
        List<BabyBean> babies = new ArrayList<>();
        List<com.dorrivex.mituan.bean.MemberBean> members = new ArrayList<>();
        if (family != null) {
            if (family.getChildList() != null) babies.addAll(family.getChildList());
            babies.add(new BabyBean(BabyBean.TYPE_ADD, family.getId()));
            if (family.getMemberList() != null) members.addAll(family.getMemberList());
            members.add(new com.dorrivex.mituan.bean.MemberBean(1, family.getId()));
        }
        babyAdapter.setList(babies);
        memberAdapter.setList(members);
    }

    /**
     * MainActivity hands on the results of the screens opened from this tab (member, my info, baby,
     * family list): whatever they changed, the tab shows what the server now holds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        loadData();
        if (userCenterPanel != null) userCenterPanel.refreshUserInfo();
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType action, String deviceId, DeviceInfoBean devInfo, String msg) {
        // The baby cards read the pens' online state and power from DeviceManager when bound.
        if (babyAdapter != null) babyAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyEvent event) {
        switch (event.getCode()) {
            case 100003:
                loadData();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        FamilyManager.getInstance().removeListener(this);
        DeviceManager.getInstance().removeDeviceListener(this);
        super.onDestroyView();
    }
}
