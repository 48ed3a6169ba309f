/*
 * Shows the signed-in user's play history as a paged list, grouped under sticky date headers.
 * initialize sets a page size of 15 with pages starting at 1, builds the refresh layout and the
 * list, reads the cached user and asks for the first page. loadHistory sends child_id, page and
 * page_size to the HistoryPresenter, which answers through showHistoryList into the base class's
 * showData. loadData restarts from page 1 on an emptied adapter, while onLoadMore moves on one
 * page. The sticky header decoration calls getHeaderText and getHeaderView for a position, and
 * both format that item's save time as a relative date.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.widget.BaseToolbar;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.RefreshActivity;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.ui.adapter.PlayHistoryAdapter;
import com.dorrivex.mituan.ui.play.control.history.HistoryContract;
import com.dorrivex.mituan.ui.play.control.history.HistoryPresenter;
import com.dorrivex.mituan.utils.DateUtils;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.snap.StickyHeaderDecoration;
import com.dorrivex.mituan.widget.snap.StickyHeaderProvider;

import java.util.HashMap;
import java.util.List;

public class PlayHistoryActivity extends RefreshActivity implements OnLoadMoreListener, HistoryContract.Display, StickyHeaderProvider {
    /**
     * Created in initialize. The header callbacks still check it for null and check the position
     * against its data size.
     */
    PlayHistoryAdapter adapter;
    /**
     * Read once in initialize. While it is null, loadHistory sends no request, so the list stays
     * empty and no progress dialog is shown.
     */
    private UserBean userBean;

    @Override
    protected BaseToolbar.Builder configToolbar(BaseToolbar.Builder builder) {
        // The title bar is built by hand below through ActionBarHelper on the layout's ll_toolbar
        // view.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_history;
    }

    @Override
    protected void initialize() {
        // Pages are numbered from 1. loadData resets currentPage to 1, so keep that reset in
        // step with firstPage.
        pageSize = 15;
        firstPage = 1;

        new ActionBarHelper(getContext(), findViewById(R.id.ll_toolbar))
                .setTitle("播放历史")
                .setLeftMenu(R.drawable.ic_back, v -> onBackClick(v));

        // Called before the lines below that use refreshLayout and recyclerView.
        initRefresh();
        initRecyclerView();

        userBean = SessionCache.getUser();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);

        // An intent without "album_type" gives the adapter -1.
        adapter = new PlayHistoryAdapter(getIntent().getIntExtra("album_type",-1));
        recyclerView.setAdapter(adapter);

        initDivider();

        bindAdapter(adapter);

        // The dialog is shown only when a request will actually be sent, because loadHistory does
        // nothing without a user.
        if (userBean != null) {
            showProgressDialog();
        }
        loadHistory();
    }


    private void onBackClick(View v) {
        finish();
    }

    public HistoryPresenter buildPresenter() {
        return new HistoryPresenter();
    }

    @Override
    public IBasePresenter createPresenter() {
        return buildPresenter();
    }

    private void initDivider() {
        StickyHeaderDecoration decoration = StickyHeaderDecoration.Builder
                .of(this)
                .setHeaderHeight(DensityUtils.dp2px(this, 38.0F))
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    public void loadHistory() {
        if (userBean != null) {
            HashMap<String, Object> params = new HashMap<>();
            // Integer.valueOf throws NumberFormatException when the device id string is not a
            // decimal integer.
            params.put("child_id", Integer.valueOf(DeviceManager.getInstance().getDeviceIdString(null)));
            // For example, page is 1 on the first load and 2 after one load-more.
            params.put("page", currentPage);
            params.put("page_size", pageSize);
            ((HistoryPresenter) getPresenter()).loadHistory(params);
        }
    }

    @Override
    public void showHistoryList(List<StoryBean> resultBean) {
        showData(adapter, resultBean);
    }

    @Override
    public void loadData() {
        // Going back to 1 matches firstPage. The old rows are cleared before the request so the
        // new first page does not land after stale items.
        currentPage = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadHistory();
    }

    // Load-more callback of the refresh layout
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request. After page 1, this asks for page 2 with page_size
        // 15, which is items 16 to 30.
        currentPage++;
        loadHistory();
    }

    @Override
    public String getHeaderText(int pos) {
        // This returns null for a position past the data, for example position 15 when 15 items
        // are loaded.
        if (adapter != null && adapter.getData().size() > pos) {
            return DateUtils.formatRelativeDate(adapter.getData().get(pos).getSave_time());
        }
        return null;
    }

    @Override
    public View getHeaderView(int pos) {
        if (adapter != null && adapter.getData().size() > pos) {
            // Each call inflates a new header with no parent. It shows the same text that
            // getHeaderText returns for that position.
            View view = getLayoutInflater().inflate(R.layout.layout_group, null, false);
            TextView tv_group = view.findViewById(R.id.tv_group);
            tv_group.setText(DateUtils.formatRelativeDate(adapter.getData().get(pos).getSave_time()));
            return view;
        }
        return null;
    }

}
