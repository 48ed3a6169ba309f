/*
 * Shows and controls playback of an album on a remote device. It builds the device's song list
 * from the passed album and mirrors the device's play state, position, mode and timer into the
 * seek bar, buttons and labels. User taps become coded DeviceEvent posts on EventBus for other
 * subscribers to carry out. Device state arrives through DeviceManager listener callbacks, which
 * are registered only between onResume and onPause, and through the progress fetch started in
 * initialize, whose onSuccess hands the parsed result to DeviceManager. A once-per-second interval
 * advances the shown position between device reports, and DevicePanelPresenter results come back
 * through the DevicePanelContract.Display methods.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.audio.PlaylistBuilder;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.audio.TimeFormatter;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceCallbackBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.PlayListEvent;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.ui.adapter.DeviceStoryAdapter;
import com.dorrivex.mituan.ui.adapter.base.BaseRecyclerAdapter;
import com.dorrivex.mituan.ui.dialog.LableDialog;
import com.dorrivex.mituan.ui.dialog.devicecontrol.TimerCloseDialog;
import com.dorrivex.mituan.ui.play.device.DevicePresenter;
import com.dorrivex.mituan.ui.play.device.panel.DevicePanelContract;
import com.dorrivex.mituan.ui.play.device.panel.DevicePanelPresenter;
import com.dorrivex.mituan.ui.play.story.StoryDetailActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.ParseUtils;
import com.dorrivex.mituan.utils.SessionCache;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备播放器
 */

