/*
 * Lets the user manage the voice files on one product card for a child's device; each list row is
 * a ProductCardBean, and its state decides what a tap does. Rows in the update or download state
 * start a server request, but only when the child has a bound, online device. Up-to-date rows
 * toggle their in-use flag and are recorded in selectedMtfps. Confirm sends every row's in-use
 * flag with the child and book ids, Base64-encoded, or just dismisses when nothing was toggled.
 * The dialog listens to DeviceManager from initialize until onDestroy and redraws the list on
 * audio update events.
 */
package com.dorrivex.mituan.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.ArrayMap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ThrottleUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.MtfpBean;
import com.dorrivex.mituan.bean.EnumMtfpState;
import com.dorrivex.mituan.bean.ProductCardBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ActivityObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.widget.adapter.VoiceSelectAdapter;

import java.util.Map;

public class VoiceSelectDialog extends BaseDialogFragment implements View.OnClickListener, OnItemChildClickListener, DeviceManager.DeviceStateListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Card result passed in the "args" bundle entry. Its data supplies childId and its list
     * supplies the rows.
     */
    ResultBean<ProductCardBean> bookResult;
    VoiceSelectAdapter adapter;
    /**
     * Stays 0 when the argument or its data is missing. Every device lookup in this dialog is
     * keyed on it.
     */
    private int childId;
    /**
     * Maps each mtfp id to an MtfpBean holding its in-use flag. It starts empty and only row
     * toggles fill it, which is what confirm checks.
     */
    Map<Integer, MtfpBean> selectedMtfps = new ArrayMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_voice_select;
    }

    @Override
    public void initialize() {


        bookResult = (ResultBean<ProductCardBean>) getArguments().getSerializable("args");

        if (bookResult != null && bookResult.getData() != null) {
            childId = bookResult.getData().getChild_id();
        }

        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();

        // The list is 74 dp tall per row, capped at three fifths of the screen height. For
        // example, 5 rows at density 3 need 5 × 222 = 1110 px; on a 2000 px screen the cap is
        // 1200, so the height is 1110.
        params.height = Math.min(bookResult.getList().size() * com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(74.0F), ScreenAdapter.getScreenHeight(getContext()) * 3 / 5);
        mRecyclerView.setLayoutParams(params);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoiceSelectAdapter();
        adapter.setNewData(bookResult.getList());
        adapter.setSelectedId(childId);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        // Registration here is paired with removal in onDestroy, so device events stop reaching
        // the dialog once it is destroyed.
        DeviceManager.getInstance().addDeviceListener(this);
    }

    @Override
    protected void initContentView() {
        // Window setup is skipped while the fragment isn't attached, because getContext and
        // getDialog depend on that.
        if (!isAdded()) {
            return;
        }
        int windowWidth = DensityUtils.getScreenWidth(getContext());
        // A default ColorDrawable is transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // Eight ninths of the screen width; a 1080 px screen gives 960 px.
        getDialog().getWindow().getAttributes().width = windowWidth * 8 / 9;
        getDialog().getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeDeviceListener(this);
    }

    @Override
    @OnClick({R.id.tv_confirm})
    public void onClick(View v) {
        super.onClick(v);
        // Nothing was toggled, so there is nothing to send.
        if (selectedMtfps.isEmpty()) {
            dismiss();
            return;
        }
        // Fills the map with every row's current in-use flag, so the request carries the full list
        // and not only the toggled rows.
        for (ProductCardBean productCardBean : adapter.getData()) {
            MtfpBean mtfpBean = new MtfpBean(productCardBean.getIn_use(), productCardBean.getMtfp_id());
            selectedMtfps.put(productCardBean.getMtfp_id(), mtfpBean);
        }
        // Builds a JSON body from the child id, book id and the MtfpBean collection. Below, it is
        // Base64-encoded with DEFAULT flags, which wrap lines, and sent as the "encodebody"
        // parameter.
        String encodedBody = ParamsBuilder.create().put("child_id", childId).put("book_id", bookResult.getId()).put("mtfp_list", selectedMtfps.values()).toJsonString();
        // Success and error both dismiss the dialog, so it closes whatever the outcome of the
        // request.
        ApiFactory.create(GoLangApiService.class)
                .childBindMtf(ParamsBuilder.create().put("encodebody", Base64.encodeToString(encodedBody.getBytes(), Base64.DEFAULT)).build())
                .compose(new ActivityObserver<ResultBean<String>>(this, true))
                .subscribe(new SuccessCallback<ResultBean<String>>() {
                    @Override
                    public void onSuccess(ResultBean<String> result) {
                        handleResult(result);
                    }

                    @Override
                    public synchronized void onError(Throwable e) {
                        super.onError(e);
                        VoiceSelectDialog.this.dismiss();
                    }

                    public void handleResult(ResultBean<String> result) {
                        VoiceSelectDialog.this.dismiss();
                    }


                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row action needs a device bound to childId; without one, only a toast is shown.
        if (DeviceManager.getInstance().getDeviceBeanById(childId) == null) {
            ToastUtils.show("暂未绑定设备");
            return;
        }

        // Taps that come within 800 of the previous one under the VOICE_SELECT key are ignored.
        if (ThrottleUtils.isWithinInterval(800, "VOICE_SELECT")) {
            return;
        }
        ProductCardBean productCardBean = this.adapter.getItem(position);
        switch (EnumMtfpState.valueBy(productCardBean.getMtfp_state())) {
            case mtfp_type_update:

                // An update needs the device to be online; otherwise an offline toast is shown and
                // nothing is sent.
                if (!DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getDeviceBeanById(childId).getDevice())) {
                    ToastUtils.show(getContext().getString(R.string.str_device_offline_tips));
                    return;
                }
                ApiFactory.create(GoLangApiService.class)
                        .updateMTFP(ParamsBuilder.create()
                                .put("child_id", childId)
                                .put("mtfp_id", productCardBean.getMtfp_id()).build())
                        .compose(new ActivityObserver<ResultBean<ProductCardBean>>(this, true))
                        .subscribe(new SuccessCallback<ResultBean<ProductCardBean>>() {
                            @Override
                            public void onSuccess(ResultBean<ProductCardBean> result) {
                                handleResult(result);
                            }
                            public void handleResult(ResultBean<ProductCardBean> result) {
                            }
                        });
                // The row is marked as updating as soon as the request is issued, not when it
                // succeeds, and the list is redrawn to show it.
                productCardBean.setMtfp_state(EnumMtfpState.mtfp_type_updateing.getValue());
                this.adapter.notifyDataSetChanged();
                break;
            case mtfp_type_down:

                if (!DeviceManager.getInstance().isDeviceOnline(DeviceManager.getInstance().getDeviceBeanById(childId).getDevice())) {
                    ToastUtils.show(getContext().getString(R.string.str_device_offline_tips));
                    return;
                }

                // A non-zero pid means the device already has a download running, so a second one
                // isn't started.
                if (DeviceManager.getInstance().getDeviceInfoById(childId).getIntPid() != 0) {
                    ToastUtils.show("已有音频文件正在下载，请稍后！");
                    return;
                }
                // Before the request goes out, the row shows as downloading, and the device info
                // gets progress "0" and its pid set to this mtfp id. Publishing it as
                // AUDIO_ACT_BNF_UPDATE passes the new download on to device listeners.
                productCardBean.setMtfp_state(EnumMtfpState.mtfp_type_downing.getValue());
                DeviceInfoBean deviceInfo = DeviceManager.getInstance().getDeviceInfoById(childId);
                deviceInfo.setProcess("0");
                deviceInfo.setPid(productCardBean.getMtfp_id() + "");
                DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_BNF_UPDATE, deviceInfo,"");
                //下载
                ApiFactory.create(GoLangApiService.class)
                        .downMTFP(ParamsBuilder.create()
                                .put("child_id", childId)
                                .put("mtfp_id", productCardBean.getMtfp_id()).build())
                        .compose(new ActivityObserver<ResultBean<ProductCardBean>>(this, true))
                        .subscribe(new SuccessCallback<ResultBean<ProductCardBean>>() {
                            @Override
                            public void onSuccess(ResultBean<ProductCardBean> result) {
                                handleResult(result);
                            }
                            public void handleResult(ResultBean<ProductCardBean> result) {
                                result.isResult();
                            }
                        });

                break;
            case mtfp_type_newest:
                ProductCardBean clickItem = this.adapter.getItem(position);

                // Toggles in_use between 1 and 0, and any value other than 1 becomes 1. The newest
                // value replaces any earlier entry for the same mtfp id.
                if (clickItem.getIn_use() != 1) {
                    clickItem.setIn_use(1);
                } else {
                    clickItem.setIn_use(0);
                }
                selectedMtfps.put(clickItem.getMtfp_id(), new MtfpBean(clickItem.getIn_use(), clickItem.getMtfp_id()));
                this.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType deviceEventType, String deviceId, DeviceInfoBean deviceInfo, String oldDeviceId) {
        // Only audio update events redraw the rows; all other event types are ignored.
        switch (deviceEventType) {
            case AUDIO_ACT_BNF_UPDATE:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
