/*
 * Shows one album's stories in a list under a collapsing header with its cover, title and HTML
 * description. start hands the AlbumBean over as the "data" extra, and initialize builds the
 * header and the story list from it. Tapping an item opens story detail or album detail, depending
 * on the item's type. A page counter and requestStories ask the ColumnPresenter for a numbered
 * page of the album's column, and the refresh and load-more listeners drive them. The back key
 * closes the screen, and the menu key is swallowed.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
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
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.widget.RecycleViewDivider;
import com.dorrivex.mituan.R;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.base.AudioBaseActivity;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.ui.play.column.ColumnContract;
import com.dorrivex.mituan.ui.play.column.ColumnPresenter;
import com.dorrivex.mituan.ui.play.control.PlayControlFragment;
import com.dorrivex.mituan.ui.play.story.StoryDetailActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 最新故事
 */
public class LasterStoryActivity extends AudioBaseActivity implements ColumnContract.Display,
        PlayControlFragment.PlayControlListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mCollapsingToolbar)
    protected CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_shade)
    LinearLayout llShade;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * 1-based page number sent with each column request. Refresh resets it to 1, and load more
     * increments it.
     */
    private int page = 1;

    private StoryAdapter storyAdapter;
    private List<StoryBean> storyList;
    private AlbumBean album;

    /**
     * Puts the album under the "data" key that initialize reads. The album must be non-null,
     * because initialize dereferences it.
     */
    public static void start(Context context, AlbumBean album) {
        Intent intent = new Intent(context, LasterStoryActivity.class);
        intent.putExtra("data", album);
        context.startActivity(intent);
    }

    /**
     * @return R.layout.activity_column
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_column;
    }

    @Override
    protected void initialize() {
        // Makes the status bar transparent over the header image before the toolbar becomes the
        // action bar.
        StatusBarUtil.setTransparentForImageView(this, mToolbar);
        setSupportActionBar(mToolbar);

        album = (AlbumBean) getIntent().getSerializableExtra("data");
        ImageLoadUtils.loadImageWithError(ivHead, album.getThumb(), R.drawable.story_cover);
        tvTitle.setText(album.getTitle());

        mCollapsingToolbar.setTitle(album.getTitle());
        mCollapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        mCollapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        // The description is rendered as HTML, so its markup becomes styled text in tv_desc.
        tv_desc.setText(Html.fromHtml(album.getDescription()));

        storyList = new ArrayList<>();
        // The list starts with the album's own stories. storyList stays a separate empty list that
        // this file does not fill.
        storyAdapter = new StoryAdapter(R.layout.item_story_list_style, album.getStoryList());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                1, 0xffcfd2e9, DensityUtils.dp2px(this, 110), DensityUtils.dp2px(this, 20)));
        storyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 opens story detail and type 1 opens album detail, both passing the item's
                // cover view and thumbnail. Other types do nothing on tap.
                StoryBean bean = (StoryBean) adapter.getData().get(position);
                if (bean.getType() == 0) {//单集
                    StoryDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), bean.getId(),
                            storyAdapter.getItem(position).getThumb());
                } else if (bean.getType() == 1) {//专辑
                    AlbumDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), bean.getId(),
                            bean.getBgcolor(), storyAdapter.getItem(position).getThumb());
                }
            }
        });
        mRecyclerView.setAdapter(storyAdapter);

        //下拉刷新，上拉加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 before requesting.
                page = 1;
                requestStories();
            }
        });
        // Both pull gestures are switched off right after their refresh listener is set, and the
        // load-more listener is set just after.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // page is increased before the request, so the first load more asks for page 2.
                page++;
                requestStories();
            }
        });


        // An empty 45dp footer, for example 135px at density 3, adds blank space below the last
        // story.
        LinearLayout linear4 = new LinearLayout(App.getInstance().getApplicationContext());
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layParams.height = DensityUtils.dp2px(App.getInstance().getApplicationContext(), 45);
        linear4.setLayoutParams(layParams);
        storyAdapter.addFooterView(linear4);
    }

    @Override
    public IBasePresenter createPresenter() {
        return newColumnPresenter();
    }

    private void requestStories() {
        // Builds the request with the album id under column_id and the current page. The cast
        // assumes createPresenter returned a ColumnPresenter.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("column_id", album.getId());
        hashMap.put("page", page);
        ((ColumnPresenter) getPresenter()).loadColumn(hashMap);
    }

    public ColumnPresenter newColumnPresenter() {
        return new ColumnPresenter();
    }

    @Override
    public void showStories(List<StoryBean> list) {
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        // Only iv_back is bound to this handler, and it closes the screen.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /****************
     * 拦截返回与MENU键
     *******************/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key down closes the screen and consumes the event. The matching key up is not
        // caught here and goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!playControlFragment.isReady()) {
                    finish();
                } else {
                    finish();
                }
                return true;
            }
        }
        // Menu key events are consumed for both down and up, so they never reach super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
