/*
 * Base for toolbar screens that show a BRVAH list inside a SmartRefreshLayout. Pulling down calls
 * the subclass's loadData, and the subclass passes each result to showData. showData replaces the
 * list when currentPage equals firstPage and appends to it otherwise. Subclasses call initRefresh
 * and initRecyclerView once the layout is set, then bindAdapter. They advance and reset
 * currentPage themselves, since only initRefresh changes it here. Load-more on the layout stays
 * disabled, so further pages come through onLoadMore once bindAdapter has wired an adapter's
 * load-more module.
 */
package com.dorrivex.mituan.base;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;

import java.util.List;

public abstract class RefreshActivity<P extends IBasePresenter> extends ToolbarActivity<P> implements OnLoadMoreListener {
    /**
     * 下拉刷新
     */
    protected SmartRefreshLayout refreshLayout;

    /**
     * 列表
     */
    protected RecyclerView recyclerView;

    /**
     * 第一页下标
     */
    protected int firstPage = 0;

    /**
     * 每页大小
     */
    public int pageSize = 10;

    /**
     * 当前页
     */
    protected int currentPage = firstPage;


    /**
     * 页面
     */
    protected int pageNumber;

    private boolean showEmptyHint = false;

    /**
     * 加载数据，刷新数据
     */
    public abstract void loadData();

    /**
     * 初始化刷新控件
     */
    protected void initRefresh() {
        // Resets paging so that the first showData after setup replaces the adapter's list.
        currentPage = firstPage;
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(false);
            // Touches on the content are blocked while a refresh or a load is running.
            refreshLayout.setDisableContentWhenLoading(true);
            refreshLayout.setDisableContentWhenRefresh(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // currentPage is not reset here, so loadData must set it back to firstPage for
                    // a refresh to replace the list rather than append to it.
                    loadData();
                }
            });
        }
    }

    /**
     * Empty by default; a subclass overrides it to request the next page.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Hands the adapter's load-more requests to onLoadMore; adapters without BRVAH's load-more
     * module page through the refresh layout instead.
     */
    protected void bindAdapter(BaseQuickAdapter adapter) {
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
    }

    /**
     * Each call appends another blank, full-width footer 45dp high, converted to pixels for the
     * screen density. It only adds space below the last row.
     */
    protected void addFooter(BaseQuickAdapter adapter) {
        LinearLayout view = new LinearLayout(App.getAppInstance().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtils.dp2px(App.getAppInstance().getApplicationContext(), 45);
        view.setLayoutParams(params);

        adapter.addFooterView(view);
    }

    protected void initRecyclerView() {
        // Must run after the content view is set. If the layout has no such id, the field stays
        // null and the showData overloads without a RecyclerView argument do nothing.
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            // A delay of 0 ends the refresh animation at once.
            refreshLayout.finishRefresh(0);
        }
    }

    /**
     * 显示RecyclerView列表数据
     *
     * @param adapter
     * @param newData
     */
    public void showData(BaseQuickAdapter adapter, List<?> newData) {
        // Reuses the pageNumber stored by the previous call.
        showData(adapter, newData, pageNumber);
    }

    /**
     * 显示RecyclerView列表数据
     *
     * @param adapter
     * @param newData
     */
    public void showData(BaseQuickAdapter adapter, List<?> newData, int pageNumber) {
        if (recyclerView != null) {
            showData(recyclerView, adapter, newData, pageNumber);
        }
    }


    /**
     * 显示RecyclerView列表数据
     *
     * @param recyclerView
     * @param adapter
     * @param newData
     */
    public void showData(RecyclerView recyclerView, BaseQuickAdapter adapter, List<?> newData, int pageNumber) {
        // pageNumber is only stored; whether data is replaced or appended depends on currentPage
        // alone.
        this.pageNumber = pageNumber;

        // With firstPage 0, a currentPage of 0 calls setList and a currentPage of 2 calls addData.
        if (currentPage == firstPage) {
            if (refreshLayout != null) refreshLayout.finishRefresh();
            adapter.setList(newData);
        } else {
            if (refreshLayout != null) refreshLayout.finishLoadMore();
            adapter.addData(newData);
        }

        // A short page ends paging: with pageSize 10, a page of 7 items or a null list marks that
        // there is no more data.
        if (newData == null || newData.size() < pageSize) {
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Both spinners stop here, so any path that hides the dialog also ends the refresh and
        // load-more state.
        super.hideProgressDialog();
        finishRefresh();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }
}
