/*
 * Shows one album's detail screen: it reads the album id, background color and cover url from the
 * launching intent, asks an AlbumPresenter for the album, and renders the result through showAlbum
 * into the header, story list and HTML description. Header taps go through onClick either to the
 * presenter (collect, uncollect, share) or straight to ApiClient (queue or play the album). The
 * presenter's callbacks update the loaded album and the favorite controls, and collect results go
 * back to the caller through setResult. Between onResume and onPause the activity listens either
 * to the local MusicPlayer or to the DeviceManager, depending on whether a device is current.
 */
package com.dorrivex.mituan.ui.play.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.AppUtils;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.PlayerCallback;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.NewListIdBean;
import com.dorrivex.mituan.bean.ShareBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.VipBean;
import com.dorrivex.mituan.network.ActivityObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;
import com.dorrivex.mituan.widget.dialog.StoryControlDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class AlbumDetailActivity extends BaseAppActivity implements View.OnClickListener, PlayerCallback, DeviceManager.DeviceStateListener, AlbumContract.Display {

    @BindView(R.id.mToolbar) Toolbar mToolbar;
    @BindView(R.id.mCollapsingToolbar) CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.ll_top_button) LinearLayout llTopButton;
    @BindView(R.id.mAppBarLayout) AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_cover) ImageView iv_cover;
    @BindView(R.id.iv_album_background) ImageView iv_album_background;
    @BindView(R.id.tv_album_title) TextView tvAlbumTitle;
    @BindView(R.id.tv_desc) TextView tv_desc;
    @BindView(R.id.tv_fav) TextView tv_fav;
    @BindView(R.id.iv_fav) ImageView iv_fav;
    @BindView(R.id.ll_fav) LinearLayout ll_fav;
    @BindView(R.id.ll_bottom) LinearLayout ll_bottom;

    @BindView(R.id.tv_like) TextView tv_like;

    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.mWebView) WebView mWebView;

    /**
     * iv_play and tv_play share one onClick case and both start album playback.
     */
    @BindView(R.id.iv_play) protected ImageView iv_play;
    @BindView(R.id.tv_play) protected TextView tv_play;
    @BindView(R.id.tv_play1) protected  TextView tv_play1;

    /**
     * Holds the album's stories; showAlbum refills it, and tapping a row opens a
     * StoryControlDialog for that story.
     */
    private StoryAdapter storyAdapter;

    /**
     * Last album passed to showAlbum, null until the presenter responds; the collect callbacks and
     * device events change it in place, and onResume renders it again.
     */
    private AlbumBean album;

    private UserBean user;

    /**
     * Album id from the "data" extra, 0 when the extra is missing; used for presenter requests,
     * queueing, sharing and the cancel-collect result.
     */
    private int albumId;

    /**
     * True when onResume subscribed to MusicPlayer callbacks, false when it subscribed to device
     * events instead.
     */
    private boolean listeningToPlayer;

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Launches the screen for a result with request code 888; the context must be an Activity
     * because of the cast, and the caller later gets result code 1 or 2 with the album id under
     * "albume_id".
     */
    public static void start(Context context, View view, int id, String color, String url) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("bg_color", color);
        intent.putExtra("extra_url", url);
        ((Activity) context).startActivityForResult(intent, 888);
    }

    @Override
    protected void initialize() {

        StatusBarUtil.setTransparentForImageView(this, mToolbar);

        user = SessionCache.getUser();
        // VipDialog, opened from this album's vip stories, reads the price plans cached under "vip_price".
        ApiFactory.create(ApiService.class).vip()
                .compose(new ActivityObserver(this))
                .subscribe(new SuccessCallback<VipBean>() {
                    @Override
                    public void onSuccess(VipBean data) {
                        SpUtils.put("vip_price", data);
                    }
                });

        setSupportActionBar(mToolbar);

        ((AppCompatRatingBar) findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any rating change, whether from the user or not, only shows a not-yet-available
                // toast; the rating is never sent anywhere.
                ToastUtils.show("功能暂未开放，敬请期待");
            }
        });

        //设置收缩时的标题字体
        mCollapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        // Applies the caller's color before the album loads; a missing or unparsable color throws,
        // the exception is swallowed, and the default background stays.
        try {
            iv_album_background.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bg_color")));
        } catch (Exception e) {
        }

        // The like button is gone from the layout, so its click binding cannot be reached from the
        // screen.
        tv_like.setVisibility(View.GONE);

        DensityUtils.dp2px(getContext(), 265);

        StatusBarUtil.getStatusBarHeight();

        getResources().getDimensionPixelSize(R.dimen.actionbarSize);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            }
        });


        // Falls back to 0 when the extra is missing, and that id is still sent to the presenter.
        albumId = getIntent().getIntExtra("data", 0);

        // Shows the caller's cover url at once; showAlbum later replaces it with the album
        // thumbnail, and both loads fall back to the bundled cover.
        ImageLoadUtils.loadImageWithError(iv_cover, getIntent().getStringExtra("extra_url"), R.drawable.album_cover);

        storyAdapter = new StoryAdapter(R.layout.item_story_list_style);


        tv_play.setText("立即播放专辑");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(storyAdapter);

        // Tapping a row and tapping its play icon both open the same control dialog for that
        // story.
        storyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoryControlDialog.newInstance(storyAdapter.getItem(position)).show(getSupportFragmentManager());
            }
        });

        storyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_play:

                        StoryControlDialog.newInstance(storyAdapter.getItem(position)).show(getSupportFragmentManager());
                        break;
                }
            }
        });

        // The web view and adapter are set up before the album request below, because showAlbum
        // writes into both.
        AppUtils.setupWebView(mWebView);

        ((AlbumPresenter) getPresenter()).loadAlbumDetail(albumId);
    }

    @OnClick({
            R.id.ll_fav,
            R.id.tv_like,
            R.id.tv_share,
            R.id.iv_play,
            R.id.tv_play,
            R.id.iv_add_album,
            R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_album:
                // 专辑插在当前播放的故事（或列表最后一个）之后
                long nextToStoryId = 0;
                // Picks the anchor story from the local player when no device is current,
                // otherwise from the device. For example, a local playlist with ids 5, 9, 12 and
                // no current song gives 12, a current song with id 7 gives 7, and an empty
                // playlist or empty device state leaves 0.
                if (DeviceManager.getInstance().hasNoCurrentDevice()) {
                    if (MusicPlayer.getInstance().getCurrentSong() == null) {
                        if (MusicPlayer.getInstance().getPlaylist() != null && MusicPlayer.getInstance().getPlaylist().getSongs() != null && MusicPlayer.getInstance().getPlaylist().getSongs().size() > 0) {
                            nextToStoryId = MusicPlayer.getInstance().getPlaylist().getSongs().get(MusicPlayer.getInstance().getPlaylist().getSongs().size() - 1).getId();
                        }
                    } else {
                        nextToStoryId = MusicPlayer.getInstance().getCurrentSong().getId();
                    }
                } else {
                    if (DeviceManager.getInstance().getPlayer("") != null) {
                        nextToStoryId = DeviceManager.getInstance().getPlayer("").getId();
                    } else if (DeviceManager.getInstance().getAlbum("") != null && DeviceManager.getInstance().getAlbum("").getStoryList() != null && DeviceManager.getInstance().getAlbum("").getStoryList().size() > 0) {
                        nextToStoryId = DeviceManager.getInstance().getAlbum("").getStoryList().get(DeviceManager.getInstance().getAlbum("").getStoryList().size() - 1).getId();
                    }
                }
                // Sends the album id, the anchor story and the device id string; this path has no
                // login check, and on success it shows a toast and posts an app state event.
                ApiClient.getInstance().addAlbumToList(ParamsBuilder.create()
                        .put("album_type", "random")
                        .put("album_id", albumId)
                        .put("next_to_story_id", nextToStoryId)
                        .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                        .build(), this, new ApiObserver() {
                    @Override
                    public void onApiSuccess(ResultBean bean) {
                        ToastUtils.show("添加成功");
                        App.getAppInstance().postStateEvent();
                    }
                });
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_share:
                // Sharing needs a logged-in user, as do favorite and play below; without one the
                // login screen opens and no request is made.
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }
                ((AlbumPresenter) getPresenter()).loadShareInfo("album", albumId + "");
                break;
            // Of these three ids, only ll_fav is in this activity's @OnClick list.
            case R.id.ll_fav:
            case R.id.tv_fav:
            case R.id.iv_fav:
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }
                // A like_id of 0 means not collected, so the tap collects. Any other value, or an
                // album that is still null because it hasn't loaded, sends the uncollect request.
                if (album != null && album.getLike_id() == 0) {
                    ((AlbumPresenter) getPresenter()).likeAlbum(albumId + "", "");
                } else {
                    ((AlbumPresenter) getPresenter()).unlikeAlbum(albumId + "");
                }

                break;
            case R.id.tv_play:
            case R.id.iv_play:
                if (SessionCache.getUser() == null) {
                    LoginActivity.start(getContext());
                    return;
                }
                // Without a loaded album there is no album id to queue, so the tap is ignored.
                if (album == null)
                    return;

                // The toast appears before the request is sent, so it shows even if the request
                // later fails.
                ToastUtils.show("播放成功");
                // Unlike the add button, this sends album.getId() and no next_to_story_id; on
                // success it posts a state event and marks playback as requested on the
                // MusicPlayer.
                ApiClient.getInstance().addAlbumToList(ParamsBuilder.create()
                        .put("album_type", "random")
                        .put("album_id", album.getId())
                        .put("child_id", DeviceManager.getInstance().getDeviceIdString(""))
                        .build(), this, new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        App.getAppInstance().postStateEvent();
                        MusicPlayer.getInstance().setPlaybackRequested(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
                break;
        }

    }


    public AlbumPresenter newPresenter() {
        return new AlbumPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Chooses the event source once per resume: the local player when no device is current,
        // otherwise the device manager.
        listeningToPlayer = DeviceManager.getInstance().hasNoCurrentDevice();
        if (listeningToPlayer) {
            MusicPlayer.getInstance().addCallback(this);
        } else {
            DeviceManager.getInstance().addDeviceListener(this);
        }

        // Renders the cached album again on every resume; on the first resume album is still null
        // and showAlbum returns at once.
        showAlbum(album);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the source chosen in onResume, so the listener added there is removed here.
        if (listeningToPlayer) {
            MusicPlayer.getInstance().removeCallback(this);
        } else {
            DeviceManager.getInstance().removeDeviceListener(this);
        }
    }

    @Override
    public void onUserReloaded() {

    }

    @Override
    public void showAlbum(AlbumBean album) {

        // Null input, as on the first onResume, leaves the screen untouched.
        if (album == null)
            return;

        this.album = album;

        try {
            // The same swallowed-failure rule as in initialize applies: a bad album color keeps
            // the previous background.
            iv_album_background.setBackgroundColor(Color.parseColor(album.getBgcolor()));
        } catch (Exception e) {
        }

        tvAlbumTitle.setText(album.getTitle());

        ll_fav.setVisibility(View.VISIBLE);

        // The collected state comes from like_id, the same test onClick uses to choose collect or
        // uncollect.
        updateFavState(album.getLike_id() != 0);

        storyAdapter.setNewData(album.getStoryList());

        ImageLoadUtils.loadImageWithError(iv_cover, album.getThumb(), R.drawable.album_cover);

        // The description is loaded as HTML behind a style rule that gives every element 15px grey
        // text; with a null base URL the page loads as about:blank.
        mWebView.loadDataWithBaseURL(null, "<style>* {font-size:15px;color:#666666;} </style>" + album.getDescription(), "text/html", "UTF-8", null);
    }

    @Override
    public void onCollectSuccess(NewListIdBean bean) {

        // Result code 1 tells the launching screen the album was collected.
        setResult(1, new Intent().putExtra("albume_id", album.getAlbum_id()));
        try {
            tv_fav.setSelected(true);
            // Marks the album as collected, since any non-zero like_id counts. The list type is
            // the part of the new list id before the first underscore, so an id "a_42" gives "a".
            // A failure here is printed, and the favorite controls are still switched on.
            album.setIs_collect("1");
            album.setLike_id(100);
            album.setList_id(bean.getNew_list_id());
            album.setList_type(bean.getNew_list_id().split("_")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateFavState(true);
        ToastUtils.show("收藏专辑成功");
        App.getAppInstance().postStateEvent();
    }

    @Override
    public void onCancelCollectSuccess() {
        // Result code 2 reports the uncollect; this uses albumId, so it works even when album is
        // null.
        setResult(2, new Intent().putExtra("albume_id", albumId));
        if (album != null)
            album.setLike_id(0);
        ToastUtils.show("取消收藏专辑成功");
        tv_fav.setSelected(false);
        if (album != null)
            album.setIs_collect("0");
        updateFavState(false);
        App.getAppInstance().postStateEvent();
    }


    /**
     * Keeps the selected state of the container, icon and label, and the label text, in step;
     * showAlbum and both collect callbacks all go through here.
     */
    private void updateFavState(boolean isFav) {
        ll_fav.setSelected(isFav);
        iv_fav.setSelected(isFav);
        tv_fav.setSelected(isFav);
        tv_fav.setText(isFav ? "取消收藏" : "收藏");
    }

    /**
     * Share callbacks: an error shows the throwable's message, a cancel shows a notice, and start
     * and result do nothing.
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
    public void showShare(ShareBean bean) {
        // Builds a web share from the presenter's ShareBean, adding a thumbnail only when an image
        // url is present, and the share panel offers only the QQ and WEIXIN targets.
        UMWeb web = new UMWeb(bean.getLink());
        web.setTitle(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            web.setThumb(new UMImage(getContext(), bean.getImgUrl()));
        }
        web.setDescription(bean.getDesc());
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN).setCallback(shareListener).open();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType eventType, String deviceId, DeviceInfoBean deviceInfoBean, String errorMsg) {
        // Reached only while a device was current at resume; every event type except
        // UPDATE_DEVICE_ALBUM is ignored.
        switch (eventType) {
            case UPDATE_DEVICE_ALBUM:
                // When the device's current album has this album's id and an item type of 0,
                // COLLECT or RECENT, its list id and type are copied into the loaded album.
                if (album != null && album.getId() == DeviceManager.getInstance().getCurrentAlbum().getId() && (DeviceManager.getInstance().getCurrentAlbum().getItemType() == 0 || DeviceManager.getInstance().getCurrentAlbum().getItemType() == AlbumBean.COLLECT || DeviceManager.getInstance().getCurrentAlbum().getItemType() == AlbumBean.RECENT)) {
                    album.setList_id(DeviceManager.getInstance().getCurrentAlbum().getList_id());
                    album.setList_type(DeviceManager.getInstance().getCurrentAlbum().getList_type());
                }

                break;
        }
    }

    /**
     * These player callbacks are registered in onResume when no device is current, but none of
     * them changes the screen.
     */
    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
    }

    @Override
    public void onSongChanged(Song song) {

    }

}
