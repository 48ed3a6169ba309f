/*
 * Shows a grid of device controls for the device selected in DeviceManager's current list, and
 * sends each tapped item to a sub-dialog or a DevicePresenter request. initialize builds the grid,
 * draws the pow bar, requests a fresh status when the device is online and registers this dialog
 * as a DeviceManager listener; dismiss and onDestroy unregister it. Presenter answers return
 * through the DeviceContract.Display methods: device info is written back into DeviceManager,
 * showDeviceStatus opens the lock flow, firmware info opens the upgrade prompt, and the unbind
 * results close the loading dialog. The lock, network, unbind, volume and timer flows read the
 * cached DeviceInfoBean from DeviceManager, not a bean passed to a callback.
 */
package com.dorrivex.mituan.ui.dialog.devicecontrol;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.util.ThrottleUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.FamilyManager;
import com.dorrivex.mituan.bean.DeviceControlEnum;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.FirmwareInfo;
import com.dorrivex.mituan.bean.StoryPlayBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.ui.adapter.DeviceControlAdapter;
import com.dorrivex.mituan.ui.dialog.ChangeNetworkDialog;
import com.dorrivex.mituan.ui.play.device.DeviceContract;
import com.dorrivex.mituan.ui.play.device.DevicePresenter;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.ParseUtils;
import com.dorrivex.mituan.widget.dialog.DeviceLoadingDialog;
import com.dorrivex.mituan.widget.dialog.DeviceSuccessDialog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 设备设置
 */
