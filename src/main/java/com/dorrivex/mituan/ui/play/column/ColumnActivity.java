/*
 * Shows a column: a collapsing header with the column's cover, title and HTML summary above a
 * paged, pull-to-refresh list of entries that open either a story or an album screen. initialize
 * reads the AlbumBean from the "data" intent extra and wires the header animation, adapter,
 * refresh and load-more listeners, then requests page 1. Each request goes through loadStories to
 * ColumnPresenter.loadColumn. The presenter calls back into showStories, which uses the page
 * counter to choose between replacing and appending. The page field and the stories list are the
 * state shared between the listeners and that callback.
 */
package com.dorrivex.mituan.ui.play.column;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.EmptyUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.base.AudioBaseActivity;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.ui.play.control.PlayControlFragment;
import com.dorrivex.mituan.ui.play.story.StoryDetailActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColumnActivity extends AudioBaseActivity<ColumnPresenter> implements ColumnContract.Display, PlayControlFragment.PlayControlListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_shade)
    LinearLayout llShade;
    @BindView(R.id.mCollapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private AlbumBean album;

    private StoryAdapter adapter;

    /**
     * Holds the adapter's current data once the first page arrives, so click positions index the
     * same list the adapter shows; until then it is an empty list.
     */
    private List<StoryBean> stories;

    /**
     * Page of the last request: refresh resets it to 1, load-more increments it before asking, and
     * showStories reads it to pick replace or append.
     */
    private int page = 1;

    @Override
    public ColumnPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column;
    }

    @Override
    protected void initialize() {
        com.mirkowu.statusbarutil.StatusBarUtil.setTransparentForImageView(this, mToolbar);//这一句 Toolbar适配状态栏
        setSupportActionBar(mToolbar);

        // Collapse distance in pixels: 250dp minus the status bar height minus the action bar size. For example,
        // 750 - 72 - 168 = 510.
        final float scrollRange = DensityUtils.dp2px(getContext(), 250) - com.mirkowu.statusbarutil.StatusBarUtil.getStatusBarHeight() - getResources().getDimensionPixelSize(R.dimen.actionbarSize);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded toward -scrollRange, so the factor
                // falls from 1 to 0. At -255 with range 510, the title is 22.5dp high at half
                // alpha.
                // AppBarLayout reports the offset on every layout; setting an unchanged height would lay out again, endlessly.
                int height = (int) ((1 + ((float)verticalOffset)/scrollRange)*(float) DensityUtils.dp2px(getContext(), 45f));
                if (tvTitle.getHeight() != height) tvTitle.setHeight(height);
                // The alpha uses the same factor, so the title reaches zero alpha at the point
                // where its height reaches zero.
                tvTitle.setAlpha(1 + ((float)verticalOffset)/scrollRange);
            }
        });

        // The AlbumBean extra is required: its thumb, title and summary fill the header, and its
        // id is sent as column_id on every page request.
        album = (AlbumBean) getIntent().getSerializableExtra("data");

        ImageLoadUtils.loadImageWithError(ivHead, album.getThumb(),R.drawable.story_cover);
        tvTitle.setText(album.getTitle());
        mCollapsingToolbar.setTitle(album.getTitle());
        mCollapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        mCollapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        tv_desc.setText(Html.fromHtml(album.getSummary()));

        stories = new ArrayList<>();
        adapter = new StoryAdapter(R.layout.item_story_list_style);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Entry type 0 opens a story screen and type 1 an album screen, each given the
                // row's iv_cover view; other types are ignored. No header view is added, so the
                // adapter position maps straight onto stories.
                StoryBean storyBean = stories.get(position);
                if (storyBean.getType() == 0) {
                    StoryDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), storyBean.getId(),
                            ColumnActivity.this.adapter.getItem(position).getThumb());
                } else if (storyBean.getType() == 1) {
                    AlbumDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), storyBean.getId(),
                            ColumnActivity. this.adapter.getItem(position).getBgcolor(),ColumnActivity.this.adapter.getItem(position).getThumb());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadStories();
            }
        });
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so showStories sees a page above 1
                // and appends.
                page++;
                loadStories();
            }
        });

        // Spacer footer below the list
        LinearLayout linearLayout = new LinearLayout(App.getAppInstance().getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dp2px(App.getAppInstance().getApplicationContext(), 45f);
        linearLayout.setLayoutParams(layoutParams);
        adapter.addFooterView(linearLayout);

        // Runs last because loadStories needs album, and the response needs the adapter and
        // refresh layout already set up.
        loadStories();
    }

    /**
     * Sends column_id and the current page; the response arrives later in showStories.
     */
    private void loadStories() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("column_id", album.getId());
        data.put("page", page);
        getPresenter().loadColumn(data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public ColumnPresenter newPresenter() {
        return new ColumnPresenter();
    }

    @Override
    public void showStories(List<StoryBean> list) {
        // Page 1 replaces the list and ends the refresh; later pages append and end the load-more.
        // A later page with fewer than 10 entries, or none, marks the end: page 3 returning 7
        // items appends them and disables further loading. A short first page does not set this
        // flag.
        if (page == 1) {
            adapter.setNewData(list);
            mRefreshLayout.finishRefresh();
        } else {
            adapter.addData(list);
            mRefreshLayout.finishLoadMore();
            if (EmptyUtils.isEmptyList(list) || list.size() < 10) mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        // Re-pointed at the adapter's list after every update, so item clicks read the rows
        // actually shown.
        stories = adapter.getData();
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        // Only the back button is bound to this handler, and it closes the activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
