/*
 * Shows one device tab's play screen: an album list built from the device's story-play response,
 * the play, pause and resume controls, and the handling of app-wide EventBus events.
 * initEventAndData reads the "from" argument into currentTabKey and builds the adapter. lazyLoad
 * and refreshData ask the DevicePresenter for the play list, and showStoryPlay turns the answer
 * into rows. Taps and events go through playSong and playAlbumItem, which first write the expected
 * play state into the DeviceManager singleton under currentTabKey and then ask the presenter to
 * pause, resume or push a list. Several handlers reset currentTabKey to the manager's current
 * device id. The device listener is added on resume or visibility and removed on pause or
 * invisibility, while the EventBus subscription runs from initEventAndData until onDestroy.
 */
package com.dorrivex.mituan.ui.play.device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.util.Logger2;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.FirmwareInfo;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.bean.StoryPlayBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.PlayListEvent;
import com.dorrivex.mituan.ui.activity.DevicePlayActivity;
import com.dorrivex.mituan.ui.activity.LasterStoryActivity;
import com.dorrivex.mituan.ui.fragment.BasePhoneDeviceFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.adapter.DeviceAlbumAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The albums, stories, adapters, storyPlay, scroll view and currentTabKey used below are not
 * declared here, so they are inherited from BasePhoneDeviceFragment and shared with its bindData
 * and bindStoryPlay.
 */
