/*
 * Lists the user's goods in a three-column grid with paged loading. initialize sets up the refresh
 * layout and adapter, then loadData asks the presenter for a page starting at currentPage. The
 * presenter answers through showProductPage, which appends the items and moves currentPage
 * forward; resetAndReload starts again at index 0. Tapping an item opens a detail screen, and
 * tapping its update link asks the presenter for new content, which comes back through
 * showProductChange and is shown in a dialog.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.widget.BaseToolbar;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.RefreshActivity;
import com.dorrivex.mituan.bean.EnumGoodsType;
import com.dorrivex.mituan.bean.PageBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.ui.adapter.MyGoodsAdapter;
import com.dorrivex.mituan.ui.contract.MyAllGoodsContract;
import com.dorrivex.mituan.ui.presenter.MyAllGoodsPresenter;
import com.dorrivex.mituan.widget.dialog.ProductUpdateContentDialog;

import java.io.Serializable;
import java.util.Map;

public class MyAllGoodslActivity extends RefreshActivity implements OnItemChildClickListener, OnLoadMoreListener, MyAllGoodsContract.Display {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Created in initialize with the argument 1 and handed to the base class through bindAdapter.
     */
    MyGoodsAdapter adapter;

    @Override
    protected void initialize() {

        // These are set before initRefresh and loadData, so the first request asks for index
        // 0 and count 20.
        pageSize = 20;
        currentPage = 0;

        setStatusBarLightMode();
        setSupportActionBar(toolbar);
        initRefresh();
        initRecyclerView();

        mRefreshLayout.setEnableLoadMore(true);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_layout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD); //设置收缩后Toolbar上字体的样式
        toolbar_layout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);

        adapter = new MyGoodsAdapter(1);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Adds a 25 dp gap below every grid cell, converted to pixels for the device's density.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dp2px(getContext(), 25.0F);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // bindAdapter gets the adapter after it is attached to the list and before the first load.
        bindAdapter(adapter);

        // The first page is requested here; later pages come from onLoadMore.
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_all_goods;
    }


    @Override
    protected BaseToolbar.Builder configToolbar(BaseToolbar.Builder builder) {
        return null;
    }

    public MyAllGoodsPresenter newPresenter() {
        return new MyAllGoodsPresenter();
    }

    /**
     * currentPage is read when the request is built, so onLoadMore depends on showProductPage
     * having advanced it after the previous page.
     */
    public void loadData() {

        Map<String, Integer> params = new ArrayMap<>();
        params.put("index", currentPage);
        params.put("count", pageSize);
        ((MyAllGoodsPresenter) getPresenter()).loadAllGoods(params);
    }

    /**
     * Clears the items on screen first so the reloaded first page is not appended after the old
     * ones.
     */
    @Override
    public void resetAndReload() {

        currentPage = 0;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    // 加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void showProductPage(PageBean<ProductBean> productPageBean) {

        showData(adapter, productPageBean.getList());
        // The next index is the page's index plus its total_count: a page with index 0 and
        // total_count 20 makes the next request start at 20.
        currentPage = productPageBean.getTotal_count() + productPageBean.getIndex();
    }

    @Override
    public void showProductChange(ProductBean productBean, ProductBean data) {

        // Only the content field of the tapped item is replaced before the dialog shows it.
        productBean.setContent(data.getContent());
        ProductUpdateContentDialog.newInstance(productBean).show(getSupportFragmentManager());
    }

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

            case R.id.rootView:
                ProductBean bean = (ProductBean) adapter.getItem(position);
                // Items whose enable flag is not 1 show an offline toast and open nothing.
                if (bean.getEnable() != 1) {
                    ToastUtils.show(getResources().getString(R.string.string_goods_offline));
                    break;
                }

                // NFC-tagged goods open the NFC screen. All others open the goods detail with a
                // shared-element transition that pairs the banner image and name views by their
                // transition names.
                if (null != bean && EnumGoodsType.item_type_nfc.toString().equals(bean.getTag_type())) {
                    startActivity(new Intent(getContext(), NFCDetailActivity.class)
                            .putExtra("extra_data", bean));
                } else {
                    startActivity(new Intent(this, GoodsDetailActivity.class)
                                    .putExtra("extra_data", (Serializable) adapter.getItem(position)),
                            ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                                    Pair.create(view.findViewById(R.id.iv_banner), getResources().getString(R.string.string_transition_name1)),
                                    Pair.create(view.findViewById(R.id.tv_name), getResources().getString(R.string.string_transtion_name2)))
                                    .toBundle());
                }
                break;

            // Asks the presenter for the item's updated content by its user_goods_id, and passes
            // the item itself along with the request.
            case R.id.tv_see_update:
                Map<String, Integer> params = new ArrayMap<>();
                MyGoodsAdapter collectionAdapter = (MyGoodsAdapter) adapter;
                params.put("user_goods_id", collectionAdapter.getItem(position).getUser_goods_id());
                ((MyAllGoodsPresenter) getPresenter()).updateGoods(collectionAdapter.getItem(position), params);
        }
    }
}
