/*
 * Shows a paged list of stories for one label. start() packs a LabelBean into the intent, and
 * initialize() reads it back, sets up the toolbar, the refresh and load-more gestures and the list
 * adapter, then requests the first page. loadStories builds the request from the label name and
 * the shared pageNumber and hands it to LabelPresenter, which calls back showStories.
 * renderStories then reads the same pageNumber to choose between replacing and appending the list.
 * Refresh resets the counter and load-more increments it, always before loadStories runs.
 */
package com.dorrivex.mituan.ui.play.label;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.base.AudioBaseActivity;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.play.control.PlayControlFragment;
import com.dorrivex.mituan.ui.play.story.StoryDetailActivity;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabelActivity extends AudioBaseActivity implements PlayControlFragment.PlayControlListener, LabelContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;

    private List<StoryBean> stories;
    private StoryAdapter storyAdapter;
    private LabelBean labelBean;
    /**
     * Holds the page to request next and how to treat the next response; it starts at 1 and is
     * shared by the refresh, load-more and render paths.
     */
    int pageNumber=1;
    @Override
    public IBasePresenter createPresenter() {
        // loadStories casts getPresenter() to LabelPresenter, so this must keep returning a
        // LabelPresenter for that cast to hold.
        return newPresenter();
    }

    public static void start(Context context, LabelBean bean) {
        Intent intent = new Intent(context, LabelActivity.class);
        // The bean travels as a Serializable under the key "data", and initialize reads it back
        // with the same key, so both sides must change together.
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_label;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        setSupportActionBar(toolbar);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Precondition: the activity must be opened through start(); without the extra, labelBean
        // is null and the next line throws.
        labelBean = (LabelBean) getIntent().getSerializableExtra("data");
        toolbar_layout.setTitle(labelBean.getLabel_name());
        toolbar_layout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes renderStories replace the list instead of appending to it.
                pageNumber=1;
                loadStories();
                mRefreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is raised before the request so the response is appended; after page
                // 1, the first load-more asks for page 2.
                pageNumber++;
                loadStories();
            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        stories = new ArrayList<>();
        storyAdapter = new StoryAdapter(R.layout.item_story_list_style, stories);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(storyAdapter);
        storyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's cover image view, plus that story's id and thumb, to
                // StoryDetailActivity.start.
                StoryDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), storyAdapter.getItem(position).getId(), storyAdapter.getItem(position).getThumb());
            }
        });
        // Empty 45dp spacer as list footer
        LinearLayout linearLayout =new LinearLayout(App.getAppInstance().getApplicationContext());
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.height= DensityUtils.dp2px(App.getAppInstance().getApplicationContext(),45f);
        linearLayout.setLayoutParams(lp);
        storyAdapter.addFooterView(linearLayout);
        // The first request runs with pageNumber still 1, so its result replaces the empty list.
        loadStories();
    }

    @Override
    public void showStories(List<StoryBean> stories) {
        this.stories = stories;
        renderStories(stories);
    }

    /**
     * Replace or append is decided by pageNumber, so it must still equal the requested page when
     * the response arrives.
     */
    public void renderStories(List<StoryBean> list) {
        if (pageNumber == 1) {
            // The null checks cover responses that arrive after unbind has set the bound views to
            // null.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            storyAdapter.setNewData(list);
        } else {

            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
            storyAdapter.addData(list);
        }

        // A page shorter than the page size means there is nothing more to load
        if (list == null || list.size() < 15) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
    public LabelPresenter newPresenter() {
        return new LabelPresenter();
    }

    /**
     * Builds the query from the label name, the current pageNumber and a fixed page size of 15; if
     * labelBean is null, the map is sent empty.
     */
    public void loadStories() {
        HashMap<String, Object> data = new HashMap<>();
        if (labelBean != null) {
            data.put("label", labelBean.getLabel_name());
            data.put("page", pageNumber);
            data.put("page_size", 15);
        }
        ((LabelPresenter) getPresenter()).fetchStories(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
