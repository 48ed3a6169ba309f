/*
 * Shows whether the current device is online and offers a re-networking step when it is not.
 * initialize registers as a DeviceManager listener and paints the status once. Online and offline
 * notices repaint it, and onDestroy unregisters. The button opens the network tip screen only
 * while the device is offline, and it dismisses the dialog either way.
 */
package com.dorrivex.mituan.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.ui.activity.DeviceNetTipActivity;

public class ChangeNetworkDialog extends BaseDialogFragment implements DeviceManager.DeviceStateListener {


    public static ChangeNetworkDialog newInstance() {
        return new ChangeNetworkDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_network;
    }

    @Override
    protected void initContentView() {
        // Skips window setup when the fragment is not attached; the width is 7/8 of the screen
        // width, e.g. 1080 px gives 945 px, and the height wraps content.
        if (!isAdded()) return;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 7 / 8;
        getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public void initialize() {
        DeviceManager.getInstance().addDeviceListener(this);

        // Online state is always read for DeviceManager's current list id, not for a device passed
        // in.
        updateStatus(DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getCurrentListId()));
    }

    /**
     * Maps one boolean onto four views: offline shows the tips text, a failure image and the
     * re-network label. It needs the bound views, so it runs from initialize onward.
     */
    private void updateStatus(boolean online) {
        tv_tips.setVisibility(online ? View.GONE : View.VISIBLE);
        tv_status.setText(online ? "当前网络状况良好" : "无法连接网络");
        tv_bt.setText(online ? "确定" : "重新配网");
        iv_status.setImageResource(online ? R.drawable.login_img_wifisucceed : R.drawable.login_img_wififailed);
    }

    @OnClick({R.id.tv_bt})
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_bt) {
            // Online state is checked again at click time instead of relying on the button label,
            // so the tip screen opens only if the device is offline at that moment.
            if (!DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getCurrentListId())) {
                DeviceNetTipActivity.start(getContext());
            }
            dismiss();

        }

    }

    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_bt)
    TextView tv_bt;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_tips)
    TextView tv_tips;


    /**
     * Removing the listener stops DeviceManager notices from reaching this dialog once it is being
     * destroyed.
     */
    @Override
    public void onDestroy() {
        DeviceManager.getInstance().removeDeviceListener(this);
        super.onDestroy();
    }

    /**
     * Only the two online and offline notices repaint. The event's id and bean are ignored and the
     * state is re-read for the current list id, so a notice about any device repaints with the
     * current device's state.
     */
    @Override
    public void onDeviceStateChanged(DeviceEventType eventType, String id, DeviceInfoBean icon, String notice) {
        switch (eventType) {
            case AUDIO_ONLINE_NOTICE:
            case AUDIO_OFFLINE_NOTICE:
                updateStatus(DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getCurrentListId()));
                break;
            default:
                break;
        }
    }
}
