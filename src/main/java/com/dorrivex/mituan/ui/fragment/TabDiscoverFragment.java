/*
 * Drives a scrolling discover tab built from up to six sections, each held in a TreeMap under keys
 * 0 to 5 so the list always shows them in ascending key order. Presenter and API callbacks each
 * replace or drop one section, then rebuild the adapter's list from the map's values. Section 0
 * merges three separate inputs (the current-use list, the first not-activated product and an
 * optional reading-plan entry) and is rebuilt whenever any of them changes. Device events and two
 * status requests keep the toolbar progress, the download red dot and the tab badge event current.
 * Clicks from the outer adapter and its nested adapters all arrive in one handler that branches on
 * the adapter's class.
 */
package com.dorrivex.mituan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.mituan.app.ToggleNotifier;
import com.dorrivex.mituan.bean.BindNoticeBean;
import com.dorrivex.mituan.bean.ChildBean;
import com.dorrivex.mituan.bean.CurrUseParam;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.DiscoverBean;
import com.dorrivex.mituan.bean.EnumGoodsType;
import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.bean.PageBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.bean.SubjectStatusBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.MainEvent;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.ui.activity.BindGoodsActivity;
import com.dorrivex.mituan.ui.activity.BindGoodsNoticeActivity;
import com.dorrivex.mituan.ui.activity.CousePlanActivity;
import com.dorrivex.mituan.ui.activity.GoodsDetailActivity;
import com.dorrivex.mituan.ui.activity.MyAllGoodslActivity;
import com.dorrivex.mituan.ui.activity.NFCDetailActivity;
import com.dorrivex.mituan.ui.adapter.CurrUseAdapter;
import com.dorrivex.mituan.ui.adapter.DiscoverAdapter;
import com.dorrivex.mituan.ui.adapter.MyGoodsAdapter;
import com.dorrivex.mituan.ui.adapter.NoticeListAdapter;
import com.dorrivex.mituan.ui.adapter.RecentUseAdapter;
import com.dorrivex.mituan.ui.contract.TabDiscoverContract;
import com.dorrivex.mituan.ui.flutter.FlutterNavigator;
import com.dorrivex.mituan.ui.presenter.TabDiscoverPresenter;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.dialog.ActiveProductDialog;
import com.dorrivex.mituan.widget.dialog.ProductUpdateContentDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fragment that acts as the presenter's display, the load-more listener, the item-child click
 * listener and a device state listener at once.
 */
