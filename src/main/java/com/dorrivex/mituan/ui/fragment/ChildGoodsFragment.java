/*
 * Shows one child's goods detail: an HTML or URL description in a WebView, a list of data packages
 * (MtfpBean) and a grid of settings, and it sends device actions for them. onResume calls
 * loadGoodsDetail, whose success callback passes the parsed detail to the host activity and then
 * to showGoodsDetail, which stores goodsDetail and rebuilds the package adapter. Most actions read
 * goodsDetail, so they depend on a detail response having arrived first. Single downloads, updates
 * and setting changes change the item's state on screen first, then restore it or reload the
 * detail when the request fails. checkDeviceReady gates device actions on network, a bound device
 * and, when asked, that device being online.
 */
package com.dorrivex.mituan.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.RefreshFragment;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumMtfpState;
import com.dorrivex.mituan.bean.GoodsDetailBean;
import com.dorrivex.mituan.bean.GoodsSettingBean;
import com.dorrivex.mituan.bean.MtfpBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.activity.GoodsDetailActivity;
import com.dorrivex.mituan.ui.activity.YZBrowserActivity;
import com.dorrivex.mituan.ui.adapter.GoodsSettingAdapter;
import com.dorrivex.mituan.ui.dialog.TipsDialog;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.widget.adapter.GoodsAudioAdapter;
import com.youzan.androidsdk.tool.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChildGoodsFragment extends RefreshFragment implements CompoundButton.OnCheckedChangeListener, OnItemChildClickListener {

    @BindView(R.id.recyclerview_goods_setting)
    RecyclerView recyclerview_goods_setting;

    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_download_all)
    TextView tv_download_all;
    @BindView(R.id.tv_package)
    TextView tv_package;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Read from the fragment arguments in initEventAndData. It is used for device lookups and
     * detail reloads, while several calls use goodsDetail.getChild_id() instead.
     */
    private int childId;
    /**
     * The host context cast to GoodsDetailActivity, so hosting this fragment in any other activity
     * fails with a ClassCastException in initEventAndData.
     */
    private GoodsDetailActivity activity;
    private GoodsAudioAdapter audioAdapter;
    private GoodsSettingAdapter settingAdapter;
    /**
     * Null until the first detail response arrives. It is replaced on every showGoodsDetail call,
     * even with null.
     */
    private GoodsDetailBean goodsDetail;


    /**
     * Stores childId in the arguments Bundle, which Android restores when it recreates the
     * fragment. initEventAndData reads it back from there.
     */
    public static ChildGoodsFragment newInstance(int childId) {
        ChildGoodsFragment fragment = new ChildGoodsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("childId", childId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_goods;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initEventAndData() {
        initRefresh();
        initRecyclerView();
        // getArguments() is null when the fragment was created without newInstance, so this line
        // would throw.
        childId = getArguments().getInt("childId");
        AppUtils.setupWebView(webView);
        // Colour 0 is fully transparent ARGB, so whatever lies behind the WebView shows through.
        webView.setBackgroundColor(0); // 设置背景色
        activity = (GoodsDetailActivity) getContext();

        settingAdapter = new GoodsSettingAdapter();
        // Settings are laid out three per row.
        recyclerview_goods_setting.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerview_goods_setting.setNestedScrollingEnabled(true);
        recyclerview_goods_setting.setAdapter(settingAdapter);
        // Adds 30dp above and 10dp on each side of every setting cell, converted to pixels for the
        // screen density.
        recyclerview_goods_setting.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.top = DensityUtils.dp2px(getContext(), 30f);
                outRect.left = DensityUtils.dp2px(getContext(), 10f);
                outRect.right = DensityUtils.dp2px(getContext(), 10f);
            }
        });

        // Goes through onSettingItemClick so the press animation wraps the actual change.
        settingAdapter.setOnItemClickListener((adapter, view, position) -> onSettingItemClick(adapter, view, position));
    }


    private void onSettingItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // updateSetting is passed to pressScale as its callback, with the clicked position
        // captured in the lambda.
        AnimationHelper.pressScale(view, () -> updateSetting(position));
    }

    /**
     * A setting whose value is already "1" counts as active and is ignored. Otherwise the child
     * needs a bound, online device. Any exception, for example when goodsDetail is still null,
     * ends the method without a message.
     */
    private void updateSetting(int position) {
        try {
            if ("1".equals(settingAdapter.getData().get(position).getSetting_value())) {
                return;
            }
            if (DeviceManager.getInstance().getBindDevice(goodsDetail.getChild_id()) == null) {// 没有绑定的设备
                ToastUtils.showToast("当前没有绑定的设备");
                return;
            }
            if (!DeviceManager.getInstance().isOnline(DeviceManager.getInstance().getBindDevice(goodsDetail.getChild_id()).getDevice())) {
                ToastUtils.showToast(getContext().getString(R.string.str_device_offline_tips));
                return;
            }

            // The item shows as active before the server answers; a failed change reloads the
            // detail so the setting shows its real state again.
            settingAdapter.getData().get(position).setSetting_value("1");
            settingAdapter.notifyDataSetChanged();

            // With an empty device id, the item keeps the "1" set above and no request is made.
            if (!TextUtils.isEmpty(DeviceManager.getInstance().getBindDevice(goodsDetail.getChild_id()).getDevice())) {
                // The fragment itself is passed as the receiver of the result.
                ApiClient.getInstance().changeProductSetting(this, ParamsBuilder.create()
                        .add("device", DeviceManager.getInstance().getBindDevice(goodsDetail.getChild_id()).getDevice())
                        .add("user_goods_id", ((GoodsDetailActivity) getActivity()).getProduct().getUser_goods_id())
                        .add("id", settingAdapter.getData().get(position).getId())
                        .add("value", "1")
                        .toJson());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Loading is driven by onResume through loadGoodsDetail instead.
     */
    @Override
    public void loadData() {

    }

    /**
     * Requests the detail for the activity product's user_goods_id and the given child. It needs
     * activity to be set, so initEventAndData must run first. On success, the host activity gets
     * the bean before showGoodsDetail does.
     */
    public void loadGoodsDetail(int childId) {
        ApiClient.getInstance()
                 .getChildGoodsDetail(activity.getProduct().getUser_goods_id(), childId, this,
                         new ApiObserver<String, ResultBean>("mall-mallgoods/v2/family-book-detail", this) {

                             @Override
                             public void onApiSuccess(ResultBean result) {
                                 GoodsDetailBean data = JsonUtils.fromJson(result.getResult(), GoodsDetailBean.class);
                                 activity.showDetail(data);
                                 showGoodsDetail(data);
                             }
                         });
    }


    /**
     * is_suit == 1 switches the heading text and shows the download-all button. Any other value
     * hides that button.
     */
    public void showGoodsDetail(GoodsDetailBean bean) {
        goodsDetail = bean;
        if (bean != null) {
            tv_package.setText(bean.getBase().getIs_suit() == 1 ? "本套装包含以下书目" : "包含数据包");
            tv_download_all.setVisibility(bean.getBase().getIs_suit() == 1 ? View.VISIBLE : View.GONE);
            // loadContent loads the same text again right after this, as a URL when it starts with
            // "http", so that second load is what replaces this one.
            webView.loadDataWithBaseURL(null, bean.getBase().getH5(), "text/html; charset=UTF-8", "UTF-8", null);
            loadContent(bean.getBase().getH5());
            setupMtfpList(bean.getMtfp_list());
            // An empty or null setting list leaves tv_setting and the previous grid data as they
            // were.
            if (bean.getSetting_list() != null && bean.getSetting_list().size() > 0) {
                tv_setting.setVisibility(View.VISIBLE);
                settingAdapter.setNewData(bean.getSetting_list());
            }
        }
    }

    /**
     * The "http" prefix also matches "https". A URL load carries a client_req_id header holding a
     * fresh random UUID for every load. Null or empty content loads nothing.
     */
    private void loadContent(String content) {
        if (!TextUtils.isEmpty(content) && content.startsWith("http")) {
            webView.loadUrl(content, ParamsBuilder.create()
                                                  .add("client_req_id", UUID.randomUUID().toString())
                                                  .build());
        } else if (!TextUtils.isEmpty(content)) {
            webView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "UTF-8", null);
        }
    }

    /**
     * A suite, or a list of exactly one package, gets a vertical list and item_goods_audio_child.
     * Otherwise the list scrolls horizontally, e.g. three packages in a non-suite. A null list
     * counts as not one. A new adapter is made on every call, so the item-child listener is
     * attached again each time.
     */
    private void setupMtfpList(List<MtfpBean> mtfpList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), (goodsDetail.getBase().getIs_suit() == 1 || (mtfpList != null && mtfpList.size() == 1)) ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        audioAdapter = new GoodsAudioAdapter(this, goodsDetail.getBase().getIs_suit(), (goodsDetail.getBase().getIs_suit() == 1 || (mtfpList != null && mtfpList.size() == 1)) ? R.layout.item_goods_audio_child : R.layout.item_goods_audio_child_horizontal);
        audioAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(audioAdapter);
        audioAdapter.setNewData(mtfpList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so package states are fresh after returning, e.g. from the mall
        // browser.
        loadGoodsDetail(childId);
    }

    /**
     * Dispatches on the request key. A setting list that fails to parse only shows an error toast.
     * For a setting change, code 0 confirms the activation. Any other code shows the code and
     * message and reloads the detail, dropping the "1" that updateSetting set in advance.
     */
    @Override
    public void onSuccess(String method, ResultBean result) {
        switch (method) {
            case "mall-mallgoods/product-setting-list":
                try {
                    List<GoodsSettingBean> list = JsonUtils.fromJson(result.getResult(), new TypeToken<List<GoodsSettingBean>>() {
                    }.getType());
                    settingAdapter.setNewData(list);
                } catch (Exception e) {
                    ToastUtils.showError("JsonParseException");
                }
                break;
            case "mall-mallgoods/product-setting-change": // 修改指令
                if (result.getCode() == 0) {
                    ToastUtils.showToast("激活成功");
                } else {
                    ToastUtils.showError("CODE:" + result.getCode() + "\nMSG:" + result.getMsg());
                    loadGoodsDetail(childId);
                }
                break;
        }
    }

    @Override
    public void onApiFail(String method, ApiException e) {
        switch (method) {
            case "mall-mallgoods/product-setting-list":
                break;
            case "mall-mallgoods/product-setting-change": // 修改指令
                loadGoodsDetail(childId);
                break;
        }
    }

    /**
     * Only packages in the update or down state are switched to downloading and collected.
     * Example: states down, buy, update give two ids, and the buy item is untouched.
     */
    @OnClick({R.id.tv_download_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_download_all:
                if (!checkDeviceReady(true)) {
                    return;
                }
                List<Integer> ids = new ArrayList<>();
                for (MtfpBean mtfp : audioAdapter.getData()) {
                    if (mtfp.getMtfp_state() == EnumMtfpState.mtfp_type_update.getValue() || mtfp.getMtfp_state() == EnumMtfpState.mtfp_type_down.getValue()) {
                        mtfp.setMtfp_state((EnumMtfpState.mtfp_type_downing.getValue()));
                        ids.add(mtfp.getMtfp_id());
                    }
                }
                audioAdapter.notifyDataSetChanged();
                // No request is sent when nothing qualified, though the list is still redrawn.
                if (ids.size() > 0) {
                    ApiClient.getInstance().getDeviceCourseCalls().send(this, ParamsBuilder.create()
                            .add("child_id", goodsDetail.getChild_id())
                            .add("mtfp_list", ids)
                            .toJson(), new ApiObserver<>());
                }
                break;
        }
    }

    /**
     * Checks run in order: network, bound device, then online status only when needOnline is true.
     * The first failure shows a toast and returns false. Devices are looked up by childId, but the
     * toast names come from goodsDetail's child id, so goodsDetail must be set.
     */
    public boolean checkDeviceReady(boolean needOnline) {
        if (!NetWorkUtil.isConnected(getContext())) {
            ToastUtils.showToast("暂无网络");
            return false;
        }
        if (DeviceManager.getInstance().getBindDevice(childId) == null) {
            ToastUtils.showToast(DeviceManager.getInstance().getChild(goodsDetail.getChild_id()).getName() + "还没有互动笔哦");
            return false;
        }
        if (needOnline && !DeviceManager.getInstance().isOnline(DeviceManager.getInstance().getBindDevice(childId).getDevice())) {
            ToastUtils.showToast(DeviceManager.getInstance().getChild(goodsDetail.getChild_id()).getName() + "的" + (getContext().getString(R.string.str_device_offline_tips)));
            return false;
        }
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Ignores positions outside the current data, which can happen after the list has been
        // replaced.
        if (position > (audioAdapter.getItemCount() - 1) || position < 0) {
            return;
        }
        // The callback is empty, so the animation is only visual and the action below runs at
        // once.
        AnimationHelper.pressScale(view, () -> {

        });
        MtfpBean mtfp = audioAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_status: // 状态按钮
                try {
                    handleMtfpStatus(mtfp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_bt:    // 购买
                // Opens the mall page only while the package is in the buy state.
                if (mtfp.getMtfp_state() == EnumMtfpState.mtfp_type_buy.getValue()) {
                    YZBrowserActivity.start(getContext(), mtfp.getMall_item_url());
                }
                break;
            default:
                break;
        }
    }

    

    /**
     * Only the down and update states lead to an action. For update, the package is marked
     * updating right after the call is issued. onError restores the update state, and success
     * refreshes the activity's device status.
     */
    private void handleMtfpStatus(final MtfpBean mtfp) throws Exception {// 处理状态
        switch (EnumMtfpState.valueBy(mtfp.getMtfp_state())) {
            case mtfp_type_down:
                downloadMtfp(mtfp);
                break;
            case mtfp_type_update: // update
                if (!checkDeviceReady(true)) {
                    return;
                }
                ApiClient.getInstance().updateMtfp(goodsDetail.getChild_id(), mtfp.getMtfp_id(), this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean result) {
                        activity.getDeviceStatusHelper().refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mtfp.setMtfp_state(EnumMtfpState.mtfp_type_update.getValue());
                        audioAdapter.notifyDataSetChanged();
                    }
                });
                mtfp.setMtfp_state(EnumMtfpState.mtfp_type_updateing.getValue());
                audioAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    /**
     * After the device check, the package is marked downloading. The device info for this child
     * gets progress "0" and the package id as pid before the AUDIO_ACT_BNF_UPDATE event is sent,
     * then the download request follows. onError puts the package back to the down state.
     */
    public void downloadMtfp(final MtfpBean mtfp) {
        if (!checkDeviceReady(true)) {
            return;
        }
        mtfp.setMtfp_state(EnumMtfpState.mtfp_type_downing.getValue());

        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getDeviceInfo(childId);
        deviceInfoBean.setProcess("0");
        deviceInfoBean.setPid(mtfp.getMtfp_id() + "");
        DeviceManager.getInstance().sendEvent(DeviceEventType.AUDIO_ACT_BNF_UPDATE, deviceInfoBean, "");
        ApiClient.getInstance().downloadMtfp(goodsDetail.getChild_id(), mtfp.getMtfp_id(), this, new ApiObserver() {
            @Override
            public void onApiSuccess(ResultBean result) {
                activity.getDeviceStatusHelper().refresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mtfp.setMtfp_state(EnumMtfpState.mtfp_type_down.getValue());
                audioAdapter.notifyDataSetChanged();
            }
        });
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Only a check, not an uncheck, does anything. The button's tag must hold the item position as
     * an Integer. The request carries every package's in_use flag and id, plus the child and book
     * ids.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            final int position = (int) buttonView.getTag();
            List<MtfpBean> list = new ArrayList<>();
            for (MtfpBean mtfp : audioAdapter.getData()) {
                list.add(new MtfpBean(mtfp.getIn_use(), mtfp.getMtfp_id()));
            }
            String json = ParamsBuilder.create()
                                       .add("child_id", childId)
                                       .add("book_id", goodsDetail.getBase().getBook_id())
                                       .add("mtfp_list", list)
                                       .toJson();
            ApiClient.getInstance().bindMtfp(json, this, new ApiObserver() {
                @Override
                public void onApiSuccess(ResultBean result) {
                    loadGoodsDetail(childId); // 成功后刷新
                    // The toast adds that the pen must come online when the child has no bound
                    // device or it is offline.
                    if (DeviceManager.getInstance().getBindDevice(childId) == null || !DeviceManager.getInstance().isOnline(DeviceManager.getInstance().getBindDevice(childId).getDevice())) {
                        ToastUtils.showToast(String.format("已经将%s使用的数据包切换为%s，互动笔联网后就可以使用咯", DeviceManager.getInstance().getChild(childId).getName(), audioAdapter.getItem(position).getName()));
                    } else {
                        ToastUtils.showToast(String.format("已经将%s使用的数据包切换为%s", DeviceManager.getInstance().getChild(childId).getName(), audioAdapter.getItem(position).getName()));
                    }
                    // When the chosen package has not been downloaded, a dialog offers to download
                    // it through downloadMtfp.
                    if (audioAdapter.getItem(position).getMtfp_state() == EnumMtfpState.mtfp_type_down.getValue()) {
                        TipsDialog.create(getActivity()).showContentOnly("当前数据包还没有下载哦，是否立即下载？", new TipsDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                downloadMtfp(audioAdapter.getItem(position));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        }
    }
}
