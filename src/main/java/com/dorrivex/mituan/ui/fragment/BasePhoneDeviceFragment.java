/*
 * Home-style page with a banner, a three-column grid of latest stories and a vertical list of
 * columns, all inside a NestedScrollView. initEventAndData builds the lists, adapters and scroll
 * listener. A subclass loads data in refreshData, then calls bindStoryPlay to clear the lists and
 * pick the day/night flag, and bindData to refill them from a StoryPlayBean. Each tab's day/night
 * choice is stored in SessionCache under the user id (or "youke") plus the tab key. albumAdapter
 * is not assigned in this class, so a subclass must set it before bindStoryPlay, bindData or the
 * album events run.
 */
package com.dorrivex.mituan.ui.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.widget.banner.Banner;
import com.dorrivex.baselibrary.widget.banner.listener.OnBannerListener;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.base.RefreshFragment;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.BannerBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.bean.StoryPlayBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.ui.activity.WebViewActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.play.story.StoryDetailActivity;
import com.dorrivex.mituan.utils.DateUtils;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.BannerImageLoader;
import com.dorrivex.mituan.widget.adapter.BaseAlbumAdapter;
import com.dorrivex.mituan.widget.adapter.SpecialColumnAdapter;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BasePhoneDeviceFragment<P extends IBasePresenter> extends RefreshFragment<P> {

    @BindView(R.id.mBanner)
    protected Banner mBanner;
    @BindView(R.id.rv_latest)
    protected RecyclerView rvLatest;
    @BindView(R.id.rv_column)
    protected RecyclerView rvColumn;
    @BindView(R.id.mScrollView)
    protected NestedScrollView mScrollView;
    @BindView(R.id.ll_top)
    protected LinearLayout llTop;
    @BindView(R.id.tv_laster_more)
    protected TextView tv_laster_more;
    @BindView(R.id.ll_lastnew)
    protected LinearLayout ll_lastnew;
    /**
     * The last bean passed to bindStoryPlay; the banner click handler and saveTabStatus read it
     * later.
     */
    protected StoryPlayBean storyPlay;
    /**
     * bindStoryPlay clears this list and bindData passes it to albumAdapter unchanged, so
     * albumAdapter shows only what a subclass adds in between.
     */
    protected List<AlbumBean> albums;
    protected List<StoryBean> stories;
    protected List<String> bannerUrls;
    protected List<AlbumBean> columns;
    protected StoryAdapter storyAdapter;
    protected SpecialColumnAdapter columnAdapter;
    protected BaseAlbumAdapter albumAdapter;
    protected UserBean user;
    /**
     * Result of shouldShowDaytime for the current tab; it is also passed to albumAdapter as its
     * edit mode.
     */
    protected boolean isDaytime;
    /**
     * Tab key passed to MainActivity.updatePlayControl while scrolling; defaults to "0".
     */
    protected String currentTabKey = "0";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_device;
    }

    /**
     * Records whether the page was last seen at scrollY 0, so the top and away-from-top events
     * fire once per change rather than on every scroll step.
     */
    protected boolean isAtTop = true;

    @Override
    protected void initEventAndData() {
        user = SessionCache.getUser();
        initRefresh();
        initRecyclerView();
        albums = new ArrayList<>();
        stories = new ArrayList<>();
        bannerUrls = new ArrayList<>();
        columns = new ArrayList<>();
        // Three empty stories act as placeholders for the three-column grid until real data is
        // bound.
        for (int i = 0; i < 3; i++) {
            StoryBean storyBean = new StoryBean();
            stories.add(storyBean);
        }
        // Turns off nested scrolling on all three lists so the outer NestedScrollView does the
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        rvLatest.setNestedScrollingEnabled(false);
        rvColumn.setNestedScrollingEnabled(false);
        rvLatest.setLayoutManager(new GridLayoutManager(App.getAppInstance().getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        rvColumn.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below each item of the main list.
                outRect.bottom = DensityUtils.dp2px(getContext(), 10.0F);
            }
        });
        rvLatest.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
            }
        });
        columnAdapter = new SpecialColumnAdapter(R.layout.layout_album_detail, columns);
        // The album list starts with one RANDOM entry, but bindStoryPlay clears it.
        albums.add(new AlbumBean(AlbumBean.RANDOM, "1"));

        storyAdapter = new StoryAdapter(R.layout.item_story, stories, 3);
        storyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped bean is read from the adapter's data, so it matches the list that is
            // currently shown.
            StoryBean storyBean = (StoryBean) adapter.getData().get(position);
            StoryDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), storyBean.getId(), storyBean.getThumb());
        });
        rvLatest.setAdapter(storyAdapter);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // position is the height of the top block and rvHeight is the full scroll range of
                // the latest-stories grid; together they give the play-control threshold below.
                int position = llTop.getMeasuredHeight();
                int rvHeight = rvLatest.computeVerticalScrollRange();
                // On leaving the top, posts an IndexEvent with code 86 and the scroll positions,
                // and pauses refreshing in MainActivity.
                if ((scrollY > 0 & isAtTop)) {
                    EventBus.getDefault().post(new IndexEvent(86, scrollY, oldScrollY));
                    isAtTop = false;
                    //当滑动时，暂停刷新
                    ((MainActivity) getContext()).setShouldRefresh(false);
                } else if ((scrollY == 0 & !isAtTop)) {
                    // On returning to the top, posts code 87, allows refreshing again and slides
                    // the bottom layout back to offset 0.
                    EventBus.getDefault().post(new IndexEvent(87, scrollY, oldScrollY));
                    isAtTop = true;
                    Log.e("scroll-top", "到顶了");
                    //当滑动到顶部，允许开始刷新
                    ((MainActivity) getContext()).setShouldRefresh(true);
                    ((MainActivity) getContext()).getBottomLayout().animate().translationY(0f);
                }

                if (!isAtTop) {
                    // Threshold = top-block height - 30dp + grid height. For example, a 600px top
                    // block, 90px for 30dp at density 3 and a 900px grid give 1410. Scrolling down
                    // to 1500 from 1450 calls updatePlayControl(key, true). Any scrollY below 1410
                    // calls it with false. Scrolling up above the threshold makes no call.
                    if (scrollY >= position - com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(30.0F) + rvHeight) {
                        if (scrollY - oldScrollY > 0) {
                            ((MainActivity) getContext()).updatePlayControl(currentTabKey, true);
                        }
                        int delta = scrollY - position;
                    } else {
                        ((MainActivity) getContext()).updatePlayControl(currentTabKey, false);
                    }
                }


            }
        });
    }

    /**
     * Gives the main list a vertical linear layout; initEventAndData does not call this, so
     * subclasses call it when they need it.
     */
    protected void setLinearLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * saveTabStatus calls this with isRefresh false to redraw from the stored bean after the
     * day/night choice changes.
     */
    public abstract void showStoryPlay(StoryPlayBean storyPlay, boolean isRefresh);

    /**
     * The subclass's data load; pull-to-refresh reaches it through loadData.
     */
    public abstract void refreshData();

    /**
     * Pull-to-refresh reloads the page through the subclass's refreshData.
     */
    @Override
    public void loadData() {
        refreshData();
    }

    /**
     * Must run before bindData: it stops the refresh animation and empties all four lists, so
     * bindData does not append to old entries. It then sets the day/night flag on albumAdapter.
     */
    public void bindStoryPlay(StoryPlayBean storyPlay, String key) {
        this.storyPlay = storyPlay;
        finishRefresh();
        albums.clear();
        stories.clear();
        bannerUrls.clear();
        columns.clear();
        isDaytime = shouldShowDaytime(key);
        albumAdapter.setEditMode(isDaytime);
    }

    /**
     * @Description: 绑定数据
     */
    protected void bindData(StoryPlayBean storyPlay, String key) {
        // Columns are appended, so bindStoryPlay must have cleared the list first.
        columns.addAll(storyPlay.getColumnList());
        // Two entries are appended to the first column's stories. The first has type 4 and holds
        // the liked-album list. The second has type 3 and holds the first like entry's id and
        // story list; if the like list is null or empty, it gets id 0 and the like list itself.
        if (columns.size() > 0) {

            // A null or empty story list is replaced by a new list; otherwise the existing list is
            // added to in place.
            if (columns.get(0).getStoryList() == null || columns.get(0).getStoryList().size() == 0) {
                List<StoryBean> list = new ArrayList<>();
                StoryBean storyBean = new StoryBean(0, 4, storyPlay.getLikealbumList());
                list.add(storyBean);
                StoryBean storyBeanNew = new StoryBean(storyPlay.getLikeList() != null && storyPlay.getLikeList().size() > 0 ? storyPlay.getLikeList().get(0).getId() : 0, 3, storyPlay.getLikeList() != null && storyPlay.getLikeList().size() > 0 ? storyPlay.getLikeList().get(0).getStoryList() : storyPlay.getLikeList());
                list.add(storyBeanNew);
                columns.get(0).setStoryList(list);
            } else {
                List<StoryBean> list = columns.get(0).getStoryList();
                StoryBean storyBean = new StoryBean(0, 4, storyPlay.getLikealbumList());
                list.add(storyBean);
                StoryBean storyBeanNew = new StoryBean(storyPlay.getLikeList() != null && storyPlay.getLikeList().size() > 0 ? storyPlay.getLikeList().get(0).getId() : 0, 3, storyPlay.getLikeList() != null && storyPlay.getLikeList().size() > 0 ? storyPlay.getLikeList().get(0).getStoryList() : storyPlay.getLikeList());
                list.add(storyBeanNew);
                columns.get(0).setStoryList(list);
            }

        }

        albumAdapter.setList(albums);

        // URLs are added in banner order, so the click index i maps to getBanner().get(i).
        for (BannerBean bannerBean : storyPlay.getBanner()) {
            bannerUrls.add(ImageLoadUtils.resolveUrl(bannerBean.getPic()));
        }
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(bannerUrls);
        mBanner.isAutoPlay(true);
        mBanner.start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // Reads the storyPlay field when the banner is clicked, so a click uses the most
                // recently bound data; indexes past the banner count are ignored.
                if (storyPlay != null && storyPlay.getBanner() != null && storyPlay.getBanner().size() > i) {
                    WebViewActivity.start(getContext(), storyPlay.getBanner().get(i).getLink(), storyPlay.getBanner().get(i).getTitle());
                }
            }
        });
        // columnAdapter is attached to rvColumn only here, so the column list shows nothing until
        // the first bindData.
        storyAdapter.setList(stories);
        columnAdapter.setList(columns);
        rvColumn.setAdapter(columnAdapter);
    }

    /**
     * 是否显示夜间模式界面
     *
     * @return true: 显示夜间界面，false: 显示日间界面
     */
    private boolean shouldShowDaytime(String key) {
        // The day window is 06:00 to 21:00 of today, parsed in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        Date dayStart = null;
        Date dayEnd = null;
        Date now = null;
        try {
            dayStart = sdf.parse(today + " 06:00");
            dayEnd = sdf.parse(today + " 21:00");
            now = new Date();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // edit is true only strictly between 06:00 and 21:00 today.
        boolean edit = now.before(dayEnd) && now.after(dayStart);
        int ret = -1;
        ArrayMap<String, String> map = SessionCache.getNightModeMap();
        // The stored value has the form mode#millis, and the key is the user id (or "youke")
        // followed by the tab key.
        String value = map.get((user != null ? user.getUser_id() : "youke") + key);
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split("#");
            if (split != null && split.length == 2) {
                // A stored choice counts only if it was saved in the current period. In the day
                // window it must be after 06:00 today. At night it must be after 21:00 yesterday
                // (before 06:00) or after 21:00 today. For example, at 02:00 a choice saved at
                // 22:30 yesterday counts, but one saved at 20:00 yesterday does not.
                long timeMillis = Long.valueOf(split[1]);
                if (edit) {
                    if (new Date(timeMillis).after(dayStart)) {
                        ret = Integer.valueOf(split[0]);
                    } else {
                        ret = -1;
                    }
                } else {
                    Date nightStart = now.before(dayStart) ? new Date(dayEnd.getTime() - 24L * 60 * 60 * 1000) : dayEnd;
                    if (new Date(timeMillis).after(nightStart)) {
                        ret = Integer.valueOf(split[0]);
                    } else {
                        ret = -1;
                    }
                }
            }
        }
        // With no valid stored choice, the result is true outside the day window and false inside
        // it; otherwise it is true only when the stored mode is 1.
        if (ret == -1) {
            // 默认模式-true: 显示夜间界面，false: 显示日间界面
            return !edit;
        } else {
            return ret == 1;
        }
    }

    /**
     * 保存标签日夜状态
     *
     * @param key        标签 key
     * @param isDaytime  日间/夜间模式
     */
    protected void saveTabStatus(String key, boolean isDaytime) {
        // Uses the same key format that shouldShowDaytime reads, then redraws from the current
        // storyPlay.
        SessionCache.setNightMode((user == null ? "youke" : user.getUser_id() + "") + key, isDaytime);
        showStoryPlay(storyPlay, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * For code 803, replaces the first non-null album whose item type matches the event's album,
     * refreshes the adapter and stops; at most one entry changes. If the adapter or its data is
     * null, nothing happens.
     */
    protected void onEvent(PhoneEvent event) {
        switch (event.getCode()) {
            case 803:
                for (int i = 0; albumAdapter != null && albumAdapter.getData() != null && i < albumAdapter.getData().size(); i++) {
                    if (albumAdapter.getData().get(i) == null) {
                        continue;

                    }
                    if (albumAdapter.getData().get(i).getItemType() == event.getAlbumbean().getItemType()) {
                        albumAdapter.getData().set(i, event.getAlbumbean());
                        albumAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Handles DeviceEvent code 803 the same way as the PhoneEvent handler, using the event's
     * getAlbumBean.
     */
    protected void onEvent(DeviceEvent event) {
        switch (event.getCode()) {
            case 803:
                for (int i = 0; albumAdapter != null && albumAdapter.getData() != null && i < albumAdapter.getData().size(); i++) {
                    if (albumAdapter.getData().get(i) == null) {
                        continue;
                    }
                    if (albumAdapter.getData().get(i).getItemType() == event.getAlbumBean().getItemType()) {
                        albumAdapter.getData().set(i, event.getAlbumBean());
                        albumAdapter.notifyDataSetChanged();
                        return;

                    }
                }
                break;
        }
    }
}
