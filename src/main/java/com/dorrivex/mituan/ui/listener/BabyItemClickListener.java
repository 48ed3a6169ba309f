/*
 * Handles clicks on the views of one baby item in a list and tells them apart by view id.
 * Depending on the view, it opens the baby's detail screen, starts an add-baby flow, claims a
 * device coupon, or opens either a network setup tip or a device control dialog. Every branch
 * casts or uses the view's context as the hosting BaseActivity, and the coupon branch also needs
 * the adapter that only the three-argument constructor sets.
 */
package com.dorrivex.mituan.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.BabyBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.activity.BabyDetailActivity;
import com.dorrivex.mituan.ui.activity.CouponActivity;
import com.dorrivex.mituan.ui.activity.DeviceNetTipActivity;
import com.dorrivex.mituan.ui.dialog.devicecontrol.DeviceControlDialogLauncher;
import com.dorrivex.mituan.ui.family.add.AddFlowSecondActivity;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.widget.adapter.BabyAdapter;

public class BabyItemClickListener implements View.OnClickListener {

    BabyBean baby;
    BaseRVHolder holder;
    BabyAdapter adapter;

    /**
     * This constructor leaves adapter null, so it is usable only for items whose iv_coupon view is
     * never clicked.
     */
    public BabyItemClickListener(BaseRVHolder holder, BabyBean baby) {
        this.holder = holder;
        this.baby = baby;
    }

    public BabyItemClickListener(BabyAdapter adapter, BaseRVHolder holder, BabyBean baby) {
        this.holder = holder;
        this.baby = baby;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The press animation is started with an empty callback, so the switch below runs right
        // away instead of waiting for the animation to finish.
        AnimationHelper.pressScale(view, () -> {
        });
        switch (view.getId()) {
            case R.id.rl_baby:
                // Request code 10 is delivered to the hosting activity's onActivityResult,
                // together with result 8 (edited bean) or 9 (deleted id).
                BabyDetailActivity.launch(view.getContext(), 10, baby);
                break;
            case R.id.ll_add_baby:
                AddFlowSecondActivity.launchForResult(view.getContext(), 11, baby.getFamily_id(), "child", null);
                break;
            case R.id.iv_coupon:

                ApiClient.getInstance().takeDeviceCoupon(baby.getDevice(), (BaseActivity) view.getContext(), new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        // The adapter is told to remove this device only after the server
                        // confirms, and only then does the coupon screen open.
                        adapter.removeDevice(baby.getDevice());
                        ToastUtils.show("领取优惠券成功");
                        CouponActivity.start(view.getContext());
                    }
                });
                break;
            case R.id.ll_device:
                // The list type is set to the baby id before either branch, so the screen opened
                // next sees it.
                DeviceManager.getInstance().setListType(baby.getId());
                // An empty device string means no device is bound: the current list id is cleared
                // and the user is sent to network setup; otherwise the control dialog opens for
                // that device and baby.
                if (TextUtils.isEmpty(baby.getDevice())) {
                    DeviceManager.getInstance().setCurrentListId("");
                    DeviceNetTipActivity.start(view.getContext());
                } else {
                    DeviceControlDialogLauncher.show(((BaseActivity) view.getContext()).getSupportFragmentManager(), baby.getDevice(), baby.getId());
                }

                break;
            default:
                break;
        }

    }


}
