/*
 * Draws the home tab strip. Position 0 is always the phone tab, and later positions are device
 * tabs. Text colour and background come from DeviceManager's current, online and playing checks,
 * and for the phone tab also from MusicPlayer's playback state. All of these are read at bind
 * time, so a tab only changes appearance when it is rebound.
 */
package com.dorrivex.mituan.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.device.DeviceManager;

public class HomeTabAdapter extends BaseRVAdapter<DeviceBean> {

    public HomeTabAdapter() {
        super(R.layout.item_home_tab);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, DeviceBean deviceBean, int position) {
        LinearLayout llTabContainer = holder.getView(R.id.ll_tab_container);
        TextView tvTabName = holder.getView(R.id.tv_tab_name);
        // Each tab takes a third of the screen width less 80dp. On a 360dp screen that is (360 −
        // 80)/3 = 93dp after integer division.
        tvTabName.getLayoutParams().width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 80)) / 3;
        // Exactly two items give the container 20dp of side padding. Any other count gives 10dp.
        llTabContainer.setPadding(DensityUtils.dp2px(mContext, getItemCount() == 2 ? 20 : 10), 0, DensityUtils.dp2px(mContext, getItemCount() == 2 ? 20 : 10), 0);
        // Position 0 ignores its DeviceBean, but the list still needs an entry there for the phone
        // tab to exist.
        if (position == 0) {
            tvTabName.setText("手机");
            // The phone tab has white text when no device is current, and base-colour text
            // otherwise.
            tvTabName.setTextColor(DeviceManager.getInstance().hasNoCurrentDevice() ? 0xffffffff : mContext.getResources().getColor(R.color.baseColor));
            tvTabName.setBackground(getFirstTabBackground());
        } else {
            tvTabName.setTextColor(getTabColor(deviceBean.getDevice()));
            // With more than two items each device tab shows its child name. With exactly two, the
            // phone plus one device, it shows the generic product name string.
            tvTabName.setText(getItemCount() > 2 ? deviceBean.getChild_name() : mContext.getResources().getString(R.string.string_product_name));
            tvTabName.setBackground(getDeviceTabBackground(deviceBean));
        }
    }

    /**
     * An offline device always gets grey text, whether or not it is current. An online device gets
     * white text when it is current and the base colour when it is not.
     */
    private int getTabColor(String device) {
        return DeviceManager.getInstance().isCurrentDevice(device)
                ? (DeviceManager.getInstance().isDeviceOnline(device) ? 0xffffffff : 0xffc0c0c0)
                : (DeviceManager.getInstance().isDeviceOnline(device) ? mContext.getResources().getColor(R.color.baseColor) : 0xffc0c0c0);
    }

    private Drawable getDeviceTabBackground(DeviceBean device) {
        // Offline gives the dark grey shape. Online and playing gives a stroked gradient, in the
        // base colour if current and grey if not. Online and idle gives the select background if
        // current and plain grey if not.
        int backgroundId = DeviceManager.getInstance().isDeviceOnline(device.getDevice())
                ? (
                DeviceManager.getInstance().isDevicePlaying(device.getDevice()) ?
                        (DeviceManager.getInstance().isCurrentDevice(device.getDevice()) ? R.drawable.shape_basecolor_stoke_gradient_30h : R.drawable.shape_gray_stoke_gradient_30h)
                        : (DeviceManager.getInstance().isCurrentDevice(device.getDevice()) ? R.drawable.ic_tab_select : R.drawable.shape_gray_30h)
        )
                : R.drawable.shape_dark_gray_30h;
        return mContext.getResources().getDrawable(backgroundId);
    }

    private Drawable getFirstTabBackground() {
        // A playback state of 3 picks a stroked gradient; any other state picks a filled shape. In
        // both cases, no current device gives the base-colour version and otherwise the grey one.
        int backgroundId = MusicPlayer.getInstance().getPlaybackState() == 3
                ? (
                DeviceManager.getInstance().hasNoCurrentDevice() ? R.drawable.shape_basecolor_stoke_gradient_30h : R.drawable.shape_gray_stoke_gradient_30h
        ) : (
                DeviceManager.getInstance().hasNoCurrentDevice() ? R.drawable.shape_basecolor_gradient_30h : R.drawable.shape_gray_30h
        );
        return mContext.getResources().getDrawable(backgroundId);
    }
}
