/*
 * Shows the sleep story list as a two-column grid and opens a story's detail page on tap.
 * initialize builds the adapter over the stories list and calls loadStories, which asks the
 * SleepPresenter to fetch. The presenter later calls showSleepList, which swaps in the first
 * group's stories. Pull-to-refresh repeats the same load, and load-more is turned off.
 */
package com.dorrivex.mituan.ui.play.sleep;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.widget.BaseToolbar;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.base.ToolbarActivity;
import com.dorrivex.mituan.bean.SleepListBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.play.control.PlayControlFragment;
import com.dorrivex.mituan.ui.play.story.StoryDetailActivity;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡前故事列表页面
 */

public class SleepActivity extends ToolbarActivity implements SleepContract.Display {


    private StoryAdapter adapter;

    /**
     * Holds the list the grid currently shows; the click handler reads story ids from it by
     * position, so showSleepList replaces it together with the adapter data.
     */
    private List<StoryBean> stories;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @Override
    public IBasePresenter createPresenter() {
        // loadStories casts getPresenter() to SleepPresenter, so this must keep returning one.
        return newSleepPresenter();
    }


    @Override
    protected void initialize() {
        com.mirkowu.statusbarutil.StatusBarUtil.setStatusBarLightModeWithNoSupport(this, getResources().getColor(R.color.colorPrimary));
        setStatusBarLightMode();
        playControlFragment.addListener(new PlayControlFragment.PlayControlListener() {
        });

        getToolbar().setTitle("睡前故事");


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadStories();
                // The refresh indicator is closed right away; the new list arrives later through
                // showSleepList.
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);

        stories = new ArrayList<>();
        adapter = new StoryAdapter(R.layout.item_story, stories);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each grid cell gets 20dp of space below it; no side spacing is added.
                outRect.bottom = DensityUtils.dp2px(App.getInstance().getApplicationContext(), 20.0F);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped cell's cover view is the shared element of the transition into the
                // detail page, which also gets the story id and thumbnail URL.
                StoryDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), stories.get(position).getId(), SleepActivity.this.adapter.getItem(position).getThumb());
            }
        });

        // First load; until it returns, the grid is empty.
        loadStories();
    }


    @Override
    protected BaseToolbar.Builder configToolbar(BaseToolbar.Builder builder) {
        return builder.setBackButton(R.drawable.back_gray_new)
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setTitleTextColor(Color.parseColor("#4b4e58"))
                .setTitleTextSize(24.0F);
    }


    public SleepPresenter newSleepPresenter() {
        return new SleepPresenter();
    }


    private void loadStories() {
        ((SleepPresenter) getPresenter()).loadSleepList();
    }


    @Override
    public void showSleepList(List<SleepListBean> data) {
        // Only the first group's stories are shown. An empty response shows an
        // empty grid; other groups are ignored.
        stories = data.isEmpty() ? new ArrayList<StoryBean>() : data.get(0).getStoryList();

        // The adapter gets the same list that stories now holds, so a tapped position indexes the
        // list that is shown.
        adapter.setNewData(stories);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep;
    }
}
