/*
 * Lists every DeviceControlEnum constant, in declaration order, as a round control button. The
 * button's background and icon depend on whether DeviceManager reports the current device as
 * online.
 */
package com.dorrivex.mituan.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.DeviceControlEnum;
import com.dorrivex.mituan.device.DeviceManager;

import java.util.Arrays;

/**
 * Description: 设备控制
 */
public class DeviceControlAdapter extends BaseRVAdapter<DeviceControlEnum> {

    public DeviceControlAdapter(Context context) {
        // Arrays.asList returns a fixed-size list, so the backing data cannot grow or shrink; it
        // only holds the enum constants.
        super(R.layout.item_device_control, Arrays.asList(DeviceControlEnum.values()));
    }

    @Override
    public void onBindVH(BaseRVHolder holder, DeviceControlEnum control, int position) {
        // When the current device is offline, every button except change_network and unbind_device
        // gets the lighter 0xfff3f3f3 fill. Online devices, and those two controls in any state,
        // get 0xfff0f0f6.
        GradientDrawable drawable = DrawableUtils.createRoundRect(
                (!DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getCurrentListId())
                        && control != DeviceControlEnum.change_network && control != DeviceControlEnum.unbind_device) ?
                        0xfff3f3f3 : 0xfff0f0f6,
                DensityUtils.dp2px(mContext, 48), DensityUtils.dp2px(mContext, 48));
        TextView contentView = holder.getView(R.id.tv_content);
        contentView.setBackground(drawable);
        holder.setText(R.id.tv_content, control.getTitle());
        // The icon switches to the offline variant for every control, including the two whose
        // background is kept.
        contentView.setCompoundDrawablesWithIntrinsicBounds(
                DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getCurrentListId()) ?
                        control.getResId() : control.getOfflineResId(), 0, 0, 0
        );
    }
}
