/*
 * Shows one story in a popup with its cover, title, a like toggle, a play/pause button and a
 * button that queues the story to play next. The story is stored in the fragment arguments and
 * read back in initialize. initialize also chooses the mode: with no current device the controls
 * act on the local MusicPlayer; otherwise they act on the current device through DeviceManager and
 * DeviceEvent. Like, un-like and queue requests go to ApiService through ApiFactory and post an
 * app state event when they succeed. Like clicks also notify an optional StoryListener.
 */
package com.dorrivex.mituan.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.SessionCache;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class StoryControlDialog extends BaseDialogFragment {

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_like)
    TextView tv_like;
    /**
     * Set by the constructor and then replaced in initialize by the copy held in the arguments;
     * every click handler reads it, so it must be non-null after initialize.
     */
    StoryBean story;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.tv_next)
    TextView tv_next;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }


    /**
     * Holds true when DeviceManager reports no current device, so true means local mode here; it
     * is set once in initialize and picks how the play button state is worked out.
     */
    boolean playing;

    /**
     * The system re-creates the dialog through this constructor; the story then comes from the
     * arguments that newInstance set.
     */
    public StoryControlDialog() {
    }

    public StoryControlDialog(StoryBean story) {
        this.story = story;
    }

    /**
     * The story goes both to the constructor and into the arguments under "story"; initialize
     * keeps the argument copy, which also lets an instance made through the empty constructor
     * recover it.
     */
    public static StoryControlDialog newInstance(StoryBean story) {
        Bundle args = new Bundle();
        args.putSerializable("story", story);
        StoryControlDialog fragment = new StoryControlDialog(story);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initialize() {
        // Requires the arguments set by newInstance; the story read here replaces whatever the
        // constructor stored.
        story = (StoryBean) getArguments().getSerializable("story");
        setPlaying(DeviceManager.getInstance().hasNoCurrentDevice());
        ImageLoadUtils.loadImage(iv_cover, story.getThumb());
        tv_name.setText(story.getTitle());
        // A positive like id means liked; from here on the selected state of tv_like is the like
        // state that onClick reads and flips.
        tv_like.setSelected(story.getLike_id() > 0);


        // Local mode: the button shows pause only when MusicPlayer's playback state equals 3 and
        // its current song has this story's id; a current song with any other id, or none, leaves
        // the play label.
        if (isPlaying()) {
            setPlayButtonState(MusicPlayer.getInstance().getPlaybackState()==3
                    && MusicPlayer.getInstance().getCurrentSong()!=null
                    &&MusicPlayer.getInstance().getCurrentSong().getId() ==story.getId());
        } else {
            // Device mode: asks DeviceManager whether this story's id, turned into a string, is
            // playing on the current device id.
            setPlayButtonState(story!=null && com.dorrivex.mituan.device.DeviceManager.getInstance().isAidPlaying( story.getId()+"",com.dorrivex.mituan.device.DeviceManager.getInstance().getCurrentDeviceId()));
        }

    }

    @Override
    protected void initContentView() {
        // Returns early when the fragment is not attached, because getDialog() and getContext()
        // are used below.
        if (!isAdded()){
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // Width is four fifths of the screen: a 1080 px screen gives 1080 * 4 / 5 = 864 px,
        // multiplying before dividing so the integer result stays close.
        getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 4 / 5;
        // -2 is the value of WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the
        // content.
        getDialog().getWindow().getAttributes().height = -2;
        setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }


    /**
     * One handler for the three buttons, wired through the view binding; like and play need a
     * logged-in user, while queueing next does not check for one.
     */
    @OnClick({R.id.tv_like, R.id.tv_next, R.id.tv_play})
    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_like:  {
                // Without a user the login screen opens, and neither the story nor the button
                // changes.
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }
                // Selected means liked, so this branch un-likes. The story's like id is cleared
                // before the request is sent, the button flips at the end of this case, and
                // onError sets both back to liked.
                if (tv_like.isSelected()) {
                    story.setLike_id(0);
                    ApiFactory.create(ApiService.class)
                            .unLike(ParamsBuilder.newBuilder().put("story_id", story.getId()).put("child_id", com.dorrivex.mituan.device.DeviceManager.getInstance().getDeviceIdString("")).build())
                            .compose(new LoadingObserver(this, false))
                            .subscribe(new SuccessCallback<NewListIdBean>() {
                                @Override
                                public void onSuccess(NewListIdBean bean) {
                                    ToastUtils.show("已取消喜欢");
                                    App.getAppInstance().postStateEvent();
                                    // Notified only after a successful un-like, always with false.
                                    if (likeStateListener != null) {
                                        likeStateListener.onLikeChanged(false);
                                    }
                                }

                                @Override
                                public synchronized void onError(Throwable e) {
                                    super.onError(e);
                                    story.setLike_id(1);
                                    tv_like.setSelected(true);
                                }
                            });

                    // StoryListener is called as soon as the request is sent, not when it
                    // succeeds, so it can see a change that onError later reverts.
                    if(storyListener != null){
                        storyListener.onStoryUnliked(story);
                    }


                } else {
                    // Mirrors the un-like branch: like id 1 is set before sending, and onError
                    // puts it back to 0 and clears the button.
                    story.setLike_id(1);
                    ApiFactory.create(ApiService.class)
                            .like(ParamsBuilder.newBuilder().put("story_id", story.getId()).put("child_id", com.dorrivex.mituan.device.DeviceManager.getInstance().getDeviceIdString("")).build())
                            .compose(new LoadingObserver(this, false))
                            .subscribe(new SuccessCallback<NewListIdBean>() {
                                @Override
                                public void onSuccess(NewListIdBean data) {
                                    ToastUtils.show("喜欢成功");
                                    App.getAppInstance().postStateEvent();
                                    story.setLike_id(1);
                                }

                                @Override
                                public synchronized void onError(Throwable e) {
                                    super.onError(e);
                                    story.setLike_id(0);
                                    tv_like.setSelected(false);
                                }
                            });
                    if(storyListener != null){
                        storyListener.onStoryLiked(story);
                    }
                }

                // Flips the button for either branch; the error callbacks set an explicit value
                // instead of toggling, so a failure always lands on the previous state.
                tv_like.setSelected(!tv_like.isSelected());
                break;
            }
            case R.id.tv_next: {
                // Finds the story id to queue after, or 0 when nothing is found. Local mode uses
                // the current song, else the last song of the playlist. Device mode uses the
                // device player's item, else the last story of the device album. For example, a
                // playlist with ids 4, 9, 12 and no current song gives 12.
                long id = 0;
                if (DeviceManager.getInstance().hasNoCurrentDevice()) {//本地播放
                    if (MusicPlayer.getInstance().getCurrentSong() == null) {
                        if (MusicPlayer.getInstance().getPlaylist() != null && MusicPlayer.getInstance().getPlaylist().getSongs() != null && MusicPlayer.getInstance().getPlaylist().getSongs().size() > 0) {
                            id = MusicPlayer.getInstance().getPlaylist().getSongs().get(MusicPlayer.getInstance().getPlaylist().getSongs().size() - 1).getId();
                        }
                    } else {
                        id = MusicPlayer.getInstance().getCurrentSong().getId();
                    }
                } else {
                    if (DeviceManager.getInstance().getPlayer("") != null) {
                        id = DeviceManager.getInstance().getPlayer("").getId();
                    } else if (DeviceManager.getInstance().getAlbum("") != null && DeviceManager.getInstance().getAlbum("").getStoryList() != null && DeviceManager.getInstance().getAlbum("").getStoryList().size() > 0){
                        id = DeviceManager.getInstance().getAlbum("").getStoryList().get(DeviceManager.getInstance().getAlbum("").getStoryList().size() - 1).getId();
                    }
                }
                // The request asks to add this story after the id found above, with album_type
                // "random" and play_now 0.
                HashMap<String, Object> map = new HashMap<>();
                map.put("album_type", "random");
                map.put("story_id", story.getId());
                map.put("next_to_story_id", id);
                map.put("child_id", com.dorrivex.mituan.device.DeviceManager.getInstance().getDeviceIdString(""));
                map.put("play_now", 0);
                ApiFactory.create(ApiService.class)
                        .systemStoryAdd(map)
                        .compose(new LoadingObserver(this))
                        .subscribe(new SuccessCallback<NewListIdBean>() {
                            @Override
                            public void onSuccess(NewListIdBean data) {

                                ToastUtils.show("已添加到播放列表的下一曲播放");
                                App.getAppInstance().postStateEvent();

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The state event is posted on failure too, so listeners refresh
                                // whether or not the story was queued.
                                App.getAppInstance().postStateEvent();
                            }
                        });

                break;
            }
            case R.id.tv_play: {
                // Play needs a logged-in user; without one the login screen opens and no event is
                // posted.
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }

                // Story fields are copied into a Song, several under other names: summary to
                // album, length to quality, thumb to lyric url, like id to order, vip to favorite.
                // Readers of this Song must map them the same way.
                Song music = new Song();
                music.setUrl(story.getUrl());
                music.setId(story.getId());
                music.setTitle(story.getTitle());
                music.setAlbum(story.getSummary());
                music.setName("随便听听");
                music.setArtist(story.getTitle());
                music.setQuality(story.getLength());
                music.setLyricUrl(story.getThumb());
                music.setDownloaded(true);
                // Locked carries the button's selected state at click time, so whoever receives
                // the Song can see whether it was shown as playing.
                music.setLocked(tv_play.isSelected());

                music.setOrder(Integer.valueOf(story.getLike_id()));
                music.setFavorite(story.getVip() > 0);


                if (DeviceManager.getInstance().hasNoCurrentDevice()) {
                    // Selected means playing. Pause locally; otherwise hand the song to the phone
                    // player through EventBus.
                    if (tv_play.isSelected()) {
                        MusicPlayer.getInstance().pause();
                        ToastUtils.show("已暂停");
                    } else {
                        ToastUtils.show("播放成功");
                        EventBus.getDefault().post(new PhoneEvent(121, music));
                    }
                    // The button flips right after the action, without waiting for any playback
                    // state.
                    setPlayButtonState(!tv_play.isSelected());
                } else {
                    // Device mode flips the button first and posts the same DeviceEvent with code
                    // 121 and 0 whether the button was selected or not.
                    setPlayButtonState(!tv_play.isSelected());
                    EventBus.getDefault().post(new DeviceEvent(121, music, 0));
                }

                break;
            }


        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

     /**
      * Callbacks for like clicks, fired as the request is sent, with the story's like id already
      * changed.
      */
     public interface StoryListener{
        void onStoryUnliked(StoryBean storyBean);
        void onStoryLiked(StoryBean storyBean);
    }

    StoryListener storyListener;

    public void setStoryListener(StoryListener storyListener){
        this.storyListener = storyListener;
    }

    /**
     * Keeps the label and the selected state together; the play click reads selected as "currently
     * shown as playing".
     */
    private void setPlayButtonState(boolean isPlaying){
        tv_play.setText(isPlaying ?"暂停播放" : "立即播放");
        tv_play.setSelected(isPlaying);
    }

    StoryControlDialog.LikeStateListener likeStateListener;
    public interface LikeStateListener{
        void onLikeChanged(boolean isLike);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_story_control;
    }
}
