/*
 * Drives the global search screen, which has a label panel (saved history, categories and hot
 * keywords) and a result panel with a paged story list. Every way of searching ends in
 * performSearch: the keyboard search key, a history or hot chip tap, pull-to-refresh and
 * load-more. performSearch records the keyword in history and asks SearchPresenter for results,
 * plus the count on page 1. The shared page field decides whether showSearchResults replaces or
 * appends rows, so callers set it before searching, and onApiFail rolls it back. History is read
 * through SpUtils in initialize and written back in onDestroy.
 */
package com.dorrivex.mituan.ui.play.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.EmptyUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.widget.RecycleViewDivider;
import com.dorrivex.baselibrary.widget.StringUtil;
import com.dorrivex.baselibrary.widget.XEditText;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.SearchCountBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.ui.play.label.LabelActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.FlexLayoutUtils;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.adapter.CategoryAdapter;
import com.dorrivex.mituan.widget.adapter.HistoryLabelAdapter;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;
import com.dorrivex.mituan.widget.dialog.StoryControlDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全局搜索页面
 */
public class SearchMActivity extends BaseAppActivity implements View.OnClickListener, SearchContract.View {

    /**
     * Bound by SearchMActivity_ViewBinding; every view here is required, so the layout must
     * contain each of these IDs.
     */
    @BindView(R.id.et_search)
    XEditText etSearch;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.mRecyclerView_history)
    RecyclerView mRecyclerViewHistory;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerView_category)
    RecyclerView mRecyclerView_category;
    @BindView(R.id.mRecyclerView_hot)
    RecyclerView mRecyclerViewHot;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.tv_result_count)
    TextView tvResultCount;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * History and hot keywords use the same chip adapter type and item layout.
     */
    private HistoryLabelAdapter historyAdapter;
    private HistoryLabelAdapter hotAdapter;
    private List<String> hotList;
    /**
     * Backing list of historyAdapter, so in-place edits in performSearch appear after
     * notifyDataSetChanged; newest keyword first.
     */
    private List<String> searchHistory;
    private CategoryAdapter categoryAdapter;
    private StoryAdapter storyAdapter;
    /**
     * Follows storyAdapter's data after each result, so the click handler can index it by adapter
     * position.
     */
    private List<StoryBean> stories;

    /**
     * 1-based page of the current query; set to 1 before each new search and refresh, raised by
     * load-more, lowered again by a failed load-more.
     */
    private int page = 1;

    /**
     * Opens the screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchMActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_m;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        //搜索框回车监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning true consumes it,
                // while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getText().toString().trim();
                    page = 1;
                    performSearch(keyword);
                    return true;
                }
                return false;
            }
        });
        /**
         * 搜索历史
         */
        searchHistory = (List<String>) SpUtils.get("search_history");
        // With nothing stored yet, an empty list is used instead; the cast expects a list of
        // strings under the same key that onDestroy writes.
        if (searchHistory == null)
            searchHistory = new ArrayList<>();
        historyAdapter = new HistoryLabelAdapter(R.layout.item_search_history, searchHistory);
        mRecyclerViewHistory.setNestedScrollingEnabled(false);
        // Gives each chip a 14dp gap to the right and below in the flex layout.
        mRecyclerViewHistory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtils.dp2px(getContext(), 14);
                outRect.bottom = DensityUtils.dp2px(getContext(), 14);
            }
        });
        mRecyclerViewHistory.setLayoutManager(FlexLayoutUtils.createFlexLayoutManager(getContext()));
        mRecyclerViewHistory.setAdapter(historyAdapter);
        // Tapping a history chip fills the box and searches from page 1; performSearch then moves
        // that chip to the front.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            etSearch.setText(historyAdapter.getItem(position));
            page = 1;
            performSearch(historyAdapter.getItem(position));
        });

        /**
         * 分类
         */
        categoryAdapter = new CategoryAdapter(R.layout.item_search_category, null);
        mRecyclerView_category.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtils.dp2px(getContext(), 8);
                outRect.bottom = DensityUtils.dp2px(getContext(), 8);
            }
        });
        mRecyclerView_category.setLayoutManager(FlexLayoutUtils.createFlexLayoutManager(getContext()));
        mRecyclerView_category.setAdapter(categoryAdapter);
        // Category taps need a logged-in user; otherwise the LabelActivity intent, carrying the
        // category as the "data" extra, is handed to the app through setLaunchIntent and the login
        // screen opens instead.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (SessionCache.getUser() != null) {
                AppUtils.hideSoftInput(etSearch);
                LabelActivity.start(getContext(), categoryAdapter.getItem(position));
            } else {
                App.getAppInstance().setLaunchIntent(new Intent(getContext(), LabelActivity.class).putExtra("data", (Serializable) categoryAdapter.getItem(position)));
                LoginActivity.start(getContext());
            }
        });

        /**
         * 热门搜索
         */
        hotList = new ArrayList<>();
        hotAdapter = new HistoryLabelAdapter(R.layout.item_search_history, hotList);
        mRecyclerViewHot.setNestedScrollingEnabled(false);
        mRecyclerViewHot.setLayoutManager(FlexLayoutUtils.createFlexLayoutManager(getContext()));
        mRecyclerViewHot.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtils.dp2px(getContext(), 14);
                outRect.bottom = DensityUtils.dp2px(getContext(), 14);
            }
        });
        mRecyclerViewHot.setAdapter(hotAdapter);
        // Hot chips search from page 1 like history chips, so the tapped keyword is also added to
        // history.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            etSearch.setText(hotAdapter.getItem(position));
            page = 1;
            performSearch(hotAdapter.getItem(position));
            AppUtils.hideSoftInput(etSearch);
        });

        stories = new ArrayList<>();
        storyAdapter = new StoryAdapter(R.layout.item_story_list_style);
        // Type 0 opens StoryControlDialog for the story, type 1 opens the album detail with the
        // row's cover view, and any other type does nothing.
        storyAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoryBean storyBean = stories.get(position);
            if (storyBean.getType() == 0) {
                StoryControlDialog.newInstance(storyBean).show(getSupportFragmentManager());
            } else if (storyBean.getType() == 1) {
                AlbumDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), storyBean.getId(), storyBean.getBgcolor(), storyAdapter.getItem(position).getThumb());
            }
        });
        /**
         * 搜索结果
         */
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL, 1, 0xFFCFD2E9, DensityUtils.dp2px(this, 110), DensityUtils.dp2px(this, 20)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(storyAdapter);

        /*设置下拉刷新*/
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // Pull-to-refresh reruns the current box text from page 1.
            page = 1;
            searchWithInput();
        });
        /*设置加载更多*/
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            // The page is raised before the request; if it fails, onApiFail lowers it again. For
            // example, a failed page 2 drops back to 1, so the next load-more asks for page 2
            // again.
            page++;
            searchWithInput();
        });
        /*搜索框右边关闭按钮点击监听*/
        etSearch.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                // Clearing the box returns to the label panel; onTextChanged also reacts to the
                // now empty text.
                etSearch.setText("");
                llResult.setVisibility(View.GONE);
                llLabel.setVisibility(View.VISIBLE);
            }
        });
        /*搜索框右边关闭按钮显示隐藏*/
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: the close icon goes away and the label
                // panel returns, even while results are showing.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
                    llResult.setVisibility(View.GONE);
                    llLabel.setVisibility(View.VISIBLE);
                } else {
                    etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, R.drawable.ic_close, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((SearchPresenter) getPresenter()).loadHotSearch();
    }

    @Override
    public IBasePresenter createPresenter() {
        // Every getPresenter cast in this class expects this type; any other presenter would fail
        // those casts.
        return new SearchPresenter();
    }

    @Override
    public void showHotKeywords(List<String> hotKeywords) {
        // Keeps the field pointing at the same list the adapter now shows.
        hotList = hotKeywords;
        hotAdapter.setNewData(hotKeywords);
    }

    @Override
    public void showSearchResults(List<StoryBean> data) {
        // Any result, even an empty list, switches to the result panel.
        llLabel.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        // Page 1 replaces the rows and ends the refresh; later pages append. For example, page 3
        // returning 7 rows appends them, ends the load-more and marks no more data.
        if (page == 1) {
            storyAdapter.setNewData(data);
            mRefreshLayout.finishRefresh();//完成刷新
        } else {
            storyAdapter.addData(data);
            mRefreshLayout.finishLoadMore();//完成加载
            if (EmptyUtils.isEmptyList(data) || data.size() < 10) {//不满10条视为没有更多数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        stories = storyAdapter.getData();
    }

    @Override
    public void showSearchCount(SearchCountBean data) {
        // Builds the summary from album_count and story_count; for example, 3 and 12 give
        // 共搜索到3个专辑12个故事.
        tvResultCount.setText("共搜索到" + data.getAlbum_count() + "个专辑" + data.getStory_count() + "个故事");
    }

    @OnClick({R.id.btn_search})
    @Override
    public void onClick(View view) {
        // Tapping btn_search closes the screen through finish, which also plays the closing
        // animation.
        switch (view.getId()) {
            case R.id.btn_search:
                finish();
                break;
        }
    }

    /**
     * Used by refresh and load-more, which only have the box text; the caller sets page first.
     */
    private void searchWithInput() {
        performSearch(etSearch.getText().toString().trim());
    }

    /**
     * @param input 输入的搜索关键字
     */
    private void performSearch(String input) {
        // Blank input does nothing: history is unchanged, no request is made, and no finishRefresh
        // or finishLoadMore call happens on this path.
        if (TextUtils.isEmpty(input)) return;
        // Removing and then inserting at 0 keeps each keyword once, newest first. Searching b in
        // [a, b, c] gives [b, a, c]; a new d gives [d, a, b, c], and the list has no size cap
        // here.
        if (searchHistory != null && searchHistory.contains(input)) {
            searchHistory.remove(input);
        }
        searchHistory.add(0, input);
        historyAdapter.notifyDataSetChanged();
        AppUtils.hideSoftInput(etSearch);
        // Puts the cursor at the end of the text, which matters after setText from a chip tap.
        etSearch.setSelection(etSearch.getText().toString().length());
        tvResult.setText(StringUtil.setKeyWordColor("以下是 \"" + input + "\" 的搜索结果", "\"" + input + "\""));
        // Request parameters are keyword and page; the count is requested only on page 1, so
        // paging leaves the summary unchanged.
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", input);
        map.put("page", page);
        if (page == 1) {
            ((SearchPresenter) getPresenter()).loadSearchCount(input);
        }
        ((SearchPresenter) getPresenter()).loadSearchResults(map);
    }

    @Override
    public void onApiFail(String action, ApiException e) {
        super.onApiFail(action, e);
        if (page > 1) {
            page--;
            mRefreshLayout.finishLoadMore(false);
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves history after super.onDestroy, using the list that performSearch changed during
        // the session.
        SpUtils.put("search_history", searchHistory);
    }

    @Override
    public void finish() {
        // Plays the exit animation pair on every finish, including the btn_search tap.
        super.finish();
        overridePendingTransition(R.anim.activity_null_anim, R.anim.activity_close_exit_bottom2top);
    }
}
