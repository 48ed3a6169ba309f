/*
 * Shows at most two baby rows. An add entry (type 1) only gets a click handler. A card (type 0)
 * shows avatar, name, age and sex icon, plus a device button whose label, background and power bar
 * follow the bound device's online state. That state comes from DeviceManager when it tracks the
 * device, and otherwise from the bean's status. A separate MAC-to-connected map, fed through
 * setDeviceConnected and trimmed by removeDevice, controls only the coupon icon. Clicks on the add
 * entry, device button, card and coupon all go to BabyItemClickListener.
 */
package com.dorrivex.mituan.widget.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.BabyBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.ui.listener.BabyItemClickListener;
import com.dorrivex.mituan.utils.DateUtils;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.List;
import java.util.Map;

public class BabyAdapter extends BaseRVAdapter {

    /**
     * Holds MAC-to-connected flags written by setDeviceConnected and removed by removeDevice; only
     * the coupon icon's visibility reads them.
     */
    private Map<String, Boolean> deviceConnected = new ArrayMap<>();

    @Override
    public void onBindVH(BaseRVHolder holder, Object data, int position) {
        // Every data item is cast to BabyBean, so the list must hold only BabyBean objects.
        bindBaby(holder, (BabyBean)data, position);
    }

    public BabyAdapter() {
        super(R.layout.item_baby);
        // Item type 1 maps to the add-baby layout and 0 to the baby card; the layout given to
        // super is that same card layout.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<BabyBean>() {
            @Override
            public int getItemType(List<? extends BabyBean> data, int position) {
                return data.get(position).getItemType();
            }
        });
        getMultiTypeDelegate()
                .addItemType(1, R.layout.item_baby_add)
                .addItemType(0, R.layout.item_baby);
    }

    //最多显示2项
    @Override
    public int getItemCount() {
        // Positions from 2 up are never bound, so any item placed third or later does not appear.
        return Math.min(super.getItemCount(), 2);
    }

    public void bindBaby(BaseRVHolder holder, BabyBean baby, int position) {
        switch (baby.getItemType()) {
            case 1:
                holder.setOnClickListener(R.id.ll_add_baby, new BabyItemClickListener(holder, baby));
                break;
            case 0:
                ImageView iv_baby_head = (ImageView) holder.getView(R.id.iv_baby_head);
                //显示头像
                ImageLoadUtils.loadBabyHead(iv_baby_head, baby.getHead(), baby.getSex());
                holder.setText(R.id.tv_baby_name, baby.getChild_name());
                // Age text comes from the birth string, parsed with the pattern yyyy-MM-dd.
                holder.setText(R.id.tv_baby_age, DateUtils.formatAge(baby.getBirth(), "yyyy-MM-dd"));
                //性别
                TextView tv_baby_age = (TextView) holder.getView(R.id.tv_baby_age);
                // Sex 1 shows the male icon; any other value shows the female icon.
                tv_baby_age.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, baby.getSex() == 1 ? R.drawable.common_icon_male : R.drawable.common_icon_female, 0);

                //壳电量
                holder.setVisible(R.id.ll_power, false);

                //设备是否绑定
                bindDeviceState(holder,baby);

                //点击事件
                holder.setOnClickListener(R.id.ll_device, new BabyItemClickListener(holder, baby));
                holder.setOnClickListener(R.id.rl_baby, new BabyItemClickListener(holder, baby));
                // This listener also gets the adapter, unlike the other three.
                holder.setOnClickListener(R.id.iv_coupon, new BabyItemClickListener(this,holder, baby));
                // The coupon shows only when the baby has a device whose MAC is in deviceConnected
                // with false. With true or no entry it stays hidden, and the containsKey check
                // keeps get() from unboxing null.
                holder.setVisible(R.id.iv_coupon, !TextUtils.isEmpty(baby.getDevice()) && deviceConnected.containsKey(baby.getDevice()) && !deviceConnected.get(baby.getDevice()));

                break;
        }
    }

    /**
     * Only records the flag; nothing is redrawn until rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setDeviceConnected(String mac, boolean connected) {
        deviceConnected.put(mac, connected);
    }

    private void bindDeviceState(BaseRVHolder holder, BabyBean baby) {
        LinearLayout ll_device = (LinearLayout) holder.getView(R.id.ll_device);
        TextView tv_device = (TextView) holder.getView(R.id.tv_device);
        // With no bound device, the row shows an add prompt on a stroked selector background and
        // no power bar, since bindBaby hid ll_power before this call.
        if (TextUtils.isEmpty(baby.getDevice())) { //未绑定设备
            tv_device.setText("添加互动笔");
            holder.setVisible(R.id.view_space, false);
            tv_device.setTextColor(Color.WHITE);
            ll_device.setBackground(DrawableUtils.createSelector(
                    DrawableUtils.createStrokeRect(0x80FFCD44,
                            DensityUtils.dp2px(mContext, 40.0F), DensityUtils.dp2px(mContext, 2.0F), Color.WHITE,
                            DensityUtils.dp2px(mContext, 10.0F)),
                    DrawableUtils.createStrokeRect(0xFFFFCD44,
                            DensityUtils.dp2px(mContext, 40.0F), DensityUtils.dp2px(mContext, 2.0F), Color.WHITE,
                            DensityUtils.dp2px(mContext, 10.0F))
            ));
        } else {
            holder.setVisible(R.id.view_space, true);
            // DeviceManager's live online state wins when it knows the device; otherwise the
            // bean's status string is compared with EnumDeviceStatus.ONLINE.
            if (DeviceManager.getInstance().getDeviceInfos().containsKey(baby.getDevice())) {
                bindOnlineState(holder, baby, DeviceManager.getInstance().isDeviceOnline(baby.getDevice()));
            } else {
                bindOnlineState(holder, baby, EnumDeviceStatus.ONLINE.getStringValue().equals(baby.getStatus()));
            }
        }

    }

    private void bindOnlineState(BaseRVHolder holder, BabyBean baby, boolean device_isonline) {
        LinearLayout ll_device = (LinearLayout) holder.getView(R.id.ll_device);
        TextView tv_device = (TextView) holder.getView(R.id.tv_device);
        holder.setVisible(R.id.ll_power, true);

        //设置壳电量
        float standard_count = 13.8F;
        View view_power = holder.getView(R.id.view_power);
        // standard_count dp is the full bar height, scaled by the device's integer power
        // percentage. For example, with dp2px(13.8) = 41 and power 50, the height is 50 * 41 / 100
        // = 20.5, cut to 20 px.
        float shell_pow = DeviceManager.getInstance().getDeviceInfo(baby.getDevice()).getIntPow() * com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(standard_count) / 100.0F;
        ViewGroup.LayoutParams layoutParams = view_power.getLayoutParams();
        // An offline device shows the bar at full height, in getPowerColor's offline color.
        layoutParams.height = device_isonline ? (int) shell_pow : com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(standard_count);
        view_power.setLayoutParams(layoutParams);
        view_power.setBackgroundColor(getPowerColor(device_isonline, DeviceManager.getInstance().getDeviceInfo(baby.getDevice()).getIntPow()));

        // Online rows show the settings label on a pressable selector; offline rows get a plain
        // background with no pressed state.
        if (device_isonline) {
            tv_device.setText("互动笔设置");
            tv_device.setTextColor(0xCC1E3546);
            tv_device.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ll_device.setBackground(DrawableUtils.createSelector(
                    DrawableUtils.createRoundRect(0x80FFE2A7,
                            DensityUtils.dp2px(mContext, 40.0F), DensityUtils.dp2px(mContext, 10.0F)),
                    DrawableUtils.createRoundRect(0xFFFFE2A7,
                            DensityUtils.dp2px(mContext, 40.0F), DensityUtils.dp2px(mContext, 10.0F))));
        } else {
            tv_device.setText("互动笔离线");
            tv_device.setTextColor(0x801E3546);
            tv_device.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ll_device.setBackground(DrawableUtils.createRoundRect(0xFFF2EEE5,
                    DensityUtils.dp2px(mContext, 40.0F), DensityUtils.dp2px(mContext, 10.0F)));
        }
    }


    /**
     * Offline returns its own color before power is looked at; when connected, power above 50,
     * above 30 and the rest each have a branch.
     */
    private int getPowerColor(boolean connected, int power) {
        if (!connected) {//离线时的颜色
            return 0xFFADB9C2;
        } else if (power > 50) {
            return 0xff00ff21;
        } else if (power > 30) {
            return 0xff00ff21;
        }
        return 0xff00ff21;
    }

    /**
     * Unlike setDeviceConnected, this redraws all rows at once, so a removed MAC's coupon
     * disappears straight away.
     */
    public void removeDevice(String mMac) {
        deviceConnected.remove(mMac);
        notifyDataSetChanged();
    }
}