public class TabDiscoverFragment extends BaseAppFragment implements OnItemChildClickListener,
        OnLoadMoreListener, DeviceManager.DeviceStateListener, TabDiscoverContract.Display {

    @BindView(R.id.ll_toolbar)
    View ll_toolbar;
    /**
     * Latest current-use products; one of the three inputs merged into section 0.
     */
    List<ProductBean> currentUseList;
    /**
     * Products not yet activated; only the first entry is shown, at the head of section 0.
     */
    List<ProductBean> notActiveList;
    /**
     * Reading-plan status shown as an extra section 0 entry; null when the request failed or
     * returned nothing.
     */
    SubjectStatusBean subjectStatus;
    /**
     * Section data keyed 0 to 5; ordered by key, so the map's values give the on-screen order.
     */
    private Map<Integer, DiscoverBean> sectionMap;
    /**
     * Badge flags per API path; a tab badge is requested when any value is true.
     */
    private Map<String, Boolean> statusFlags = new ArrayMap<>();
    /**
     * Snapshot of sectionMap's values, replaced by a new list on every rebuild.
     */
    private List<DiscoverBean> items;
    private DiscoverAdapter adapter;
    /**
     * Index of the next page to request; set from the index the server returns plus one.
     */
    private int pageIndex;
    /**
     * Last parsed download red-dot response.
     */
    private ChildBean childBean;

    @Override
    public IBasePresenter createPresenter() {
        return createTabPresenter();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The right toolbar menu is shown only when at least one device is known.
        toolbar.setRightMenuVisible(DeviceManager.getInstance().getDeviceBeans().size() != 0);
        //注册设备接口
        DeviceManager.getInstance().addDeviceListener(this);
        // A ready device triggers a full reload; the flag is then cleared so the next visibility
        // only refreshes the lighter data below.
        if (DeviceManager.getInstance().isReady()) {//是否有准备完成的设备
            loadData();
            DeviceManager.getInstance().setReady(false);
        } else if (SessionCache.getUser() != null) {
            // Logged-in users without a newly ready device get current use, reading-plan status,
            // notices and device course refreshed, but not the other sections.
            loadCurrentUse();
            unregisterDeviceCallback();
            loadNoticeList();
            registerDeviceCallback();
        }
    }

    /**
     * Builds the current-use request body from every device whose info has data with a non-empty
     * code that has not expired.
     */
    public void loadCurrentUse() {
        List<CurrUseParam.Device> devices = new ArrayList<>();
        if (DeviceManager.getInstance().getDeviceInfos() != null) {
            for (String key : DeviceManager.getInstance().getDeviceInfos().keySet()) {
                // A device missing info, data or code, or whose data is expired, is skipped; with
                // no devices left, an empty device list is still sent.
                if (DeviceManager.getInstance().getDeviceInfo(key) != null && DeviceManager.getInstance().getDeviceInfo(key).getData() != null
                        && !TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfo(key).getData().getCode())
                        && !DeviceManager.getInstance().getDeviceInfo(key).getData().isExpire()) {
                    devices.add(new CurrUseParam.Device(key, DeviceManager.getInstance().getDeviceInfo(key).getData()
                            .getCode(), DeviceManager.getInstance().getDeviceInfo(key).getData().getMtfpId()));
                }
            }
        }
        // The body is JSON, then Base64 with the DEFAULT flag, which adds line breaks and padding,
        // and is sent as the single "encodebody" parameter.
        String params = JsonUtils.toJson(new CurrUseParam(devices));
        String encodeParams = Base64.encodeToString(params.getBytes(), Base64.DEFAULT);
        Logger2.log("TabDiscoverFragment-CurrUseParam: ", params + "\n" + encodeParams);
        ((TabDiscoverPresenter) getPresenter()).loadDiscover(ParamsBuilder.create().put("encodebody", encodeParams).build());
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Paired with the add in onUserVisible so the hidden tab stops getting device events.
        DeviceManager.getInstance().removeDeviceListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        //注册设备callback
        DeviceManager.getInstance().addDeviceListener(this);
    }


    @Override
    public void loadData() {
        // The page index is reset before loadSections, so the first page request replaces section 5
        // instead of appending to it.
        pageIndex = 0;
        // Only logged-in users get the per-user requests; loadSections still runs for everyone.
        if (SessionCache.getUser() != null) {
            loadCurrentUse();
            loadNoticeList();
            unregisterDeviceCallback();
            registerDeviceCallback();
        }
        loadSections();
    }

    private void registerDeviceCallback() {
        // Asks the API client for device course data, passing this fragment as the callback.
        ApiClient.getInstance().getDeviceCourseCalls().fetchDeviceCourse(this);
    }

    @Override//加载更多
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page at pageIndex, which showProductPage advanced after the previous page.
        loadDiscoverPage();
    }


    @Override
    protected void initEventAndData() {
        initToolbar();
        initListeners();
        // The comparator orders keys ascending, the same as natural Integer order, so sections
        // render as 0, 1, 2, 3, 4, 5.
        sectionMap = new TreeMap<Integer, DiscoverBean>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        showTitle("发现");
        StatusBarUtil.setStatusBarPadding(getContext(), toolbar.getRootView());

        items = new ArrayList<>();
        // The adapter gets this fragment and starts with an empty list; sections arrive later
        // through the show callbacks.
        adapter = new DiscoverAdapter(this, items);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(this);
        // Load more stays on until showProductPage sees a short or empty page.
        refreshLayout.setEnableLoadMore(true);
        setRefreshAdapter(adapter);
    }

    public TabDiscoverPresenter createTabPresenter() {
        return new TabDiscoverPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_discover;
    }

    @Override
    protected void lazyLoad() {
        // The progress dialog is shown before the first full load.
        showProgressDialog();
        loadData();
    }

    private void loadSections() {
        // Use-goods and recent-use sections need a logged-in user; the recommendation and the
        // first product page load for anyone.
        if (SessionCache.getUser() != null) {
            ((TabDiscoverPresenter) getPresenter()).loadUseGoods();
            ((TabDiscoverPresenter) getPresenter()).loadRecentUse();
        }
        ((TabDiscoverPresenter) getPresenter()).loadRecommend();
        loadDiscoverPage();
    }


    /**
     * Requests one product page of 20; showProductPage uses the same 20 to detect the last page.
     */
    private void loadDiscoverPage() {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("index", pageIndex);
        map.put("count", 20);
        ((TabDiscoverPresenter) getPresenter()).loadMallGoods(map);
    }


    private void loadNoticeList() {
        ((TabDiscoverPresenter) getPresenter()).loadBindNotices();
    }

    private void unregisterDeviceCallback() {
        // Requests reading-plan status; the reply comes back to onSuccess or onApiFail under
        // "operating-readingcourse/subject-status".
        ApiClient.getInstance().fetchSubjectStatus(this);
    }

    @Override
    public void showDiscover(DiscoverBean data) {
        // A null response leaves both lists and section 0 as they were.
        if (data == null) {
            return;
        }
        currentUseList = data.getCurrent_use_info();
        notActiveList = data.getNot_active_list();
        refreshDiscoverList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds section 0 in three steps: current-use items, then the reading-plan entry at the front
     * or back, then the first not-activated item at index 0 ahead of everything.
     */
    private List<ProductBean> refreshDiscoverList() {
        List<ProductBean> goodsList = new ArrayList<>();
        // For example current use [A, B], a shown plan entry with is_front set and not-activated
        // [N1, N2] give [N1, S, A, B].
        if (currentUseList != null) {
            goodsList.addAll(currentUseList);
        }
        if (subjectStatus != null) {
            // Item type 2 routes clicks on this entry to openSubject.
            subjectStatus.setItemType(2);
            // A plan entry with is_show false is left out entirely.
            if (subjectStatus.isIs_show()) {
                if (subjectStatus.isIs_front()){
                    goodsList.add(0,subjectStatus);
                }else {
                    goodsList.add(subjectStatus);
                }
            }
        }
        if (notActiveList != null && notActiveList.size() > 0) {
            goodsList.add(0, notActiveList.get(0));
        }
        // Section 0 is always put, even when empty, so it keeps the first slot.
        sectionMap.put(0, new DiscoverBean(0, goodsList));
        items = new ArrayList<DiscoverBean>(sectionMap.values());
        // Hands the new list to the adapter; callers still notify the adapter themselves.
        adapter.setDiscoverData(items);
        return goodsList;
    }


    /**
     * 重新获取在用产品
     */
    private void reloadCurrentUse(ProductBean productBean) {
        ((TabDiscoverPresenter) getPresenter()).loadUseGoods();
    }

    @Override
    public void showProductList(List<ProductBean> data) {
        // Empty or null data removes section 2 so no empty block is shown; the same rule holds for
        // sections 3 and 4 below.
        if (data == null || data.size() == 0) {
            sectionMap.remove(2);
        } else {
            sectionMap.put(2, new DiscoverBean<ProductBean>(2, data));
        }
        items = new ArrayList<DiscoverBean>(sectionMap.values());
        adapter.setNewData(items);
    }

    @Override
    public void showNotActiveList(List<ProductBean> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Item type 1 makes a click on this entry start activation instead of opening
                // details.
                data.get(i).setItemType(1);
            }
        } else {
            // A null list becomes empty, so section 0 loses its not-activated entry.
            data = new ArrayList<>();
        }
        notActiveList = data;
        refreshDiscoverList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProductPair(ProductBean productBean, ProductBean newProduct) {
        // Drops the not-activated item that was just activated, so the next rebuild of section 0
        // no longer puts it first.
        if (notActiveList != null && notActiveList.size() > 0) {
            notActiveList.remove(0);
        }
        if (newProduct != null) {
            ActiveProductDialog dialog = ActiveProductDialog.newInstance(productBean);
            dialog.setOnDismissListener((activeDialog) -> onDialogDismissed(productBean, newProduct, activeDialog));
            // The dialog's detail button opens the new product's detail page.
            dialog.show(getFragmentManager(), (view) -> openGoodsDetail(newProduct, view), new int[]{R.id.tv_detail});
        } else {
            // A null new product means activation failed; the toast names the old product's goods
            // id.
            ToastUtils.show("GOODS_ID:" + productBean.getUser_goods_id() + "激活失败");
        }

    }

    private void onDialogDismissed(ProductBean productBean, ProductBean newProduct, DialogFragment activeDialog) {
        // Removes row 0 of the current-use list at once, then rebuilds section 0 500 ms later on a
        // Handler of the calling thread.
        adapter.getCurrUseAdapter().notifyItemRemoved(0);
        new Handler().postDelayed(() -> updateActivatedGoods(productBean, newProduct), 500L);
    }

    private void updateActivatedGoods(ProductBean productBean, ProductBean newProduct) {
        // The old bean takes the new goods id before the lists reload.
        productBean.setUser_goods_id(newProduct.getUser_goods_id());
        reloadCurrentUse(productBean);
        refreshDiscoverList();
        adapter.notifyItemChanged(0);
    }

    private void openGoodsDetail(ProductBean newProduct, View view) {
        // NFC-tagged products open the NFC detail screen; any other product, or null, opens the
        // regular goods detail.
        if (newProduct != null && EnumGoodsType.item_type_nfc.toString().equals(newProduct.getTag_type())) {
            startActivity(new Intent(getContext(), NFCDetailActivity.class).putExtra("extra_data", newProduct));
        } else {
            startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("extra_data", newProduct));
        }
    }

    @Override
    public void showUseGoodsList(List<ProductBean> data) {
        if (data == null || data.size() == 0) {
            sectionMap.remove(3);
        } else {
            sectionMap.put(3, new DiscoverBean<ProductBean>(3, data));
        }
        items = new ArrayList<DiscoverBean>(sectionMap.values());
        adapter.setNewData(items);
    }

    @Override
    public void showRecommendGoodsList(List<ProductBean> data) {
        if (data == null || data.size() == 0) {
            sectionMap.remove(4);
        } else {
            sectionMap.put(4, new DiscoverBean<ProductBean>(4, data));
        }
        items = new ArrayList<DiscoverBean>(sectionMap.values());
        adapter.setNewData(items);
    }

    @Override
    public void showProductPage(PageBean<ProductBean> data) {
        // A null response or fewer than 20 items means no further pages, so load more is closed;
        // for example 7 items at index 3 end paging.
        if (data == null || data != null && (data.getList() == null || data.getList().size() < 20)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Index 0 replaces section 5 outright, or removes it when the page is empty.
        if (data != null && data.getIndex() == 0) {
            if (data == null || data.getList() == null || data.getList().size() == 0) {
                sectionMap.remove(5);
            } else {
                sectionMap.put(5, new DiscoverBean<ProductBean>(5, data.getList()));
            }
        } else {
            if (data == null || data.getList() == null || data.getList().size() == 0) {
                // A later page that is empty adds nothing and leaves pageIndex unchanged.
                return;
            }
            List<ProductBean> goods;
            if (sectionMap.get(5) == null || sectionMap.get(5).getData() == null)
                goods = data.getList();
            else {
                // Later pages are appended in place to the list already held by section 5, then
                // the section is re-put with that list.
                goods = sectionMap.get(5).getData();
                goods.addAll(data.getList());
            }
            sectionMap.put(5, new DiscoverBean<ProductBean>(5, goods));
        }
        items = new ArrayList<DiscoverBean>(sectionMap.values());
        adapter.setNewData(items);
        // Null data never reaches here because the branches above return first; for example index
        // 0 with 20 items sets pageIndex to 1.
        pageIndex = data.getIndex() + 1;
    }

    @Override
    public void showBannerList(List<ProductBean> data) {
        if (data == null || data.size() == 0) {
            if(sectionMap.get(1)==null){
                sectionMap.remove(1);
            }
        } else {
            // The whole banner list is wrapped in a single notice entry, then added to section 1
            // or starts that section.
            BindNoticeBean bindNoticeBean = new BindNoticeBean(1, data);
            List<BindNoticeBean> bannerList = new ArrayList<>();
            bannerList.add(bindNoticeBean);
            if (sectionMap.get(1) == null) {
                sectionMap.put(1, new DiscoverBean<BindNoticeBean>(1, bannerList));
            } else {
                sectionMap.get(1).getData().addAll(bannerList);
            }
        }
        items = new ArrayList<DiscoverBean>(sectionMap.values());
        adapter.setNewData(items);
    }

    /**
     * Updates section 1 in the map only; the list shows it the next time another callback rebuilds
     * items from the map.
     */
    @Override
    public void showBindNotices(List<BindNoticeBean> data) {
        if (data == null || data.size() == 0) {
            sectionMap.remove(1);
        } else {
            sectionMap.put(1, new DiscoverBean<BindNoticeBean>(1, data));
        }
    }


    @Override
    public void updateProductPair(ProductBean oldBean, ProductBean newBean) {
        // Copies the new content onto the shown bean and clears its update flag before the dialog
        // shows that content.
        oldBean.setContent(newBean.getContent());
        oldBean.setUpdate_notice(false);
        adapter.getMyGoodsAdapter().notifyDataSetChanged();
        ProductUpdateContentDialog.newInstance(oldBean)
                .show(getFragmentManager());
    }

    @Override
    public void onApiFail(String api, ApiException e) {
        super.onApiFail(api, e);
        switch (api) {
            case "-1":
                ToastUtils.show(e.getMessage());
                break;
            // A failed reading-plan request clears the entry; section 0 still shows it until the
            // next rebuild.
            case "operating-readingcourse/subject-status":
                subjectStatus = null;
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The outer adapter and the nested per-section adapters all report here, so the branch is
        // chosen by the adapter's class.
        if (adapter instanceof DiscoverAdapter) {
            // Only the my-goods section header reacts; it plays a press animation and then opens
            // the full goods list.
            if (((DiscoverAdapter) adapter).getItem(position).getType() == DiscoverBean.TYPE_MY_GOODS) {
                AnimationHelper.pressScale(view.findViewById(R.id.ll_title), () -> openMyGoods());

            }
        } else if (adapter instanceof MyGoodsAdapter) {
            switch (view.getId()) {
                case R.id.tv_see_update:
                    Map<String, Integer> map = new ArrayMap<>();
                    // Sends the item's goods id to fetch updated content; the reply reaches
                    // updateProductPair.
                    map.put("user_goods_id", ((MyGoodsAdapter) adapter).getItem(position).getUser_goods_id());
                    ((TabDiscoverPresenter) getPresenter()).updateMallGoods(((MyGoodsAdapter) adapter).getItem(position), map);
                    break;
                case R.id.rootView:
                    ProductBean productBean = (ProductBean) adapter.getItem(position);
                    // Any enable value other than 1 counts as offline, shows a toast and opens
                    // nothing.
                    if (productBean.getEnable() != 1) {//下架
                        ToastUtils.show(getResources().getString(R.string.string_goods_offline));
                        return;
                    }
                    if (productBean != null && EnumGoodsType.item_type_nfc.toString().equals(productBean.getTag_type())) {
                        startActivity(new Intent(getContext(), NFCDetailActivity.class).putExtra("extra_data", productBean));
                    } else {
                        startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("extra_data", productBean),
                                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                        Pair.create(view.findViewById(R.id.iv_banner), mContext.getString(R.string.string_transition_name1)),
                                        Pair.create(view.findViewById(R.id.tv_name), mContext.getString(R.string.string_transtion_name2)))
                                        .toBundle());//转场动画
                    }

                    break;
            }
        } else if (adapter instanceof CurrUseAdapter) {
            // Current-use rows use item type: 0 for a product, 1 for a not-activated product, 2
            // for the reading-plan entry.
            ProductBean object = ((CurrUseAdapter) adapter).getItem(position);
            switch (view.getId()) {
                case R.id.rootView:
                    if (object.getItemType() == 0) {
                        // A goods id of 0 marks a placeholder row with no product, so only a toast
                        // is shown.
                        if (object.getUser_goods_id() == 0) {
                            AnimationHelper.pressScale(view, TabDiscoverFragment::showNoCurrentProduct);
                        } else {
                            startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("extra_data", object),
                                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                            Pair.create(view.findViewById(R.id.tv_tips), mContext.getString(R.string.string_transtion_name2)))
                                            .toBundle());//转场动画
                        }
                    } else if (object.getItemType() == 1) {
                        ((TabDiscoverPresenter) getPresenter()).activateGoods(object, ParamsBuilder.create()
                                .put("user_goods_id", object.getUser_goods_id())
                                .build());
                    } else if (object.getItemType() == 2) {
                        // 打开共读计划
                        AnimationHelper.pressScale(view, ()->openSubject(object));
                    }
                    break;
                // The status label starts activation for any item type, not only type 1.
                case R.id.tv_status:
                    ((TabDiscoverPresenter) getPresenter()).activateGoods(object, ParamsBuilder.create()
                            .put("user_goods_id", object.getUser_goods_id())
                            .build());
                    break;
            }
        } else if (adapter instanceof NoticeListAdapter) {
            // Notice type 0 opens the notice screen, any other type the bind screen, both with
            // request code 1.
            if (((BindNoticeBean) ((NoticeListAdapter) adapter).getItem(position)).getItemType() == 0) {
                // The extra is taken from the outer list, not the clicked row: the first entry of
                // the section at the index the notice adapter's getPosition returns.
                startActivityForResult(new Intent(mContext, BindGoodsNoticeActivity.class)
                                .putExtra("extra_data", (Serializable) this.adapter.getData().get(((NoticeListAdapter) adapter).getPosition())
                                        .getData().get(0)),
                        1,
                        ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                Pair.create(view.findViewById(R.id.iv_goods_one), mContext.getString(R.string.string_transition_name1)),
                                Pair.create(view.findViewById(R.id.tv_tips), mContext.getString(R.string.string_transtion_name2)))
                                .toBundle());//转场动画
            } else {
                startActivityForResult(new Intent(mContext, BindGoodsActivity.class)
                                .putExtra("extra_data", (Serializable) this.adapter.getData().get(((NoticeListAdapter) adapter).getPosition())
                                        .getData().get(0)),
                        1,
                        ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                Pair.create(view.findViewById(R.id.iv_goods_one), mContext.getString(R.string.string_transition_name1)),
                                Pair.create(view.findViewById(R.id.tv_tips), mContext.getString(R.string.string_transtion_name2)))
                                .toBundle());//转场动画
            }
        } else if (adapter instanceof RecentUseAdapter) {
            // Only the content area of a recent-use row opens details.
            if (view.getId() == R.id.rl_content) {
                ProductBean productBean = (ProductBean) adapter.getItem(position);
                if (productBean != null && EnumGoodsType.item_type_nfc.toString().equals(productBean.getTag_type())) {
                    startActivity(new Intent(getContext(), NFCDetailActivity.class).putExtra("extra_data", productBean));
                } else {
                    startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("extra_data", (Serializable) adapter.getItem(position)),
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                    Pair.create(view.findViewById(R.id.iv_banner), mContext.getString(R.string.string_transition_name1)),
                                    Pair.create(view.findViewById(R.id.tv_name), mContext.getString(R.string.string_transtion_name2)))
                                    .toBundle());//转场动画
                }
            }
        }
    }

    private void openMyGoods() {
        startActivity(new Intent(getContext(), MyAllGoodslActivity.class));
    }

    private static void showNoCurrentProduct() {
        ToastUtils.show("当前没有正在使用的产品哦");
    }

    private void openSubject(ProductBean productBean) {
        // Only item-type 2 entries get here, and refreshDiscoverList sets that type on the
        // SubjectStatusBean, so the cast holds for them.
        SubjectStatusBean subject = (SubjectStatusBean) productBean;
        // A non-zero activatable plan id opens that plan; otherwise the Flutter play-list page
        // opens.
        if (subject.getCan_active_subject_id() != 0) {
            CousePlanActivity.start(getContext(), subject.getCan_active_subject_id());
        } else {
            FlutterNavigator.startFlutter(getActivity(), "https://flutter.app.example/today_play_list");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code.
        switch (resultCode) {
            // Result 1 reloads notices and the not-activated list.
            case 1:
                ((TabDiscoverPresenter) getPresenter()).loadBindNotices();
                ((TabDiscoverPresenter) getPresenter()).loadNotActive();
                break;
            case 2:
                // Result 2 drops the first entry of each notice-list section; the adapter size is
                // checked on every pass since the list can be replaced inside the loop.
                for (int i = 0; adapter.getData() != null && adapter.getData().size() > i; i++) {
                    DiscoverBean item = adapter.getData().get(i);
                    if (DiscoverBean.TYPE_NOTICE_LIST == item.getType()) {
                        // With more than one notice, the row animates out and refreshNoticeItem
                        // runs 500 ms later on a Handler of the calling thread to drop the first
                        // entry and re-insert the row.
                        if (item.getData().size() > 1) {
                            adapter.notifyItemRemoved(i);
                            int finalI = i;
                            new Handler().postDelayed(()->refreshNoticeItem(finalI), 500L);
                        } else {
                            // With a single notice, the whole section 1 is dropped and the list
                            // rebuilt at once.
                            adapter.notifyItemRemoved(i);
                            sectionMap.remove(1);
                            items = new ArrayList<DiscoverBean>(sectionMap.values());
                            adapter.setDiscoverData(items);
                        }
                    }
                }
                break;
        }
    }

    private void refreshNoticeItem(int i) {
        // Always edits section key 1, whatever index the row had; this throws if that section was
        // removed in the meantime.
        sectionMap.get(1).getData().remove(0);
        adapter.setDiscoverData(new ArrayList<>(sectionMap.values()));
        adapter.notifyItemInserted(i);
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType event, String deviceId, DeviceInfoBean deviceInfoBean, String extra) {
        switch (event) {
            case AUDIO_ACT_BNF_UPDATE:
                if (adapter != null && adapter.getCurrUseAdapter() != null) {
                    adapter.getCurrUseAdapter().notifyDataSetChanged();
                }
                // Only progress values from 1 to 100 are passed on; for example 42 shows 42, while
                // 0 or 150 reset the bar to 0.
                if (deviceInfoBean.getAudioProcess() <= 100 && deviceInfoBean.getAudioProcess() > 0) {
                    toolbar.setProgress((deviceInfoBean.getAudioProcess()));
                } else {
                    toolbar.setProgress(0);
                }
                break;
            case AUDIO_ACT_REQ_RTC:
                // A device request re-sends the current-use query with the devices' present codes.
                loadCurrentUse();
                break;
            case ALL:
                if (toolbar != null) {
                    // Re-checks whether any device remains, so the right menu hides when the last
                    // one is gone.
                    toolbar.setRightMenuVisible(DeviceManager.getInstance().getDeviceBeans().size() != 0);
                }
                break;
        }
    }


    @Override
    public void onSuccess(String api, ResultBean resultBean) {

        switch (api) {
            case "operating-readingcourse/subject-status":
                // A parsed status replaces the old one and rebuilds section 0; its flag is true
                // only for a positive activatable plan id.
                SubjectStatusBean subjectStatusBean = JsonUtils.fromJson(resultBean.getResult(), SubjectStatusBean.class);
                if (subjectStatusBean != null) {
                    this.subjectStatus = subjectStatusBean;
                    refreshDiscoverList();

                    statusFlags.put("operating-readingcourse/subject-status", subjectStatus.getCan_active_subject_id() > 0);
                } else {
                    statusFlags.remove("operating-readingcourse/subject-status");
                    subjectStatus = null;
                }
                // Posts event 1000027 for the found tab, true when any flag is true; for example a
                // plan flag false and a red-dot flag true still give true.
                EventBus.getDefault().post(new MainEvent(1000027, MainTabEnum.TAB_TYPE_FOUND, statusFlags.containsValue(true)));
                break;

            case "device-device/mtfp-download-list-reddot":
                childBean = JsonUtils.fromJson(resultBean.getResult(), ChildBean.class);
                // 判断是否有内容
                if (childBean != null && childBean.getChild_id() > 0) {
                    ToggleNotifier.getInstance().setEnabled(true);
                    toolbar.setDownloadRedDot(true);
                    statusFlags.put("device-device/mtfp-download-list-reddot", true);
                } else {
                    ToggleNotifier.getInstance().setEnabled(false);
                    toolbar.setDownloadRedDot(false);
                    statusFlags.remove("device-device/mtfp-download-list-reddot");
                }
                EventBus.getDefault().post(new MainEvent(1000027, MainTabEnum.TAB_TYPE_FOUND, statusFlags.containsValue(true)));
                break;
        }
    }
}
