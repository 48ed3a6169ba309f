/*
 * Shows one story's detail page and lets the user play, pause, like and share it. start opens the
 * page with the story id and a cover URL. initialize sets up the collapsing header, label grid and
 * web view, then asks the presenter for the detail, which arrives in showStoryDetail and is cached
 * in story. Play state comes from MusicPlayer in phone mode or from DeviceManager otherwise:
 * onResume registers with one of them, onPause removes the same one, and their callbacks refresh
 * the play button. Play requests leave as EventBus events, and finish returns the like state to
 * the caller.
 */
package com.dorrivex.mituan.ui.play.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.PlayerCallback;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumDeviceStatus;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.StoryDetailBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.play.label.LabelActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.FlexLayoutUtils;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.adapter.StoryLabelAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 * 故事详情页面，可播放故事
 */
public class StoryDetailActivity extends BaseAppActivity implements View.OnClickListener, PlayerCallback, DeviceManager.DeviceStateListener, StoryContract.Display {
    /**
     * Null until the presenter delivers a detail; onResume re-renders it and the playback
     * callbacks compare its id.
     */
    private StoryDetailBean story;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mCollapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_play)
    protected TextView tv_play;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tv_like)
    TextView tvLike;


    private StoryLabelAdapter labelAdapter;
    /**
     * Read from the start intent; loadDetail and the share request use it.
     */
    private int storyId;//当前故事id
    private UserBean user;
    /**
     * Records which source onResume registered with: true for MusicPlayer, false for
     * DeviceManager.
     */
    private boolean listeningToPlayer;


    /**
     * Only errors and cancellation show a toast; start and result are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("取消了");
        }
    };

    @Override
    public IBasePresenter createPresenter() {
        return createStoryPresenter();
    }

    /**
     * context must be an Activity, since it is cast to start the page for a result with request
     * code 22136; view becomes the shared element under the transition name from resources.
     */
    public static void start(Context context, View view, int id, String url) {
        Intent intent = new Intent(context, StoryDetailActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("extra_url", url);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, 22136,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        Pair.create(view, context.getString(R.string.string_transition_name1))).toBundle());
    }

    @Override
    protected void initialize() {
        com.mirkowu.statusbarutil.StatusBarUtil.setTransparentForImageView(this, mToolbar);
        setSupportActionBar(mToolbar);
        // Falls back to 0 if the extra is absent.
        storyId = getIntent().getIntExtra("data", 0);

        user = SessionCache.getUser();

        // The header image is sized to full screen width by 375dp, the same height used for
        // maxOffset below.
        ivHead.getLayoutParams().width = DensityUtils.getScreenWidth(getContext());
        ivHead.getLayoutParams().height = DensityUtils.dp2px(getContext(), 375.0F);

        // Shows the cover passed by the caller at once; showStoryDetail replaces it with the
        // detail's thumbnail.
        ImageLoadUtils.loadImageWithError(ivHead, getIntent().getStringExtra("extra_url"), R.drawable.album_cover);

        //头图高度减去状态栏和标题栏高度，即折叠前可滚动的最大距离
        final float maxOffset = DensityUtils.dp2px(getContext(), 375.0F) - com.mirkowu.statusbarutil.StatusBarUtil.getStatusBarHeight() - getResources().getDimensionPixelSize(R.dimen.actionbarSize);
        // Shrinks and fades the title as the app bar collapses; i is 0 when expanded and grows
        // more negative while collapsing.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (tvTitle != null) {
                    // The factor i / maxOffset + 1 is 1 at i = 0 and 0 at i = -maxOffset; halfway,
                    // it gives 23dp height and alpha 0.5.
                    // AppBarLayout reports the offset on every layout; setting an unchanged height would lay out again, endlessly.
                    int height = (int) (DensityUtils.dp2px(getContext(), 46.0F) * (i / maxOffset + 1));
                    if (tvTitle.getHeight() != height) tvTitle.setHeight(height);
                    tvTitle.setAlpha(i / maxOffset + 1);
                }
            }
        });

        labelAdapter = new StoryLabelAdapter(R.layout.item_story_detail_label);
        labelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped label opens the label page for that label item.
                LabelActivity.start(getContext(), labelAdapter.getItem(position));
            }
        });
        mRecyclerView.setLayoutManager(FlexLayoutUtils.createFlexLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Labels get 14dp spacing to the right and below, in the flex layout set above.
                outRect.right = DensityUtils.dp2px(getContext(), 14.0F);
                outRect.bottom = DensityUtils.dp2px(getContext(), 14.0F);
            }
        });
        mRecyclerView.setAdapter(labelAdapter);

        // Default text until the detail and playback state are known.
        tv_play.setText("立即播放故事");

        mCollapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        mCollapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        AppUtils.initWebView(mWebView);

        ((StoryPresenter) getPresenter()).loadDetail(storyId);

        onPlayerReset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mode chosen here is kept for onPause, so it removes the listener added here even
        // when a device became current meanwhile.
        listeningToPlayer = DeviceManager.getInstance().isPhoneMode();
        if (listeningToPlayer) {
            MusicPlayer.getInstance().addCallback(this);
        } else {
            DeviceManager.getInstance().addDeviceListener(this);
        }
        // Re-renders the cached story so the play button reflects playback that changed while the
        // page was hidden; before the first load, story is null and nothing happens.
        showStoryDetail(story);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listeningToPlayer) {
            // Removes from the same source onResume chose, per listeningToPlayer.
            MusicPlayer.getInstance().removeCallback(this);
        } else {
            DeviceManager.getInstance().removeDeviceListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_detail;
    }


    public StoryPresenter createStoryPresenter() {
        return new StoryPresenter();
    }



    @Override
    public void showStoryDetail(StoryDetailBean bean) {
        // Guards the onResume call made before any detail has arrived.
        if (bean == null) {
            return;
        }
        // The bottom action bar is made visible once a detail is shown.
        ll_bottom.setVisibility(View.VISIBLE);
        story = bean;
        labelAdapter.setNewData(story.getLabelList());
        ImageLoadUtils.loadImageWithError(ivHead, bean.getThumb(), R.drawable.story_cover);
        tvTitle.setText(bean.getTitle());


        // The like button is selected only when is_like is exactly "1".
        tvLike.setSelected("1".equals(story.getIs_like()));

        mCollapsingToolbar.setTitle(bean.getTitle());
        // The HTML description is prefixed with an inline style setting 15px grey text, and loaded
        // with no base URL.
        mWebView.loadDataWithBaseURL(null, "<style>* {font-size:15px;color:#666666;} </style>" + story.getDescription(), "text/html", "UTF-8", null);

        if (DeviceManager.getInstance().isPhoneMode()) {
            //手机模式，比较故事id和当前音乐id
            updatePlayButton(MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING &&
                    MusicPlayer.getInstance().getCurrentSong() != null &&
                    MusicPlayer.getInstance().getCurrentSong().getId() == story.getId());

        } else {
            // In device mode the story counts as playing when device info exists, its state
            // matches the PLAY value, and its aid equals the story id as text, e.g. id 42 against
            // "42".
            updatePlayButton(DeviceManager.getInstance().getDeviceInfo() != null &&
                    EnumDeviceStatus.PLAY.getStringValue().equals(DeviceManager.getInstance().getDeviceInfo().getState()) &&
                    DeviceManager.getInstance().getDeviceInfo().getAid().equals(story.getId() + ""));
        }
    }

    /**
     * 更新播放按钮
     */
    private void updatePlayButton(boolean isPlaying) {
        // The selection of tv_play doubles as the playing flag that onClick reads to choose
        // between pause and play.
        tv_play.setText(isPlaying ? "暂停播放故事" : "立即播放故事");
        tv_play.setSelected(isPlaying);

    }

    @Override
    public void showShare(ShareBean data) {
        // The share card uses the link, title and description from data; a thumbnail is set only
        // when an image URL is present, and the panel offers QQ and WeChat.
        UMWeb web = new UMWeb(data.getLink());
        web.setTitle(data.getTitle());//标题
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            web.setThumb(new UMImage(getContext(), data.getImgUrl()));  //缩略图
        }
        web.setDescription(data.getDesc());//描述

        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .open();
    }


    @Override
    @OnClick({R.id.tv_share, R.id.iv_back, R.id.tv_like, R.id.tv_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_share:
                // Sharing requires a logged-in user; otherwise the login page opens and nothing is
                // requested.
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }
                ((StoryPresenter) getPresenter()).loadShareInfo("story", storyId + "");
                break;

            case R.id.tv_like:
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(this);
                    return;
                }

                // Sends like or unlike depending on the current selection, then flips the
                // selection right away without waiting for the request; finish reports this state
                // to the caller.
                if (!tvLike.isSelected()) {
                    ((StoryPresenter) getPresenter()).like(story.getId(), DeviceManager.getInstance().getDeviceId(null));
                } else {
                    ((StoryPresenter) getPresenter()).unlike(story.getId(), DeviceManager.getInstance().getDeviceId(null));
                }
                tvLike.setSelected(!tvLike.isSelected());
                break;

            //立即收听
            case R.id.tv_play:
                // Playing also requires login.
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }
                // Builds a Song from the story: length goes into quality, thumbnail into lyric
                // URL, summary into album, and a vip above 0 sets favorite.
                Song song = new Song();
                song.setUrl(story.getUrl());
                song.setId(story.getId());
                song.setTitle(story.getTitle());
                song.setAlbum(story.getSummary());
                song.setName("随便听听");
                song.setArtist(story.getTitle());
                song.setQuality(story.getLength());
                song.setLyricUrl(story.getThumb());
                song.setDownloaded(true);
                song.setLocked(tv_play.isSelected());//是否播放状态
                // 1 when is_like is "1", otherwise 0, null included, the same rule as tvLike.
                song.setOrder("1".equals(story.getIs_like()) ? 1 : 0);
                song.setFavorite(story.getVip() > 0);

                // Phone mode pauses MusicPlayer directly when playing and otherwise posts a
                // PhoneEvent with the song; device mode always posts a DeviceEvent, with the
                // song's locked flag telling whether it was playing.
                if (DeviceManager.getInstance().isPhoneMode()) {
                    if (tv_play.isSelected()) {
                        MusicPlayer.getInstance().pause();
                    } else {
                        EventBus.getDefault().post(new PhoneEvent(121, song));
                    }
                    // Both branches flip the button immediately; onSongChanged or
                    // onDeviceStateChanged can later set it from the real state.
                    updatePlayButton(!tv_play.isSelected());
                } else {
                    updatePlayButton(!tv_play.isSelected());
                    EventBus.getDefault().post(new DeviceEvent(121, song, 0));
                }
                break;

        }
    }


    @Override
    public void onDeviceStateChanged(DeviceEventType eventType, String deviceId, DeviceInfoBean device, String hmNo) {
        // Only play and pause events change the button, by asking DeviceManager whether the
        // current device plays this story's id; other event types are ignored.
        switch (eventType) {
            case AUDIO_ACT_PLAY:
            case AUDIO_ACT_PAUSE:
                updatePlayButton(story != null &&
                        DeviceManager.getInstance().isAidPlaying(story.getId() + "", DeviceManager.getInstance().getCurrentDevice()));
                break;
        }
    }

    @Override
    public void finish() {
        // Returns the like state under extra_data with RESULT_OK on every exit, which reaches the
        // opener through the 22136 request made in start.
        Intent intent = new Intent();
        intent.putExtra("extra_data", tvLike.isSelected());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onSongChanged(Song song) {
        // Uses the same phone-mode test as showStoryDetail, guarded for a song change that arrives
        // before any detail.
        updatePlayButton(story != null &&
                MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING &&
                MusicPlayer.getInstance().getCurrentSong() != null &&
                MusicPlayer.getInstance().getCurrentSong().getId() == story.getId());
    }


    @Override
    public void onUserReloaded() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {

    }

    public void onPlayerReset() {
    }


}