public class DeviceControlDialog extends BaseDialogFragment implements OnItemClickListener,
        DeviceManager.DeviceStateListener, DeviceContract.Display {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.view_power)
    View view_power;
    @BindView(R.id.ll_power)
    View ll_power;

    /**
     * Created in initialize and null before that, which is why onDeviceStateChanged checks it.
     */
    private DeviceControlAdapter adapter;
    /**
     * Set only when an unbind is confirmed, so that onDeviceUnbound and onUnbindFailed can close
     * it; null until then.
     */
    private DeviceLoadingDialog loadingDialog;
    /**
     * Holds the last answer to loadFirmwareInfo; the update confirm reads it again through
     * getFirmware when tapped.
     */
    private FirmwareInfo firmwareInfo;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    public DevicePresenter newPresenter() {
        return new DevicePresenter();
    }

    public static DeviceControlDialog newInstance() {
        return new DeviceControlDialog();
    }

    @Override
    protected void initContentView() {
        // Window setup needs the dialog and context of an attached fragment, so when it is not
        // added nothing is changed.
        if (!isAdded()) {
            return;
        }
        // A ColorDrawable built with no colour is transparent, so only the layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // The width is 7/8 of the screen, so 1080 px gives 945 px; the attributes object is
        // changed in place without a setAttributes call.
        getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 7 / 8;
        getDialog().getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    public DeviceControlAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_control_list;
    }

    @Override
    public void initialize() {
        adapter = new DeviceControlAdapter(getContext());
        // Two control items per row.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // With no cached info or an offline device the pow bar is hidden, and the grid instead
        // gets 40 dp of top padding.
        if (DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()) == null ||
                !DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getCurrentListId())) {
            ll_power.setVisibility(View.GONE);
            recyclerview.setPadding(DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(), 40), DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(), 20));

        } else {
            // An empty pow is taken as "80". Integer division by 100 makes pow equal 1 only for
            // values from 100 to 199, and only that case gets the rounded background below. A
            // non-numeric pow makes Integer.valueOf throw NumberFormatException.
            int pow = Integer.valueOf(TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getPow()) ? "80" :
                    DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getPow())
                    / 100;
            // The product is taken before the division, so with 37 dp at 111 px and pow "80" the
            // bar is 111 * 80 / 100 = 88 px wide.
            view_power.getLayoutParams().width = DensityUtils.dp2px(getContext(), 37) * Integer.valueOf(TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getPow()) ? "80" :
                    DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getPow()) / 100;
            if (pow == 1) {
                view_power.setBackground(DrawableUtils.createRoundRect(0xff4ee655, DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(), 4)));
            }
            ll_power.setVisibility(View.VISIBLE);

        }
        // Status is requested only for an online device. Its answer, showDeviceInfo, refreshes the
        // shown info; the lock item's loadDeviceInfo is the request whose answer opens the lock flow.
        if (DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getCurrentListId())) {
            ((DevicePresenter) getPresenter()).loadDeviceStatus(DeviceManager.getInstance().getCurrentListId(), true);
        }
        // Registered last; dismiss and onDestroy both unregister it.
        DeviceManager.getInstance().addDeviceListener(this);
    }


    public void showChangeNetwork() {
        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId());
        // Reachable with the device offline, since handleControl lets change_network through; only
        // a locked value of "1" blocks it.
        if (!TextUtils.isEmpty(deviceInfoBean.getLocked()) && deviceInfoBean.getLocked().equals("1")) {
            ToastUtils.show("设备已锁定请先解锁！");
        } else {
            ChangeNetworkDialog.newInstance().show(getFragmentManager());
        }
    }

    public void showUnlockDialog() {
        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId());
        // Values are in seconds, shown in minutes when at least 60. For example, dremain 150 gives
        // "2分钟" and dremain 45 gives "45秒". btime shows lremain minus dremain the same way.
        // For example, 3600 - 600 gives "50分钟" and 90 - 45 gives "45秒".
        String atime = ParseUtils.parseIntSafe(deviceInfoBean.getDremain()) / 60 > 0 ? ParseUtils.parseIntSafe(deviceInfoBean.getDremain()) / 60 + "分钟" : ParseUtils.parseIntSafe(deviceInfoBean.getDremain()) % 60 + "秒";
        String btime = (ParseUtils.parseIntSafe(deviceInfoBean.getLremain()) - ParseUtils.parseIntSafe(deviceInfoBean.getDremain())) / 60 > 0 ? (ParseUtils.parseIntSafe(deviceInfoBean.getLremain()) - ParseUtils.parseIntSafe(deviceInfoBean.getDremain())) / 60 + "分钟" : (ParseUtils.parseIntSafe(deviceInfoBean.getLremain()) - ParseUtils.parseIntSafe(deviceInfoBean.getDremain())) % 60 + "秒";

        // Checked in order: a positive dremain means a lock is pending and the prompt offers to
        // cancel it; otherwise locked "1" means it is locked now and the prompt offers early
        // unlock; otherwise LockTimeDialog lets the user set a lock. A pending lock wins even when
        // locked is "1".
        if (ParseUtils.parseIntSafe(deviceInfoBean.getDremain()) > 0) {
            FirmwareDialog.newInstance(getActivity())
                    .showMessage("设备解锁", String.format("设备将在%s后开始锁定，锁定时长%s，需要解除锁定吗？", atime, btime), new FirmwareDialog.ActionListener() {
                                @Override
                                public void onConfirm() {
                                    ((DevicePresenter) getPresenter()).unlockDevice(DeviceManager.getInstance().getCurrentListId());
                                }

                                @Override
                                public void onCancel() {


                                }
                            }

                    ).setCancelText("取消").setConfirmText("立即解除");
        } else if (!TextUtils.isEmpty(deviceInfoBean.getLocked()) && deviceInfoBean.getLocked().equals("1")) {
            FirmwareDialog.newInstance(getActivity())
                    .showMessage("设备解锁", String.format("设备已锁定，%s后将自动解锁，点击解除可以提前解除锁定。", btime), new FirmwareDialog.ActionListener() {
                                @Override
                                public void onConfirm() {
                                    ((DevicePresenter) getPresenter()).unlockDevice(DeviceManager.getInstance().getCurrentListId());
                                }

                                @Override
                                public void onCancel() {


                                }
                            }

                    ).setCancelText("取消").setConfirmText("立即解除");

        } else {
            // The picker reports locked true with the hour and minute to lock with, or false,
            // which sends an unlock instead.
            LockTimeDialog.newInstance(getActivity())
                    .showWithListener((locked, hour, minute) -> {
                        if (locked == true) {
                            ((DevicePresenter) getPresenter()).lockDevice(DeviceManager.getInstance().getCurrentListId(), hour, minute);

                        } else {
                            ((DevicePresenter) getPresenter()).unlockDevice(DeviceManager.getInstance().getCurrentListId());
                        }
                    });
        }

    }


    private void showUnbindDialog() {
        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId());
        // A locked device cannot be unbound; when it is not locked, read-only family members get a
        // notice whose button does nothing further.
        if (!TextUtils.isEmpty(deviceInfoBean.getLocked()) && deviceInfoBean.getLocked().equals("1")) {
            ToastUtils.show("设备已锁定请先解锁！");
        } else {
            //如果是普通成员不能解绑
            if (FamilyManager.getInstance().isReadOnly()) {
                new PromptDialog(getContext())
                        .setContent("只有家庭创建者和管理员才能解绑设备哦")
                        .setPositiveButton("确定")
                        .setOnButtonClickListener(new PromptDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(PromptDialog dialog, boolean sure) {

                            }
                        }).show();

            } else {
                FirmwareDialog.newInstance(getActivity())
                        .showMessage("解绑设备", "点击确定后，将解除设备与孩子的关联。手机将无法控制设备，确定要解除绑定吗？", new FirmwareDialog.ActionListener() {
                                    @Override
                                    public void onConfirm() {
                                        ((DevicePresenter) getPresenter()).unbindDevice(String.valueOf(DeviceManager.getInstance().getListType()));
                                        // The request carries DeviceManager's list type as a
                                        // string. The loading dialog is kept in loadingDialog so
                                        // that the presenter's unbind callbacks can close it.
                                        DeviceLoadingDialog dialogs = DeviceLoadingDialog.newInstance().setMessage("解绑设备中，请稍后......");
                                        setLoadingDialog(dialogs);
                                        dialogs.show(getFragmentManager());
                                    }

                                    @Override
                                    public void onCancel() {


                                    }
                                }

                        );
            }
        }
    }

    public FirmwareInfo getFirmware() {
        return firmwareInfo;
    }

    @Override
    public void onDeviceUnbound() {

        // Closes the loading dialog opened when the unbind was confirmed, if there is one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        DeviceSuccessDialog.newInstance()
                .setMessage("设备解绑成功！")
                .setListener(new DeviceSuccessDialog.SuccessListener() {
                    @Override
                    public boolean onConfirm(boolean nightModel) {
                        // Posts two events for other screens, then closes this dialog; that
                        // dismiss also unregisters the device listener.
                        EventBus.getDefault().post(new IndexEvent(134));
                        EventBus.getDefault().post(new com.dorrivex.mituan.event.FamilyEvent(100003));
                        dismiss();
                        return false;
                    }
                }).show(getFragmentManager());
    }

    @Override
    public void onUnbindFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onFirmwareUpdated() {

    }

    @Override
    public void showDeviceInfo(DeviceInfoBean deviceInfo) {
        // Stores the fresh status in DeviceManager's cache with event type ALL and an empty file
        // name, so the cached bean that the control items read stays current.
        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.ALL, deviceInfo, "");
    }

    @Override
    public void showStoryPlay(StoryPlayBean storyPlayBean, boolean toPlay) {

    }

    @Override
    public void showFirmwareInfo(FirmwareInfo firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
        // No latest entry or an empty update token means there is nothing to install, so only the
        // running version is shown; otherwise the prompt offers the update. A null firmwareInfo
        // shows nothing.
        if (getFirmware() != null && (getFirmware().getLatest() == null || TextUtils.isEmpty(getFirmware().getLatest().getUpdate_token()))) {
            FirmwareDialog.newInstance(getActivity())
                    .showUpToDate(getFirmware().getRunning().getFirmversion());
        } else if (getFirmware() != null) {
            FirmwareDialog.newInstance(getActivity())
                    .showFirmwareInfo(getFirmware(), new FirmwareDialog.ActionListener() {
                                // On confirm the token and id are read from the stored
                                // firmwareInfo at tap time and passed to updateFirmware.
                                @Override
                                public void onConfirm() {
                                    ((DevicePresenter) getPresenter()).updateFirmware(DeviceManager.getInstance().getCurrentListId(), getFirmware().getLatest().getUpdate_token(), getFirmware().getLatest().getId() + "");

                                }

                                @Override
                                public void onCancel() {


                                }
                            }
                    );
        }
    }


    @Override
    public void dismiss() {
        // onDestroy unregisters too, so the listener is dropped whether the dialog is dismissed or
        // destroyed without a dismiss.
        DeviceManager.getInstance().removeDeviceListener(this);
        super.dismiss();
    }

    @Override
    public void showDeviceStatus(DeviceInfoBean deviceInfo) {
        // The passed bean is not used; showUnlockDialog reads the cached info from DeviceManager.
        showUnlockDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeDeviceListener(this);
        if (disposables != null) disposables.dispose();
    }

    public void setLoadingDialog(DeviceLoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType eventType, String devSn, DeviceInfoBean deviceInfo, String fileName) {
        // Only online and offline notices redraw the grid; every other event type is ignored.
        switch (eventType) {
            case AUDIO_OFFLINE_NOTICE:
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case AUDIO_ONLINE_NOTICE:
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DeviceControlEnum item = getAdapter().getItem(position);
        // The item is read before the press animation, and the action runs when AnimationHelper
        // calls back.
        AnimationHelper.pressScale(view, () -> handleControl(item));
    }

    private void handleControl(DeviceControlEnum item) {
        // With the device offline, only network change and unbind still work; every other item
        // shows the offline toast and stops.
        if (item != DeviceControlEnum.change_network && item != DeviceControlEnum.unbind_device && !DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getCurrentListId())) {
            ToastUtils.show(getContext().getString(R.string.str_device_offline_tips));
            return;
        }
        // Runs after the offline check, so offline taps always toast; a tap is dropped while
        // ThrottleUtils.isWithinInterval reports true for 800 with the key "DEVICE_CONTROL".
        if (ThrottleUtils.isWithinInterval(800, "DEVICE_CONTROL")) {
            return;
        }
        switch (item) {
            case voice_update:
                // An empty vol opens the volume dialog at 0; each change from the dialog is sent
                // to the device as a string.
                int vol = TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getVol()) ? 0 : Integer.valueOf(DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getVol());

                VoiceVolumeDialog.newInstance(getActivity(), vol)
                        .showWithListener(new VoiceVolumeDialog.VolumeListener() {
                            @Override
                            public void onVolumeChanged(int vol) {
                                ((DevicePresenter) getPresenter()).setDeviceVolume(DeviceManager.getInstance().getCurrentListId(), String.valueOf(vol));
                            }

                        });
                break;
            case timer_close:
                // Enable and smart start from a check for "1", and the getLeavingsNotNull value is
                // parsed as an int; the confirmed choices go back as 1 or 0 flags with the minute
                // count.
                TimerCloseDialog.newInstance(getActivity(),

                        TextUtils.equals("1",
                                DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getEnable()),
                        Integer.valueOf(DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getLeavingsNotNull()),
                        TextUtils.equals("1", DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentListId()).getSmart()))

                        .showWithListener(new TimerCloseDialog.TimerCloseListener() {
                            @Override
                            public void onTimerCloseConfirmed(boolean enable, int minute, boolean isSmart) {
                                ((DevicePresenter) getPresenter()).setAutoShutdown(DeviceManager.getInstance().getCurrentListId(), enable ? 1 : 0, minute, isSmart ? 1 : 0);
                            }
                        });
                break;
            case change_network:
                showChangeNetwork();
                break;

            case lock_device:
                ((DevicePresenter) getPresenter()).loadDeviceInfo(DeviceManager.getInstance().getCurrentListId());
                break;

            case unbind_device:
                showUnbindDialog();
                break;
            case find_device:
                ((DevicePresenter) getPresenter()).buzzDevice(DeviceManager.getInstance().getCurrentListId());
                break;
            case fireware_update:
                ((DevicePresenter) getPresenter()).loadFirmwareInfo(DeviceManager.getInstance().getCurrentListId());

                break;
            case app_setting:
                ToastUtils.show("功能暂未开放");
                break;
            default:
                break;
        }
    }
}