public class DeviceFragment extends BasePhoneDeviceFragment<IBasePresenter> implements View.OnClickListener,
        DeviceManager.DeviceStateListener, DeviceContract.Display {
    private FirmwareInfo firmwareInfo;
    private FragmentManager childFragmentManager;
    private List<Song> songs;
    /**
     * First album of the newest-updates list, set in showStoryPlay and handed to
     * LasterStoryActivity by both "more" click paths; it stays null until a response with that
     * list arrives.
     */
    private AlbumBean latestAlbum;
    /**
     * List id of the first recommendation album; case 121 of onEvent writes it into the tapped
     * song's story key.
     */
    private String randomListId;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Every presenter made here is a DevicePresenter, which the many casts of getPresenter() below
     * rely on.
     */
    @Override
    public IBasePresenter createPresenter() {
        return createDevicePresenter();
    }

    /**
     * The "from" value is the device key that initEventAndData reads back as currentTabKey, and
     * every DeviceManager lookup in this class uses that key.
     */
    public static DeviceFragment newInstance(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        DeviceFragment f = new DeviceFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Order matters: the tab key must be read from the arguments before showDeviceBean and
     * initAdapter, because the adapter and the progress fetch at the end of initAdapter both use
     * it.
     */
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        EventBus.getDefault().register(this);
        currentTabKey = getArguments().getString("from");
        showDeviceBean(DeviceManager.getInstance().getDeviceBean(currentTabKey));
        initAdapter();
        childFragmentManager = getChildFragmentManager();
        songs = new ArrayList<>();
    }

    /**
     * 初始化专辑列表
     */
    protected void initAdapter() {
        // The adapter wraps the shared albums list, so rows that showStoryPlay adds show up once
        // notifyDataSetChanged runs.
        albumAdapter = new DeviceAlbumAdapter(albums, currentTabKey);
        albumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap toggles the sub-list only for a RANDOM album whose story list is
                // non-empty; other types with stories do nothing, and any album without stories
                // shows a toast.
                AlbumBean album = (AlbumBean) adapter.getData().get(position);
                if (album != null && album.getStoryList() != null && album.getStoryList().size() > 0) {
                    switch (album.getItemType()) {
                        case AlbumBean.RANDOM:
                            album.setShowSubList(!album.isShowSubList());
                            albumAdapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    ToastUtils.show("暂无内容");
                }
            }
        });
        albumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-syncs the tab key with the manager's current device before acting, so the
                // controls below address the device now selected; a null key is left as it is.
                if (currentTabKey != null && !currentTabKey.equals(DeviceManager.getInstance().getCurrentDeviceId())) {
                    currentTabKey = DeviceManager.getInstance().getCurrentDeviceId();
                }
                // Both guards drop a tap whose position no longer exists in the adapter data, for
                // example after the list has shrunk.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    return;
                }
                if (position > adapter.getData().size() - 1) {
                    return;
                }
                AlbumBean album = (AlbumBean) adapter.getData().get(position);
                switch (view.getId()) {
                    // The checks run in a fixed order: online, then a non-empty story list, then
                    // the lock.
                    case R.id.fl_play:
                    case R.id.iv_play: //播放
                        if (!DeviceManager.getInstance().isDeviceOnline(currentTabKey)) {
                            ToastUtils.show("设备不在线");
                            return;
                        }
                        if (album == null || album.getStoryList() == null || album.getStoryList().size() == 0) {
                            ToastUtils.show("暂无曲目");
                            return;
                        }
                        // After the same locked check as playSong, the tapped album is stored for
                        // the tab and handed to playAlbumItem: a playing device pauses, a device
                        // holding the album's list resumes, any other plays it from its first story.
                        if (EnumDeviceStatus.LOCKED.getStringValue().equals(DeviceManager.getInstance().getDeviceInfo(currentTabKey).getLocked())) {
                            ToastUtils.show("设备已锁定请先解锁！");
                            return;
                        }
                        saveAlbum(album);
                        playAlbumItem(album, 0, album.getStoryList().get(0).getId());
                        break;
                    case R.id.tv_play_model: //播放模式切换
                        // DeviceManager switches the pattern and is given the tapped TextView to
                        // update.
                        DeviceManager.getInstance().updatePatternView(DeviceFragment.this, (TextView) view, currentTabKey);
                        break;
                    case R.id.iv_list: //播放列表
                        if (!DeviceManager.getInstance().isDeviceOnline(currentTabKey)) {
                            ToastUtils.show("设备不在线");
                            return;
                        }
                        if (album == null || album.getStoryList() == null || album.getStoryList().size() == 0) {
                            ToastUtils.show("暂无曲目");
                            return;
                        }
                        // Opens the list screen with the tapped row's album; event 792 in onEvent
                        // opens it with the saved device album instead.
                        DevicePlayActivity.start(getContext(), album);
                        break;
                    case R.id.iv_next_play: //播放下一首
                        DeviceManager.getInstance().playNextDevice(DeviceFragment.this, currentTabKey);
                        break;
                    case R.id.iv_change_mode:
                        // The flag passed is true for every album type except SLEEP.
                        saveTabStatus(currentTabKey, album.getItemType() != AlbumBean.SLEEP);
                        break;
                    case R.id.iv_expand:
                        // Only RANDOM rows expand; the scroll view goes back to the top so the
                        // redrawn list starts in view.
                        if (album.getItemType() == AlbumBean.RANDOM) {
                            album.setShowSubList(!album.isShowSubList());
                            albumAdapter.notifyDataSetChanged();
                            mScrollView.scrollTo(0, 0);
                        }
                        break;
                    case R.id.iv_collect:
                        // A positive collect id marks the album as collected: confirming the
                        // dialog unlikes it by getId(), while liking sends getAlbum_id() together
                        // with the tab key.
                        if (album.getCollect_id() > 0) {
                            new PromptDialog(getContext()).setTitle("提示").setContent("是否确定取消收藏" + album.getTitle() + "专辑")
                                    .setNegativeButton("取消").setPositiveButton("确定").setOnButtonClickListener(new PromptDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(PromptDialog dialog, boolean yes) {
                                    if (yes) {
                                        ((DevicePresenter) getPresenter()).unlikeAlbum(String.valueOf(album.getId()));
                                    }
                                }
                            }).show();
                        } else {
                            ((DevicePresenter) getPresenter()).likeAlbum(String.valueOf(album.getAlbum_id()), currentTabKey);
                        }
                        break;
                }
            }
        });
        // The adapter is attached before the recycler is configured, and the playing-progress
        // request runs last with this fragment as its callback, once the key and adapter exist.
        recyclerView.setAdapter(albumAdapter);
        initRecyclerView();
        setLinearLayoutManager();
        ApiClient.getInstance().fetchPlayingProgress(currentTabKey, this);
    }

    /**
     * The first time the page becomes visible, it asks for the play list.
     */
    @Override
    protected void lazyLoad() {
        refreshPlayInfo();
    }

    /**
     * Re-syncs the key, reloads the device status with the false flag, then reloads the play list,
     * so both requests target the same device.
     */
    @Override
    public void refreshData() {
        if (currentTabKey != null && !currentTabKey.equals(DeviceManager.getInstance().getCurrentDeviceId())) {
            currentTabKey = DeviceManager.getInstance().getCurrentDeviceId();
        }
        ((DevicePresenter) getPresenter()).loadDeviceStatus(currentTabKey, false);
        refreshPlayInfo();
    }

    @Override
    public void showFirmwareInfo(FirmwareInfo firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    /**
     * Reads the album that saveAlbum last stored for this tab in DeviceManager.
     */
    public AlbumBean getDeviceAlbum() {
        return DeviceManager.getInstance().getAlbum(currentTabKey);
    }

    /**
     * Stores the album as this tab's current album; playSong compares against it and onDestroy
     * persists it.
     */
    public void saveAlbum(AlbumBean album) {
        DeviceManager.getInstance().putAlbum(currentTabKey, album);
    }

    /**
     * The play list is requested by the device id string. The album list is reloaded with it; the
     * rows shown now are redrawn meanwhile.
     */
    public void refreshPlayInfo() {
        ((DevicePresenter) getPresenter()).loadStoryPlayList(DeviceManager.getInstance().getDeviceIdString(currentTabKey));
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * The two guards let nothing through for an offline device, and a lock value that is null or
     * empty skips the lock check.
     */
    @Override
    public void onClick(View v) {
        if (!DeviceManager.getInstance().isDeviceOnline(currentTabKey)) {
            ToastUtils.show("设备不在线");
            return;
        }
        if (!TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfo(currentTabKey).getLocked())
                && DeviceManager.getInstance().getDeviceInfo(currentTabKey).getLocked().equals(EnumDeviceStatus.LOCKED.getStringValue())) {
            ToastUtils.show("设备已锁定请先解锁！");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_play: //暂停开始播放
                // Pauses when the lock field equals the NULL status string or the state is PLAY,
                // resumes when the state is PAUSE, and does nothing for any other state.
                if (DeviceManager.getInstance().getDeviceInfo(currentTabKey).getLocked().
                        equals(EnumDeviceStatus.NULL.getStringValue())
                        || DeviceManager.getInstance().getDeviceInfo(currentTabKey).getState().
                        equals(EnumDeviceStatus.PLAY.getStringValue())) {
                    ((DevicePresenter) getPresenter()).pauseDevice(currentTabKey);
                } else if (DeviceManager.getInstance().getDeviceInfo(currentTabKey).getState().equals(EnumDeviceStatus.PAUSE.getStringValue())) {
                    ((DevicePresenter) getPresenter()).resumeDevice(currentTabKey);
                }
                break;
            case R.id.iv_list: //播放列表
                EventBus.getDefault().post(new DeviceEvent(787));
                break;
            case R.id.tv_laster_more:
                LasterStoryActivity.start(getContext(), latestAlbum);
                break;
        }
    }

    /**
     * ButterKnife binds this to the same view, and it does the same thing as the tv_laster_more
     * case in onClick.
     */
    @OnClick(R.id.tv_laster_more)
    public void moreClick(View v) {
        switch (v.getId()) {
            case R.id.tv_laster_more:
                LasterStoryActivity.start(getContext(), latestAlbum);
                break;
        }
    }

    /**
     * An album is flagged as playing only when the device state is PLAY and the device's list type
     * equals the album's; TextUtils.equals also counts two nulls as equal.
     */
    private void updatePlayState(AlbumBean album) {
        if (EnumDeviceStatus.PLAY.getStringValue().equals(
                DeviceManager.getInstance().getDeviceInfo(currentTabKey).getState())
                && TextUtils.equals(DeviceManager.getInstance().getDeviceInfo(currentTabKey).getListtype(), album.getList_type())) {
            album.setPlay(true);
        } else {
            album.setPlay(false);
        }
    }

    /**
     * bindStoryPlay runs even for a null response; all the row building after the null check needs
     * a response.
     */
    @Override
    public void showStoryPlay(StoryPlayBean storyPlay, boolean isShowDetail) {
        bindStoryPlay(storyPlay, currentTabKey);
        if (storyPlay == null) {
            return;
        }
        List<AlbumBean> list_Recommendation = storyPlay.getRandomList(); //推荐列表
        List<AlbumBean> list_PlayAlarm = storyPlay.getSleepList();
        List<AlbumBean> list_SleepAlarm = storyPlay.getSleepList(); //睡眠闹钟
        List<AlbumBean> list_Collect = storyPlay.getLikeList(); //我的收藏
        storyPlay.getCollectList();
        List<AlbumBean> list_Laster = storyPlay.getNewList(); //最新更新
        List<AlbumBean> list_Calculus = storyPlay.getColumnList(); //专栏
        List<AlbumBean> list_Kid = storyPlay.getChildsongList(); //儿歌
        List<AlbumBean> list_OftenListen = storyPlay.getRecentList(); //最近常听
        // randomListId changes only when the recommendation list is non-empty; otherwise it keeps
        // its earlier value.
        if (list_Recommendation != null && list_Recommendation.size() > 0) {
            randomListId = list_Recommendation.get(0).getList_id();
        }
        // The loop breaks after its first pass, so only the first recommendation album is typed
        // RANDOM, given the adapter's expanded state, flagged, appended and saved as the tab's
        // album.
        for (AlbumBean album : list_Recommendation != null ? list_Recommendation : new ArrayList<AlbumBean>()) {
            album.setItemType(AlbumBean.RANDOM);
            album.setShowSubList(albumAdapter.isExpanded());
            updatePlayState(album);
            albums.add(album);
            saveAlbum(album);
            break;
        }
        // Makes sure the list ends with a RANDOM row: with no recommendations and an empty list, a
        // placeholder RANDOM bean is added; after a real one was appended above, none is.
        if (albums.size() == 0 || albums.get(albums.size() - 1).getItemType() != AlbumBean.RANDOM) {
            albums.add(new AlbumBean(AlbumBean.RANDOM));
        }
        // Likewise, only the first newest-updates album is used; its stories are appended to
        // stories and it becomes latestAlbum.
        for (AlbumBean album : list_Laster != null ? list_Laster : new ArrayList<AlbumBean>()) {
            if (album.getStoryList() != null) {
                for (StoryBean story : album.getStoryList()) {
                    stories.add(story);
                }
            }
            updatePlayState(album);
            this.latestAlbum = album;
            break;
        }
        // The newest section is hidden when no stories were gathered; nothing in this method makes
        // it visible again.
        if (stories == null || stories.size() == 0) {
            ll_lastnew.setVisibility(View.GONE);
        }
        // bindData runs last, after albums and stories have been filled.
        bindData(storyPlay, currentTabKey);
    }

    /**
     * Three cases, chosen by list id: the device is playing this list, so it pauses; the list is
     * loaded but not playing, so it resumes; otherwise the list is pushed from the given position.
     * The cached state in DeviceManager is written before each presenter call, and only the push
     * records the story id.
     */
    public void playAlbumItem(AlbumBean album, int position, long aid) {
        if (DeviceManager.getInstance().isPlayingDevice(album.getList_id(), currentTabKey)) {
            updateDeviceState(album.getList_type(), album.getDeviceListId(), EnumDeviceStatus.PAUSE);//先操作设备 后推送
            ((DevicePresenter) getPresenter()).pauseDevice(currentTabKey);
        } else if (DeviceManager.getInstance().isListPlaying(album.getList_id(), currentTabKey)) {
            updateDeviceState(album.getList_type(), album.getDeviceListId(), EnumDeviceStatus.PLAY);
            ((DevicePresenter) getPresenter()).resumeDevice(currentTabKey);
        } else {
            updateDeviceState(album.getList_type(), album.getDeviceListId(), String.valueOf(aid), EnumDeviceStatus.PLAY);
            ((DevicePresenter) getPresenter()).pushStoryList(position, currentTabKey, album.getList_id());
        }
    }

    /**
     * The lock check comes first. A null song toggles whatever is loaded on the device, while a
     * real song is matched against the tab's saved album.
     */
    private void playSong(Song song, int position) {
        if (EnumDeviceStatus.LOCKED.getStringValue().equals(DeviceManager.getInstance().getDeviceInfo(currentTabKey).getLocked())) {
            ToastUtils.show("设备已锁定请先解锁！");
            return;
        }

        if (song == null) {
            // With a null song, state NULL or PLAY leads to a pause and PAUSE to a resume, and any
            // other state does nothing; the cached state is updated only when an album is saved.
            if (EnumDeviceStatus.NULL.getStringValue().equals(DeviceManager.getInstance().getDeviceInfo(currentTabKey).getState())
                    || EnumDeviceStatus.PLAY.getStringValue().equals(DeviceManager.getInstance().getDeviceInfo(currentTabKey).getState())) {
                if (DeviceManager.getInstance().getAlbum(currentTabKey) != null) {
                    updateDeviceState(DeviceManager.getInstance().getAlbum(currentTabKey).getList_type(),
                            DeviceManager.getInstance().getAlbum(currentTabKey).getDeviceListId(), EnumDeviceStatus.PAUSE);
                }
                ((DevicePresenter) getPresenter()).pauseDevice(currentTabKey);
            } else if (EnumDeviceStatus.PAUSE.getStringValue().equals(DeviceManager.getInstance().getDeviceInfo(currentTabKey).getState())) {
                if (DeviceManager.getInstance().getAlbum(currentTabKey) != null) {
                    updateDeviceState(DeviceManager.getInstance().getAlbum(currentTabKey).getList_type(),
                            DeviceManager.getInstance().getAlbum(currentTabKey).getDeviceListId(), EnumDeviceStatus.PLAY);
                }
                ((DevicePresenter) getPresenter()).resumeDevice(currentTabKey);
            }
        } else {
            // The song belongs to the saved album when its story key equals that album's list id.
            if (DeviceManager.getInstance().getAlbum(currentTabKey) != null
                    && DeviceManager.getInstance().getAlbum(currentTabKey).getList_id().equals(song.getStoryKey())) {
                // For the story the device already holds, this toggles between pause and resume. A
                // resume also reports listening when a user is logged in.
                if (DeviceManager.getInstance().getDeviceInfo(currentTabKey) != null &&
                        DeviceManager.getInstance().getDeviceInfo(currentTabKey).getIntAid() == song.getId()) {
                    if (DeviceManager.getInstance().isAidPlaying(song.getId() + "", currentTabKey)) {
                        updateDeviceState(song.getToken(), song.getStoryId(), EnumDeviceStatus.PAUSE);
                        ((DevicePresenter) getPresenter()).pauseDevice(currentTabKey);
                    } else {
                        updateDeviceState(song.getToken(), song.getStoryId(), EnumDeviceStatus.PLAY);
                        ((DevicePresenter) getPresenter()).resumeDevice(currentTabKey);
                        if (SessionCache.getUser() != null) {
                            ((DevicePresenter) getPresenter()).
                                    startListening((int) song.getId(), DeviceManager.getInstance().getDeviceIdString(currentTabKey));
                        }
                    }
                } else {
                    // For another story in the same list, the device gets the song id, its
                    // position and the device's current mode.
                    updateDeviceState(song.getToken(), song.getStoryId(), String.valueOf(song.getId()), EnumDeviceStatus.PLAY);
                    ((DevicePresenter) getPresenter()).
                            pushStory(currentTabKey, song.getStoryKey(), String.valueOf(song.getId()), String.valueOf(position), DeviceManager.getInstance().getDeviceInfo(currentTabKey).getMode());
                    if (SessionCache.getUser() != null) {
                        ((DevicePresenter) getPresenter()).
                                startListening((int) song.getId(), DeviceManager.getInstance().getDeviceIdString(currentTabKey));
                    }
                }
            } else {
                // For a song from another list, a minimal AlbumBean built from its token and story
                // key lets playAlbumItem run its list-id checks against that list.
                playAlbumItem(new AlbumBean(song.getToken(), song.getStoryKey()), position, song.getId());
            }
        }
    }

    /**
     * Leaves the story id null, as the pause and resume paths do; the overload below also records
     * a story id.
     */
    public void updateDeviceState(String listType, String listId, EnumDeviceStatus playState) {
        DeviceManager.getInstance().updateDeviceState(currentTabKey, playState, listType, listId, null);
    }

    public void updateDeviceState(String listType, String listId, String aId, EnumDeviceStatus playState) {
        DeviceManager.getInstance().updateDeviceState(currentTabKey, playState, listType, listId, aId);
    }

    @Override
    public void onFirmwareUpdated() {
        ToastUtils.show("已发送");
    }

    public DevicePresenter createDevicePresenter() {
        return new DevicePresenter();
    }

    /**
     * Null info is ignored. Otherwise the whole bean goes to DeviceManager as an ALL update, and
     * ALL is one of the types onDeviceStateChanged redraws on.
     */
    @Override
    public void showDeviceInfo(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean == null) {
            return;
        }
        Logger2.log("后台返回设备可读信息", deviceInfoBean.toString());
        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.ALL, deviceInfoBean, "");
    }

    @Override
    public void showDeviceStatus(DeviceInfoBean updateDataDeviceInfoBean) {
    }

    @Override
    public void onDeviceUnbound() {
    }

    @Override
    public void onUnbindFailed() {
    }

    /**
     * Events are ignored unless this tab's key is the manager's current device; the base class
     * handles each event before the switch below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(DeviceEvent event) {
        if (!DeviceManager.getInstance().isCurrentDevice(currentTabKey)) {
            return;
        }
        Log.e("DeviceFragment-onEvent", "code" + event.getCode());
        super.onEvent(event);
        switch (event.getCode()) {
            case 774:
                Log.e("DeviceFragment", "UPDATE_CURRENT_DEVICE");
                break;
            case 775:
                ((DevicePresenter) getPresenter()).loadDeviceStatus(currentTabKey, false);
                break;
            case 800:
                // Re-renders from the storyPlay the base class holds, without a new request.
                showStoryPlay(storyPlay, false);
                break;
            case 789:
                playSong(event.getSong(), event.getPosition());
                break;
            case 790:
                ((DevicePresenter) getPresenter()).playNextDevice(currentTabKey);
                break;
            case 791:
                ((DevicePresenter) getPresenter()).playPrevDevice(currentTabKey);
                break;
            case 792:
                if (!DeviceManager.getInstance().isDeviceOnline(currentTabKey)) {
                    ToastUtils.show("设备不在线");
                    return;
                }
                DevicePlayActivity.start(getContext(), getDeviceAlbum());
                break;
            case 793:
                ((DevicePresenter) getPresenter()).setPlayPattern(currentTabKey, event.getModel());
                break;
            case 804:
                refreshData();
                break;
            case 112:
                // Scrolls down by the measured height of the top block; the cast requires the host
                // to be MainActivity.
                int height = llTop.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, height);
                ((MainActivity) getContext()).setShouldRefresh(false);
                break;
            case 788:
                // Sets the cached state to "0" and posts the updated info, then has no break and
                // falls into the auto-shutdown case.
                DeviceManager.getInstance().getDeviceInfo(currentTabKey).setState("0");
                EventBus.getDefault().post(new PlayListEvent(1000028, DeviceManager.getInstance().getDeviceInfo(currentTabKey)));
                // 继续执行定时关闭的处理
            case 802:

                // Auto-shutdown is sent only when the event names this tab's device; the two
                // booleans become 1 or 0 and the delay is passed in seconds.
                if (!TextUtils.isEmpty(event.getDevice()) && event.getDevice().equals(currentTabKey)) {
                    ((DevicePresenter) getPresenter()).setAutoShutdown(event.getDevice()
                            , event.getTimerCloseInfo().timerClose ? 1 : 0
                            , event.getTimerCloseInfo().delayTimeSeconds
                            , event.getTimerCloseInfo().aiClose ? 1 : 0);
                }
                break;
            case 89:
                mScrollView.scrollTo(0, 0);
                break;
            case 121:
                // Tapping the story the device holds toggles it through playSong with a null song;
                // any other story is added next to the current one through the API.
                if (event.getSong().getId() == DeviceManager.getInstance().getDeviceInfo(currentTabKey).getIntAid()) {
                    playSong(null, 0);
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("album_type", "random");
                    params.put("play_now", "1");
                    params.put("story_id", event.getSong().getId());
                    // child_id is sent only when the device bean id is non-zero.
                    if (DeviceManager.getInstance().getDeviceBean(currentTabKey).getId() != 0) {
                        params.put("child_id", DeviceManager.getInstance().getDeviceIdString(currentTabKey));
                    }
                    event.getSong().setStoryKey(randomListId);
                    params.put("next_to_story_id", DeviceManager.getInstance().getDeviceInfo(currentTabKey).getAid());
                    // Walks the device album's stories up to the tapped one and records the index
                    // of the current story if it comes first; for ids [5, 7, 9] with current "7"
                    // and tapped 9, the position becomes 1, then the loop breaks at index 2.
                    for (int i = 0; getDeviceAlbum().getStoryList() != null && getDeviceAlbum().getStoryList().size() > i; i++) {
                        if (getDeviceAlbum().getStoryList().get(i).getId() == event.getSong().getId())
                            break;
                        if (getDeviceAlbum().getStoryList().get(i).getId() ==
                                Integer.valueOf(DeviceManager.getInstance().getDeviceInfo(currentTabKey).getAid())) {
                            event.setPosition(i);
                        }
                    }
                    ApiFactory.getApiService(ApiService.class)
                            .systemStoryAdd(params)
                            .compose(new LoadingObserver(DeviceFragment.this))
                            .subscribe(new SuccessCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    handleNewListId((NewListIdBean) data);
                                }

                                public void handleNewListId(NewListIdBean msg) {
                                    // A null response leaves everything as it was; otherwise the
                                    // cached state takes the new list's type and id plus the
                                    // tapped song id, and the play list is reloaded.
                                    if (msg == null) {
                                        return;
                                    }
                                    updateDeviceState(msg.getDeviceListType(), msg.getDeviceListId()
                                            , String.valueOf(event.getSong().getId()), EnumDeviceStatus.PLAY);
                                    ((DevicePresenter) getPresenter()).loadStoryPlayList(DeviceManager.getInstance().getDeviceIdString(currentTabKey));
                                }
                            });
                }
                break;
            case 136:
                // If the album is already in the recent list, matched by id, that copy is saved
                // and played from its first story, and the method returns without a request.
                if (storyPlay != null && storyPlay.getRecentList() != null &&
                        storyPlay.getRecentList().size() > 0) {
                    for (AlbumBean albumBean : storyPlay.getRecentList()) {
                        if (albumBean.getId() == event.getAlbumBean().getId()) {
                            saveAlbum(albumBean);
                            playAlbumItem(albumBean, 0, albumBean.getStoryList().get(0).getId());
                            return;
                        }
                    }
                }
                ApiFactory.getApiService(ApiService.class)
                        .recentAlbumAdd(String.valueOf(event.getAlbumBean().getId()),
                                DeviceManager.getInstance().getDeviceIdString(currentTabKey))
                        .compose(new LoadingObserver(DeviceFragment.this))
                        .subscribe(new SuccessCallback() {

                            @Override
                            public void onSuccess(Object data) {
                                handleNewListId((NewListIdBean) data);
                            }

                            public void handleNewListId(NewListIdBean msg) {
                                try {
                                    // The list type is the text before the first "_" of the new
                                    // list id, so "abc_12" gives "abc". Any exception in this
                                    // block, such as a null response, is caught and printed, and
                                    // then nothing plays.
                                    event.getAlbumBean().setList_id(msg.getNew_list_id());
                                    event.getAlbumBean().setList_type(msg.getNew_list_id().split("_")[0]);
                                    saveAlbum(event.getAlbumBean());
                                    playAlbumItem(event.getAlbumBean(), 0, event.getAlbumBean().getStoryList().get(0).getId());
                                    ((DevicePresenter) getPresenter()).loadStoryPlayList(DeviceManager.getInstance().getDeviceIdString(currentTabKey));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener added here is removed in onPause.
        DeviceManager.getInstance().addDeviceListener(this);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each time the tab becomes visible, it switches to the manager's current device and
        // redraws whichever adapters exist.
        currentTabKey = DeviceManager.getInstance().getCurrentDeviceId();
        showDeviceBean(DeviceManager.getInstance().getDeviceBean(currentTabKey));
        DeviceManager.getInstance().addDeviceListener(this);
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
        if (columnAdapter != null) {
            columnAdapter.notifyDataSetChanged();
        }
        if (storyAdapter != null) {
            storyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Listener removal mirrors the add in onUserVisible.
        DeviceManager.getInstance().removeDeviceListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DeviceManager.getInstance().removeDeviceListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initEventAndData, then persists the tab's album under
        // "current_device_list" plus the tab key.
        EventBus.getDefault().unregister(this);
        SpUtils.put("current_device_list" + currentTabKey, DeviceManager.getInstance().getAlbum(currentTabKey));
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType event, String device, DeviceInfoBean deviceInfoBean, String errorStr) {
        // Only the listed event types redraw the album list, and the device argument is not
        // checked, so an update for any device triggers a redraw.
        switch (event) {
            case ALL:
            case AUDIO_ACT_PLAY:
            case AUDIO_ACT_PAUSE:
            case AUDIO_ACT_PLAY_POLICY_SET:
            case AUDIO_ACT_REQ_RTC:
            case AUDIO_ACT_REPOART_STOP:
            case AUDIO_ACT_GET_PLAYING_PROGRESS:
                if (albumAdapter != null) {
                    albumAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public void showDeviceBean(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
    }

}
