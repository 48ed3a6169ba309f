/*
 * Fragment version of the refresh base. Pulling down calls loadData, and an adapter with BRVAH's
 * load-more module reports to onLoadMore. It keeps no page counter and has no showData; firstPage
 * starts at 1, and subclasses drive paging. initRefresh and initRecyclerView read getView(), so
 * they can only run after onCreateView has returned a view. setEmptyHint stores the flag and type
 * that a later setEmptyView reads.
 */
package com.dorrivex.mituan.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.base.BaseLazyFragment;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;

public abstract class RefreshFragment<P extends IBasePresenter> extends BaseLazyFragment<P> implements OnLoadMoreListener {
    public static int DEFAULT_PAGE_SIZE = 10;

    //第一页
    protected int firstPage = 1;

    //下拉刷新
    protected SmartRefreshLayout refreshLayout;

    //列表
    protected RecyclerView recyclerView;

    private boolean showEmptyHint = false;
    protected int emptyHintType;

    //刷新加载数据
    public abstract void loadData();

    //初始化刷新控件
    protected void initRefresh() {
        // getView() is null before onCreateView returns and after the view is destroyed, and in
        // either case this line throws.
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.mRefreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            // Load-more on the layout stays off, and touches on the content are blocked while
            // refreshing or loading.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setDisableContentWhenLoading(true);
            refreshLayout.setDisableContentWhenRefresh(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Every pull-down calls loadData, so any page reset is up to loadData.
                    loadData();
                }
            });
        }
    }

    protected void initRecyclerView() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.mRecyclerView);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Hands the adapter's load-more requests to onLoadMore; adapters without BRVAH's load-more
     * module page through the refresh layout instead.
     */
    protected void setRefreshAdapter(BaseQuickAdapter adapter) {
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
    }

    /**
     * Each call adds another blank, full-width footer 45dp high, which only adds space below the
     * last row.
     */
    protected void addFooter(BaseQuickAdapter adapter) {
        LinearLayout view = new LinearLayout(App.getAppInstance().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtils.dp2px(App.getAppInstance().getApplicationContext(), 45);
        view.setLayoutParams(params);

        adapter.addFooterView(view);
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            // A delay of 0 ends the refresh animation at once.
            refreshLayout.finishRefresh(0);
        }
    }

    public void setEmptyHint(boolean show, int hintType) {
        // Takes effect only if called before setEmptyView, which reads these fields.
        this.showEmptyHint = show;
        this.emptyHintType = hintType;
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        finishRefresh();
        // Hiding the dialog also ends both the refresh spinner and the load-more spinner.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    protected void setEmptyView(BaseQuickAdapter adapter) {
        if (showEmptyHint) {//暂无消息提示
            // The empty view is set only after setEmptyHint(true, …) has run; otherwise the
            // adapter's empty view is left as it was.
            View emptyFooterView = View.inflate(mContext, R.layout.layout_message_footer, null);
            TextView tvEmptyHint = emptyFooterView.findViewById(R.id.tvEmptyHint);
            // Type 512 selects the message text; any other value selects the general no-data text.
            tvEmptyHint.setText(emptyHintType == 512 ? "暂时没有消息哦" : "亲，暂未查找到相关数据哦~");
            adapter.setEmptyView(emptyFooterView);
        }
    }
}