public class DevicePlayActivity extends BasePlayActivity
        implements View.OnClickListener, DeviceManager.DeviceStateListener, BaseRecyclerAdapter.OnItemChildClickListener, DevicePanelContract.Display {
    /**
     * Play mode index as shown by updateRandomModeView: 0 is single-song loop, 1 is list loop and
     * 2 is shuffle. It starts at 1, but refreshPlayList overwrites it with the device's policy
     * whenever an album is present.
     */
    private int playMode = 1;
    private DeviceStoryAdapter adapter;
    /**
     * Labels cached by showLabels and handed to the label dialog when tv_lable is tapped.
     */
    private List<LabelBean> labels;
    /**
     * True when refreshPlayList finds that the device is playing this album's list with a valid
     * active index, or after the first play tap on a row; it decides whether the control bar is
     * shown at start.
     */
    private boolean isAlbumPlaying;
    /**
     * Read once in initialize and used for every device check and request in this screen.
     */
    private String deviceId;
    /**
     * Song treated as the one playing; the like button, the detail button and updateProgress all
     * depend on it being non-null.
     */
    private Song currentItem;
    private boolean dataChanged;
    List<Song> playList;
    /**
     * Ticker started by updateProgress; it is disposed before any new one starts, so only one
     * ticker runs at a time.
     */
    private Disposable progressSubscription;
    /**
     * Shown position in seconds, seeded from the device's percentage position and then advanced by
     * onProgressTick.
     */
    private int progressSeconds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    /**
     * Other methods cast getPresenter() to DevicePanelPresenter, so this must keep returning that
     * type.
     */
    @Override
    public IBasePresenter createPresenter(){
        return createDevicePresenter();
    }

    public DevicePanelPresenter createDevicePresenter() {
        return new DevicePanelPresenter();
    }

    /**
     * Puts the album in the intent under the key current_album.
     */
    public static void start(Context context, Serializable album){
        Intent intent = new Intent(context, DevicePlayActivity.class);
        intent.putExtra("current_album", album);
        context.startActivity(intent);
    }

    /**
     * The adapter must be attached before initSeekBar, because refreshPlayList inside it calls
     * adapter.setData and computes isAlbumPlaying; that flag is then used to show or hide the
     * control bar.
     */
    @Override
    protected void initialize(){
        super.initialize();
        EventBus.getDefault().register(this);

        deviceId = DeviceManager.getInstance().getCurrentDeviceId();
        adapter = new DeviceStoryAdapter(this, R.layout.item_phone_play_list);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        initSeekBar();
        setControlsVisible(isAlbumPlaying);
        int activeIndex = PlaylistBuilder.getInstance().getActiveIndex();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(activeIndex);
        // Only random albums load labels; the presenter answers through showLabels.
        if (album != null && album.getItemType() == AlbumBean.RANDOM) { //随机专辑
            ((DevicePanelPresenter) getPresenter()).loadLabels();
        }
        // Asks the device for its current position once; the answer arrives in onSuccess.
        subscribeToDevice();
    }

    /**
     * The device listener is held only while the screen is resumed, so device updates that arrive
     * while it is paused are not applied here; the adapter refresh redraws the rows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DeviceManager.getInstance().addDeviceListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceManager.getInstance().removeDeviceListener(this);
    }

    /**
     * Mode values outside 0 to 2 leave the button unchanged.
     */
    private void updateRandomModeView() {
        switch (playMode) {
            case 0:
                tv_random.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_single, 0, 0);
                tv_random.setText("单曲循环");
                break;
            case 1:
                tv_random.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_cyc, 0, 0);
                tv_random.setText("列表循环");
                break;
            case 2:
                tv_random.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_random, 0, 0);
                tv_random.setText("随机播放");
                break;
        }
    }

    private void setControlsVisible(boolean visible) {
        if (visible) {
            ll_play_control.setVisibility(View.VISIBLE);
        } else {
            ll_play_control.setVisibility(View.GONE);
        }
    }

    private void subscribeToDevice() {
        ApiClient.getInstance().fetchPlayingProgress(deviceId, this);
    }

    /**
     * Only the playing-progress action is handled: the result JSON is parsed into a
     * DeviceCallbackBean, converted by DevicePresenter.parseDeviceInfo and passed to
     * DeviceManager.updateDeviceInfo.
     */
    @Override
    public void onSuccess(String action, ResultBean resultBean) {
        switch (action) {
            case "app/Device/audio_act_get_playing_progress":
                DeviceCallbackBean deviceCallbackBean = JsonUtils.fromJson(resultBean.getResult(), DeviceCallbackBean.class);
                DeviceInfoBean deviceInfoBean = DevicePresenter.parseDeviceInfo(deviceCallbackBean);
                DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_GET_PLAYING_PROGRESS, deviceInfoBean, "");
            default:
                break;
        }
    }

    private void initSeekBar() {
        // Without an album nothing is built, so the list stays empty and the progress fields keep
        // their layout defaults.
        if (album != null) {
            refreshPlayList();
        }
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.getProgress();
            }
        });
    }

    /**
     * Rebuilds the list for the current device and works out which row is playing. For example, if
     * the device is playing this album's list and the active index is 3, currentItem becomes the
     * fourth song and isAlbumPlaying is set to true.
     */
    private void refreshPlayList() {
        playList = PlaylistBuilder.getInstance().buildPlaylistForDevice(album, DeviceManager.getInstance().getCurrentDeviceInfo());
        adapter.setData(playList);
        // On an empty or null list isAlbumPlaying is not touched here; the currentItem check below
        // decides the reset.
        if (playList != null && playList.size() > 0) {
            if (DeviceManager.getInstance().isListPlaying(album.getList_id(), deviceId) && PlaylistBuilder.getInstance().getActiveIndex() != -1) {
                isAlbumPlaying = true;
                currentItem = adapter.getData().get(PlaylistBuilder.getInstance().getActiveIndex());
            } else {
                isAlbumPlaying = false;
            }
        }

        playMode = DeviceManager.getInstance().getCurrentDeviceInfo().getIntPolicy();
        updateRandomModeView();
        if (currentItem != null) {
            // A non-zero order means the song is liked.
            tv_like.setSelected(currentItem.getOrder() != 0);
            // The timer button is highlighted only when the device reports its enable flag as "1".
            tv_clock.setSelected(TextUtils.equals("1", DeviceManager.getInstance().getCurrentDeviceInfo().getEnable()));
            tv_clock.setTextColor(TextUtils.equals("1", DeviceManager.getInstance().getCurrentDeviceInfo().getEnable()) ? getResources().getColor(R.color.baseColor) : getResources().getColor(R.color.color_tips));
            updateProgress();
        } else {
            isAlbumPlaying = false;
            tv_play_time.setText("00:00");
            tv_play_progress.setText("00:00");
            seekbar.setProgress(0);
        }
    }

    /**
     * Reads the duration in seconds and the position as a percentage from the device info. For
     * example, a duration of 200 and a position of "25" give 25 / 100 * 200 = 50 seconds, so the
     * seek bar has a max of 200 and a progress of 50, and the label shows formatDuration(50000).
     */
    private void updateProgress() {
        if (currentItem == null) {
            return;
        }
        // The old ticker is disposed first so that repeated device reports do not stack up several
        // tickers.
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            progressSubscription.dispose();
        }
        int durationSeconds = ParseUtils.parseIntSafe(DeviceManager.getInstance().getCurrentDeviceInfo().getDulation());
        seekbar.setMax(durationSeconds);
        progressSeconds = (int) (ParseUtils.parseFloatSafe(DeviceManager.getInstance().getCurrentDeviceInfo().getPos()) / 100.0F * durationSeconds);
        seekbar.setProgress(progressSeconds);
        tv_play_progress.setText(TimeFormatter.formatDuration(progressSeconds * 1000).toString());
        tv_play_time.setText(TimeFormatter.formatDuration(durationSeconds * 1000).toString());
        // While playing, the button shows pause and a ticker bound to the activity's DESTROY event
        // advances the position.
        if (DeviceManager.getInstance().isDevicePlaying(null)) {
            iv_play_control.setSelected(true);
            iv_play_control.setImageResource(R.drawable.ic_pause_large);
            // advance the displayed progress once per second while the device plays
            progressSubscription = Observable.interval(1L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe((Consumer<Long>) (tick) -> onProgressTick(durationSeconds, tick));
        } else {
            // When the device is stopped rather than paused, the bar goes back to 0; when it is
            // paused, the bar keeps its position.
            if (!EnumDeviceStatus.PAUSE.getStringValue().equals(DeviceManager.getInstance().getCurrentDeviceInfo().getState())) {
                if (progressSubscription != null && !progressSubscription.isDisposed()) {
                    progressSubscription.isDisposed();
                }
                seekbar.setProgress(0);
            }
            iv_play_control.setSelected(false);
            iv_play_control.setImageResource(R.drawable.iv_play_lager);
        }
    }

    /**
     * Called once per ticker emission. When the shown position has reached the duration, it leaves
     * without advancing.
     */
    private void onProgressTick(int durationSeconds, Long tick) throws Exception {
        if (progressSeconds == durationSeconds) {
            if (progressSubscription != null && !progressSubscription.isDisposed()) {
                progressSubscription.isDisposed();
                return;
            }
        }
        progressSeconds++;
        // Writes the new position back to the device info as an integer percentage, so a later
        // updateProgress restarts from it. For example, 51 * 100 / 200 = 25.
        DeviceManager.getInstance().getCurrentDeviceInfo().setPos(String.valueOf(progressSeconds * 100 / durationSeconds));
        seekbar.setProgress(progressSeconds);
        // Observable.interval emits on RxJava's computation scheduler by default, so the text
        // update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tv_play_progress != null) {
                    tv_play_progress.setText(TimeFormatter.formatDuration(progressSeconds * 1000).toString());
                }
            }
        });
    }

    /**
     * Receives the album the presenter loaded after a label change, makes it the current album and
     * copies its list id and type into the device info before rebuilding the rows.
     */
    @Override
    public void showAlbum(LabelBean label, AlbumBean data) {
        if (data == null) {
            return;
        }
        album = data;
        DeviceManager.getInstance().setAlbumIfListMatches(deviceId, album);
        DeviceManager.getInstance().getCurrentDeviceInfo().setListid(data.getDeviceListId());
        DeviceManager.getInstance().getCurrentDeviceInfo().setListtype(data.getList_type());
        List<Song> playlist = PlaylistBuilder.getInstance().buildPlaylistForDevice(album, DeviceManager.getInstance().getCurrentDeviceInfo());
        // If the current song is locked and is the same story as the new first entry, the lock
        // flag is carried over to that entry.
        if (currentItem != null && currentItem.isLocked() && playlist != null && playlist.size() > 0 && currentItem.getId() == playlist.get(0).getId()) {
            playlist.get(0).setLocked(true);
        }
        adapter.setData(playlist);
        setControlsVisible(true);
        // Announces the new album to other subscribers with event code 803.
        EventBus.getDefault().post(new DeviceEvent(803, album));
    }

    /**
     * Only raises a flag.
     */
    @Override
    public void onStoryRemoved(String storyId) {
        dataChanged = true;
    }


    @Override
    @OnClick({R.id.iv_next, R.id.iv_play_control, R.id.iv_pre, R.id.tv_clock, R.id.tv_detail, R.id.tv_lable, R.id.tv_like, R.id.tv_random, R.id.tv_history})
    public void onClick(View view) {
        // Transport buttons only post coded DeviceEvents; other EventBus subscribers act on them.
        switch (view.getId()) {
            case R.id.iv_next:  //下一首
                EventBus.getDefault().post(new DeviceEvent(790));
                break;
            // The icon is flipped right away, before the device confirms; updatePlayButton later
            // sets it from the device's actual play or pause event.
            case R.id.iv_play_control:
                if (DeviceManager.getInstance().isDeviceOnline(null)) {
                    iv_play_control.setSelected(!iv_play_control.isSelected());
                    iv_play_control.setImageResource(iv_play_control.isSelected() ? R.drawable.ic_pause_large : R.drawable.iv_play_lager);
                    EventBus.getDefault().post(new DeviceEvent(789));
                } else {
                    ToastUtils.show("设备不在线");
                }
                break;
            case R.id.iv_pre:   //上一首
                EventBus.getDefault().post(new DeviceEvent(791));
                break;
            // Fetches fresh device info before opening the timer dialog, so the dialog starts from
            // the device's current enable, leavings and smart values.
            case R.id.tv_clock:  //定时
                if (!DeviceManager.getInstance().isDeviceOnline(deviceId)) {
                    ToastUtils.show("设备不在线");
                    return;
                }
                ApiService service = ApiFactory.create(ApiService.class);
                service.deviceInfo(deviceId).compose(new LoadingObserver(this, true)).subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        applyDeviceInfo((DeviceCallbackBean) data);
                    }

                    public void applyDeviceInfo(DeviceCallbackBean deviceCallbackBean) {
                        DeviceInfoBean deviceInfoBean = DevicePresenter.parseDeviceInfo(deviceCallbackBean);
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.ALL, deviceInfoBean, "");
                        TimerCloseDialog.newInstance(getActivity(), TextUtils.equals("1", DeviceManager.getInstance().getCurrentDeviceInfo().getEnable()),
                                Integer.valueOf(DeviceManager.getInstance().getCurrentDeviceInfo().getLeavingsNotNull()),
                                TextUtils.equals("1", DeviceManager.getInstance().getCurrentDeviceInfo().getSmart())).showWithListener(new TimerCloseDialog.TimerCloseListener() {
                            @Override
                            public void onTimerCloseConfirmed(boolean isEnable, int hour, boolean isSmart) {
                                // The dialog's choice is posted as event 802, with the device id
                                // and the timer settings attached.
                                DeviceEvent deviceEvent = new DeviceEvent(802);
                                deviceEvent.setDevice(deviceId);
                                deviceEvent.setTimerCloseInfo(new DeviceEvent.TimerClose(isEnable, hour, isSmart));
                                EventBus.getDefault().post(deviceEvent);
                            }
                        });
                    }
                });
                // Ends the click here; the dialog opens later, when the device-info request
                // succeeds.
                return;
            case R.id.tv_detail:  // 故事详情
                if (currentItem != null) {
                    StoryDetailActivity.start(getContext(), view, (int) currentItem.getId(), "");
                }
                break;
            case R.id.tv_history:  // 播放历史
                startActivity(new Intent(this, PlayHistoryActivity.class).putExtra("album_type", album.getItemType()));
                break;
            // Requires a logged-in user; the chosen label goes to applyLabel.
            case R.id.tv_lable:   //切换标签专辑
                if (user != null) {
                    DevicePlayActivity activity = this;
                    LableDialog.newInstance(new com.dorrivex.mituan.bean.ResultBean<LabelBean>(labels))
                            .showWithListener(getSupportFragmentManager(), (data) -> activity.applyLabel(data));
                } else {
                    LoginActivity.start(getContext());
                    ToastUtils.show("请重新登录或注册");
                }

                break;
            // Updates the local order right away and sends the like or unlike request; onLiked and
            // onUnliked set the order again when the presenter answers.
            case R.id.tv_like:  //收藏/取消收藏
                if (currentItem == null) {
                    tv_like.setSelected(tv_like.isSelected());
                    return;
                }
                if (currentItem != null && currentItem.getOrder() == 0) {  //收藏
                    ((DevicePanelPresenter) getPresenter()).likeStory((int) currentItem.getId());
                    currentItem.setOrder(1);
                } else if (currentItem != null && currentItem.getOrder() > 0) { //取消收藏
                    ((DevicePanelPresenter) getPresenter()).unlikeStory((int) currentItem.getId());
                    currentItem.setOrder(0);
                }
                // Uses the value of currentItem.getPlayCount() as an index into the album's story
                // list and copies the new order into that entry's like id when the index is in
                // range.
                if (album != null && album.getStoryList() != null && album.getStoryList().size() > Integer.valueOf(currentItem.getPlayCount())) {
                    album.getStoryList().get(Integer.valueOf(currentItem.getPlayCount())).setLike_id(currentItem.getOrder());
                }
                if (currentItem != null) {
                    tv_like.setSelected(currentItem.getOrder() != 0);
                }
                break;
            // Cycles the mode and tells the device before updating the button.
            case R.id.tv_random: // 切换顺序
                if (!DeviceManager.getInstance().isDeviceOnline(deviceId)) {
                    ToastUtils.show("设备不在线");
                    return;
                }
                switchPlayMode();
                updateRandomModeView();
                break;
        }
    }

    /**
     * Builds the random-album request: the label name, the device's child id and, when the adapter
     * has a valid play position, that song's story id, with the device index reset to "0". A null
     * choice sends nothing; the presenter's answer arrives in showAlbum.
     */
    private void applyLabel(LabelBean data) {
        HashMap<String, Object> map = new HashMap<>();
        if (data != null) {
            tv_lable.setText(data.getLabel_name());
            map.put("label", data.getLabel_name());
            if (adapter.getPlayPosition() != -1 && adapter.getData().size() > adapter.getPlayPosition()) {
                currentItem = adapter.getData().get(adapter.getPlayPosition());
                DeviceManager.getInstance().getCurrentDeviceInfo().setIndex("0");
                map.put("story_id", currentItem.getId());
            }
            map.put("child_id", DeviceManager.getInstance().getDeviceIdString(deviceId));
            ((DevicePanelPresenter) getPresenter()).loadRandomAlbum(data, map);
        }
    }

    /**
     * Cycles 0 to 1, 1 to 2 and 2 to 0, then posts event 793 carrying the new mode as a string;
     * for example, mode 2 becomes 0 and posts "0".
     */
    private void switchPlayMode() {
        switch (playMode) {
            case 0:
                playMode = 1;
                break;
            case 1:
                playMode = 2;
                break;
            case 2:
                playMode = 0;
                break;
        }
        EventBus.getDefault().post(new DeviceEvent(793, String.valueOf(playMode)));
    }


    @Override
    public void onItemChildClick(BaseRecyclerAdapter adp, View view, int position) {
        // Ignores taps on positions past the end of the list, such as a row that was just removed.
        if (adapter == null || adapter.getData() == null || position > adapter.getData().size() - 1) {
            return;
        }
        Song item = adapter.getData().get(position);
        switch (view.getId()) {
            // Deleting requires login. The row is removed locally first, and requestPlayItem then
            // sends the matching delete request for the album's type.
            case R.id.iv_delete:
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }
                adp.removeItemSafely(position);
                requestPlayItem(item);
                break;
            case R.id.iv_play:
                if (DeviceManager.getInstance().isDeviceOnline(null)) {
                    if (currentItem == null) {
                        isAlbumPlaying = true;
                        setControlsVisible(isAlbumPlaying);
                    }
                    // When the tap switches to a different song, DeviceManager first gets a new
                    // DeviceInfoBean built from deviceId, "0" and the song's quality.
                    if (currentItem != null && currentItem.getId() != item.getId()) {
                        DeviceManager.getInstance().updateDeviceInfo(DeviceEventType.AUDIO_ACT_GET_PLAYING_PROGRESS, new DeviceInfoBean(deviceId, "0", (item.getQuality() + "")), "");
                    }
                    currentItem = item;
                    // Posts event 789 with the song and its row position, then records this album
                    // as the device's album.
                    EventBus.getDefault().post(new DeviceEvent(789, item, position));
                    DeviceManager.getInstance().putAlbum(deviceId, album);
                } else {
                    ToastUtils.show("设备不在线");
                }
                break;
        }
    }

    /**
     * The enter animation is set before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.overridePendingTransition(R.anim.activity_open_enter_bottom2top, R.anim.activity_null_anim);
        super.onCreate(savedInstanceState);
    }

    /**
     * The exit animation is set after super.finish so that it applies to this closing.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_null_anim, R.anim.activity_close_exit_bottom2top);
    }

    /**
     * The label row is shown only for a non-empty list, with the album's random label as the
     * current text.
     */
    @Override
    public void showLabels(List<LabelBean> data) {
        if (data != null && data.size() > 0) {
            tv_lable.setText(album.getRandom_label());
            ll_lable.setVisibility(View.VISIBLE);
            this.labels = data;
        } else {
            ll_lable.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the delete call by album type: collected, liked and recent albums each have their
     * own presenter call, and every other type goes through deleteSystemStory.
     */
    private void requestPlayItem(Song item) {
        if (album.getItemType() == AlbumBean.COLLECT) {
            ((DevicePanelPresenter) getPresenter()).deleteCollectedStory("" + album.getAlbum_id(), item.getId() + "");
        } else if (album.getItemType() == AlbumBean.LIKE) {
            ((DevicePanelPresenter) getPresenter()).unlikeStory(Integer.valueOf((int) item.getId()));
        } else if (album.getItemType() == AlbumBean.RECENT) {
            ((DevicePanelPresenter) getPresenter()).deleteRecentStory("" + album.getAlbum_id(), item.getId() + "");
        } else {
            HashMap map = new HashMap<>();
            // Only random and sleep albums add an album_type; other system albums send just the
            // child id and the story id.
            switch (album.getItemType()) {
                case AlbumBean.RANDOM:
                    map.put("album_type", "random");
                    break;
                case AlbumBean.SLEEP:
                    map.put("album_type", "sleep");
                    break;
            }
            map.put("child_id", DeviceManager.getInstance().getDeviceIdString(null));
            map.put("story_id", item.getId() + "");
            ((DevicePanelPresenter) getPresenter()).deleteSystemStory(map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Event code 132 adds the event's story to the random album
     * through addSystemStory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayListEvent event) {
        if (event.getCode() == 132) {
            HashMap map = new HashMap<>();
            map.put("album_type", "random");
            map.put("child_id", DeviceManager.getInstance().getDeviceIdString(null));
            map.put("story_id", event.getId() + "");
            ((DevicePanelPresenter) getPresenter()).addSystemStory(map);
        }
    }

    @Override
    public void onStoryAdded() {
        ToastUtils.show("添加成功");
    }

    /**
     * Presenter confirmation of a like; it marks the current song as liked and posts event 804.
     */
    @Override
    public void onLiked() {
        if (currentItem != null) {
            currentItem.setOrder(1);
        }
        tv_like.setSelected(currentItem.getOrder() != 0);
        EventBus.getDefault().post(new DeviceEvent(804));
    }

    @Override
    public void onUnliked() {
        if (currentItem != null) {
            currentItem.setOrder(0);
            tv_like.setSelected(currentItem.getOrder() != 0);
        }
        EventBus.getDefault().post(new DeviceEvent(804));
    }

    /**
     * A returned intent can carry the like state under extra_data; when the extra is absent, the
     * current selection is kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            tv_like.setSelected(data.getBooleanExtra("extra_data", tv_like.isSelected()));
        }
    }

    /**
     * Device callbacks: an album update shows the controls when the device's current album matches
     * this one by type, or by id when the device album's type is 0, COLLECT or RECENT. Progress
     * reports rerun updateProgress, and play and pause events update the button.
     */
    @Override
    public void onDeviceStateChanged(DeviceEventType deviceEventType, String device, DeviceInfoBean deviceInfoBean, String message) {
        switch (deviceEventType) {
            case UPDATE_DEVICE_ALBUM:  // 专辑更新了
                if ((album != null && album.getItemType() == DeviceManager.getInstance().getCurrentAlbum().getItemType())
                        || (album != null && album.getId() == (DeviceManager.getInstance().getCurrentAlbum().getId()) && (DeviceManager.getInstance().getCurrentAlbum().getItemType() == 0
                        || DeviceManager.getInstance().getCurrentAlbum().getItemType() == AlbumBean.COLLECT
                        || DeviceManager.getInstance().getCurrentAlbum().getItemType() == AlbumBean.RECENT))) {
                    setControlsVisible(true);
                }
                break;
            case AUDIO_ACT_GET_PLAYING_PROGRESS:
                updateProgress();
                break;
            case AUDIO_ACT_PLAY:
                updatePlayButton(deviceEventType);
                break;
            case AUDIO_ACT_PAUSE:
                updatePlayButton(deviceEventType);
                break;
        }
    }

    /**
     * Rows are redrawn so the list reflects the new state; the button shows pause only for a play
     * event.
     */
    private void updatePlayButton(DeviceEventType deviceEventType) {
        adapter.notifyDataSetChanged();
        iv_play_control.setSelected(deviceEventType == DeviceEventType.AUDIO_ACT_PLAY);
        iv_play_control.setImageResource(deviceEventType == DeviceEventType.AUDIO_ACT_PLAY ? R.drawable.ic_pause_large : R.drawable.iv_play_lager);
    }
}
