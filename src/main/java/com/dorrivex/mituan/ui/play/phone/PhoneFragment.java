/*
 * Shows the phone play screen as a list of albums built from a StoryPlayBean, and keeps the shared
 * MusicPlayer singleton's playlist in step with that list. Data comes from
 * PhonePresenter.loadStoryPlayList, which runs on lazy load, on refresh and on some events, and at
 * start from the copy cached under "phone_data_1". Each arrival goes through showStoryPlay, which
 * rebuilds albums, prepares the player's playlist from the random album and refreshes rows. Row
 * taps, EventBus PhoneEvents and player callbacks mostly lead to toggleAlbum, startAlbum or a
 * plain redraw. The SpUtils keys "current_album", "current_play_song" and "immediate_play_song"
 * are the shared state that tells these paths which album and song are active.
 */
package com.dorrivex.mituan.ui.play.phone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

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
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.Playlist;
import com.dorrivex.mituan.audio.PlaylistBuilder;
import com.dorrivex.mituan.audio.PlayerCallbackAdapter;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.bean.StoryPlayBean;
import com.dorrivex.mituan.event.IndexEvent;
import com.dorrivex.mituan.event.PanelEvent;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.ui.activity.LasterStoryActivity;
import com.dorrivex.mituan.ui.activity.PlayActivity;
import com.dorrivex.mituan.ui.fragment.BasePhoneDeviceFragment;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneFragment extends BasePhoneDeviceFragment<IBasePresenter> implements MusicPlayer.PlayModeListener, PhoneContract.Display {
    /**
     * First album of the server's new list from the last showStoryPlay; the more button does
     * nothing while this is still null.
     */
    private AlbumBean lasterAlbum;

    @Override
    public IBasePresenter createPresenter() {
        // Later code casts getPresenter() to PhonePresenter, so this has to keep returning that
        // type.
        return newPresenter();
    }

    public static PhoneFragment newInstance() {
        Bundle args = new Bundle();
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PhonePresenter newPresenter() {
        return new PhonePresenter();
    }

    /**
     * Redraws every album row on any song or playback-state change so the play and pause icons
     * follow the player; added in initEventAndData and removed in onDestroy.
     */
    private PlayerCallbackAdapter songListener = new PlayerCallbackAdapter() {

        @Override
        public void onSongChanged(Song song) {
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Both listeners are added before albumAdapter is created, which is why every callback
        // checks the adapter for null.
        MusicPlayer.getInstance().addCallback(songListener);
        MusicPlayer.getInstance().addModeListener(this);
        albumAdapter = new AlbumAdapter(albums);
        // 展开专辑或者单曲
        albumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    return;
                }
                AlbumBean album = (AlbumBean) adapter.getData().get(position);
                // An album with no stories shows a toast instead of expanding.
                if (album == null || album.getStoryList() == null || album.getStoryList().size() <= 0) {
                    ToastUtils.show("暂无内容");
                    return;
                }
                // Only the random album expands or collapses on a row tap; taps on other types
                // have no effect.
                if (album.getItemType() == AlbumBean.RANDOM) {
                    album.setShowSubList(!album.isShowSubList());
                    albumAdapter.notifyDataSetChanged();
                }
            }
        });

        albumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The user is reloaded from the session on each child click, and
                // playAlbumImmediately later reads its VIP flag.
                user = SessionCache.getUser();
                // Positions past the end are ignored, e.g. position 3 on a three-item list fails
                // because 3 > 3 - 1.
                if (adapter.getData() == null || adapter.getData().size() == 0 || position > adapter.getData().size() - 1) {
                    return;
                }
                AlbumBean album = (AlbumBean) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.iv_play:
                    case R.id.fl_play:
                    case R.id.iv_cover:
                        // With stories the album is toggled; an empty album only pauses what is
                        // playing, or shows a toast when nothing is playing.
                        if (album.getStoryList() != null && album.getStoryList().size() > 0) {
                            toggleAlbum(album);
                        } else {
                            if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                                MusicPlayer.getInstance().pause();
                            } else {
                                ToastUtils.show("暂无内容");
                            }
                        }
                        break;
                    case R.id.iv_next_play:
                        // Skip-next is ignored while the player has no playlist or an empty one.
                        if (MusicPlayer.getInstance().getPlaylist() == null || MusicPlayer.getInstance().getPlaylist().getSongs().size() <= 0) {
                            return;
                        }
                        MusicPlayer.getInstance().playNext();
                        break;
                    case R.id.iv_expand:
                        // 展开专辑或者单曲
                        if (album.getItemType() == AlbumBean.RANDOM) {
                            album.setShowSubList(!album.isShowSubList());
                            albumAdapter.notifyDataSetChanged();
                            mScrollView.scrollTo(0, 0);
                        }
                        break;
                    case R.id.iv_change_mode:
                        // Sends the child id as a string and true for every album type except
                        // SLEEP.
                        saveTabStatus(album.getChild_id() + "", album.getItemType() != AlbumBean.SLEEP);
                        break;
                    case R.id.iv_list:
                        if (album == null || album.getStoryList() == null || album.getStoryList().size() <= 0) {
                            ToastUtils.show("暂无内容");
                        } else {
                            PlayActivity.start(getContext(), album);
                        }
                        break;
                    case R.id.iv_collect:
                        // A positive collect id means the album is already collected: the user
                        // confirms, then it is unliked by getId(); otherwise it is liked by
                        // getAlbum_id() with "1" as the child value.
                        if (album.getCollect_id() > 0) {
                            PromptDialog dialog = new PromptDialog(getContext())
                                    .setTitle("提示")
                                    .setContent("是否确定取消收藏" + album.getTitle() + "专辑")
                                    .setNegativeButton("取消")
                                    .setPositiveButton("确定");
                            dialog.setOnButtonClickListener(new PromptDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(PromptDialog promptDialog, boolean confirm) {
                                    if (confirm) {
                                        ((PhonePresenter) getPresenter()).unlikeAlbum(String.valueOf(album.getId()));
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            ((PhonePresenter) getPresenter()).likeAlbum(String.valueOf(album.getAlbum_id()), "1");
                        }
                        break;
                    case R.id.tv_play_model:
                        // The fragment's own mode listener is detached around updatePlayModeView
                        // and added back afterwards, so any mode notification fired during that
                        // call does not reach this fragment's onPlayModeChanged.
                        MusicPlayer.getInstance().removeModeListener(PhoneFragment.this);
                        MusicPlayer.getInstance().updatePlayModeView((TextView) view);
                        MusicPlayer.getInstance().addModeListener(PhoneFragment.this);
                        break;

                }


            }
        });

        recyclerView.setAdapter(albumAdapter);
        initRecyclerView();
        setLinearLayoutManager();
        // Shows the last response cached by PhonePresenter before the network call in lazyLoad
        // replaces it; on first run the cache is null and albums stays empty.
        StoryPlayBean storyPlay = (StoryPlayBean) SpUtils.get("phone_data_1");
        showStoryPlay(storyPlay, false);

    }


    /**
     * Asks the presenter for child id "0"; the response reaches showStoryPlay through the
     * presenter's success callback.
     */
    @Override
    protected void lazyLoad() {
        ((PhonePresenter) getPresenter()).loadStoryPlayList("0");
    }

    @Override
    public void refreshData() {
        EventBus.getDefault().post(new IndexEvent(134));
        ((PhonePresenter) getPresenter()).loadStoryPlayList("0");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onUserVisible() {
        // columnAdapter and storyAdapter get no player callbacks in this class, so becoming
        // visible again is when they are redrawn.
        super.onUserVisible();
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

    @OnClick({R.id.tv_laster_more})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_laster_more: {
                if (lasterAlbum == null) {
                    return;
                }
                LasterStoryActivity.start(getContext(), lasterAlbum);
                break;
            }
        }
    }

    /**
     * 用专辑生成播放列表并选中当前歌曲
     */
    private void playWithCurrentSong(AlbumBean album) {
        // The song to select comes from "current_play_song" if saved, otherwise from the player's
        // current song, otherwise index 0; nothing starts playing, and an album that builds an
        // empty list leaves the player's playlist untouched.
        Song currentSong = (Song) SpUtils.get("current_play_song");
        if (currentSong != null) {
            if (album != null) {
                List<Song> songList = PlaylistBuilder.getInstance().buildPlaylist(album);
                Playlist playlist = new Playlist(songList);
                if (songList.size() > 0) {
                    // The loop does not break, so if an id appears twice the later index wins: ids
                    // [4, 7, 4] with current id 4 end with index 2 selected; with no match
                    // selectSong is never called.
                    for (int i = 0; i < songList.size(); i++) {
                        Song song = songList.get(i);
                        if (song.getId() == currentSong.getId()) {
                            playlist.selectSong(i);
                        }
                    }
                    MusicPlayer.getInstance().setPlaylist(playlist);
                }
            }

        } else {
            if (album != null) {
                List<Song> songList = PlaylistBuilder.getInstance().buildPlaylist(album);
                Playlist playlist = new Playlist(songList);
                if (songList.size() > 0) {
                    if (MusicPlayer.getInstance().getCurrentSong() != null) {
                        for (int i = 0; i < songList.size(); i++) {
                            Song song = songList.get(i);
                            if (song.getId() == MusicPlayer.getInstance().getCurrentSong().getId()) {
                                playlist.selectSong(i);
                            }
                        }
                        MusicPlayer.getInstance().setPlaylist(playlist);
                    } else {
                        playlist.selectSong(0);
                        MusicPlayer.getInstance().setPlaylist(playlist);
                    }
                }
            }
        }
    }

    @Override
    public void showStoryPlay(StoryPlayBean storyPlay, boolean refresh) {
        // albums is cleared first and refilled below, then bindData and refreshAlbums run against
        // the new contents.
        bindStoryPlay(storyPlay, "0");
        albums.clear();
        AlbumBean newAlbum;
        if (storyPlay != null) {
            List<AlbumBean> randomList = storyPlay.getRandomList();
            List<AlbumBean> sleepList = storyPlay.getSleepList();
            List<AlbumBean> collectedList = storyPlay.getSleepList();
            List<AlbumBean> likeList = storyPlay.getLikeList();
            List<AlbumBean> childList = storyPlay.getChildsongList();
            List<AlbumBean> collectList = storyPlay.getCollectList();
            List<AlbumBean> newList2 = storyPlay.getNewList();
            List<AlbumBean> columnList2 = storyPlay.getColumnList();
            List<AlbumBean> recentList2 = storyPlay.getRecentList();


            if (randomList != null && randomList.size() > 0) {
                // The first random album becomes the player's current album, and its expanded
                // state is copied from the adapter so a reload keeps the row open or closed as
                // before.
                randomList.get(0).setItemType(AlbumBean.RANDOM);
                // 设置随机的专辑为展开状态
                randomList.get(0).setShowSubList(albumAdapter.isExpanded());
                MusicPlayer.getInstance().setCurrentAlbum(randomList.get(0));
                // A pending playback request plays song 0 of the new list and clears the request;
                // otherwise playWithImmediateSong restores the earlier selection and plays only if
                // a song was saved under "immediate_play_song".
                if (MusicPlayer.getInstance().isPlaybackRequested()) {
                    List<Song> songList = PlaylistBuilder.getInstance().buildPlaylist(randomList.get(0));
                    Playlist playlist = new Playlist(songList);
                    MusicPlayer.getInstance().setPlaylist(playlist);
                    MusicPlayer.getInstance().playIndex(0);
                    MusicPlayer.getInstance().setPlaybackRequested(false);
                } else {
                    playWithImmediateSong(randomList.get(0));
                }
            } else {
                // With no random album in the response, any audio that is playing is paused.
                if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                    MusicPlayer.getInstance().pause();
                }
            }

            // 只取随机列表的第一个专辑
            Iterator<AlbumBean> randomIterator = randomList != null ? randomList.iterator() : new ArrayList<AlbumBean>().iterator();
            // A null randomList gives an empty iterator, and only its first album is kept, with
            // its play flag reset.
            if (randomIterator.hasNext()) {
                AlbumBean album1 = randomIterator.next();
                album1.setItemType(AlbumBean.RANDOM);
                album1.setPlay(false);
                albums.add(album1);
            }

            // Since albums was just cleared, this runs exactly when no random album was added, so
            // after a non-null response albums always begins with a RANDOM entry, real or blank.
            if (albums.size() == 0 || albums.get(albums.size() - 1).getItemType() != AlbumBean.RANDOM) {
                newAlbum = new AlbumBean(AlbumBean.RANDOM);
                albums.add(newAlbum);
            }


            // 只取最新列表的第一个专辑
            Iterator<AlbumBean> newIterator = newList2 != null ? newList2.iterator() : new ArrayList<AlbumBean>().iterator();
            // Only the first album of the new list adds its stories to stories and becomes
            // lasterAlbum for the more button.
            if (newIterator.hasNext()) {
                AlbumBean album = newIterator.next();
                if (album.getStoryList() != null) {
                    for (StoryBean story : album.getStoryList()) {
                        stories.add(story);
                    }
                }
                lasterAlbum = album;
            }
            // The latest-stories section is hidden when no stories were gathered.
            if (stories == null || stories.size() == 0) {
                ll_lastnew.setVisibility(View.GONE);
            }
            bindData(storyPlay, "0");
            refreshAlbums();
        }

    }

    /**
     * 播放专辑
     */
    public void playAlbumImmediately(AlbumBean album) {
        // Marks the album RECENT and selects the first song whose isFavorite() is false, or for a
        // VIP user the first song overall; e.g. flags [true, true, false] select index 2 for a
        // non-VIP user and index 0 for a VIP user.
        album.setItemType(AlbumBean.RECENT);
        List<Song> songList = PlaylistBuilder.getInstance().buildPlaylist(album);
        Playlist playlist = new Playlist(songList);
        for (int i = 0; i < songList.size(); i++) {
            Song song = songList.get(i);
            if (!song.isFavorite()) {
                playlist.selectSong(i);
                break;
            }

            if (user.getIs_vip() == 1) {
                playlist.selectSong(i);
                break;
            }
        }
        MusicPlayer.getInstance().setPlaylist(playlist);
        MusicPlayer.getInstance().playCurrent();
        // After playback starts, the album is saved as current and lazyLoad fetches a new list,
        // which runs showStoryPlay again.
        SpUtils.putInternal("is_immediate_play_album", true);
        SpUtils.put("current_album", album);
        lazyLoad();
    }



    /**
     * Replaces the stories of the first RANDOM entry only; the adapter is not redrawn here.
     */
    public void setStoryListOfRandom(List<StoryBean> list) {
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).getItemType() == AlbumBean.RANDOM) {
                AlbumBean album = albums.get(i);
                album.setStoryList(list);
                break;
            }

        }
    }


    /**
     * 刷新专辑的播放状态
     */
    public void refreshAlbums() {
        // With a saved current album the rows are only redrawn; with none, row 0 is loaded into
        // the player without autoplay, and startAlbum saves it, so later calls take the first
        // branch.
        AlbumBean currentAlbum = (AlbumBean) SpUtils.get("current_album");
        if (currentAlbum != null) {
            albumAdapter.notifyDataSetChanged();
        } else if (albumAdapter.getItemCount() > 0 && albumAdapter.getItem(0) != null) {
            startAlbum(albumAdapter.getItem(0), false);
        }
    }

    /**
     * 切换专辑的播放暂停
     */
    public void toggleAlbum(AlbumBean album) {
        // A row matches only when both id and item type are equal; a playing match is paused, a
        // match equal to the saved current album resumes with playCurrent, and any other match is
        // loaded and played from its first song.
        AlbumBean currentAlbum = (AlbumBean) SpUtils.get("current_album");
        for (AlbumBean album2 : albums) {
            if (album2.getId() == album.getId() && album2.getItemType() == album.getItemType()) {
                if (MusicPlayer.getInstance().isPlayingSong(album2.getId(), album2.getItemType())) {
                    MusicPlayer.getInstance().pause();
                } else if (currentAlbum != null) {
                    if (currentAlbum.getId() == album.getId() && currentAlbum.getItemType() == album.getItemType()) {
                        MusicPlayer.getInstance().playCurrent();
                    } else {
                        playAlbum(album2);
                    }

                } else {
                    playAlbum(album2);
                }
            }

        }

        albumAdapter.notifyDataSetChanged();
    }





    public void playWithImmediateSong(AlbumBean album) {
        // Uses the song saved by event 121; the key is removed before searching, so the saved song
        // is used once.
        Song currentSong = (Song) SpUtils.get("immediate_play_song");
        // Without an album or a saved song, the selection from playWithCurrentSong is used
        // instead, which does not start playback.
        if (album == null || currentSong == null) {
            playWithCurrentSong(album);
            return;
        }
        List<Song> songList = PlaylistBuilder.getInstance().buildPlaylist(album);
        SpUtils.put("current_album", album);
        Playlist playlist = new Playlist(songList);

        // The playlist is set even when no song in the album has the saved id; in that case
        // nothing is played.
        MusicPlayer.getInstance().setPlaylist(playlist);
        SpUtils.remove("immediate_play_song");
        for (Song song : songList) {
            if (song.getId() == currentSong.getId()) {
                int index = songList.indexOf(song);
                MusicPlayer.getInstance().playIndex(index);
                break;
            }
        }

    }

    public void playAlbum(AlbumBean album) {
        startAlbum(album, true);

    }

    /**
     * Always selects the first song and saves the album as "current_album"; without autoPlay,
     * PanelEvent 137 is posted instead of playing.
     */
    public void startAlbum(AlbumBean album, boolean autoPlay) {

        List<Song> songList = PlaylistBuilder.getInstance().buildPlaylist(album);
        SpUtils.put("current_album", album);
        Playlist playlist = new Playlist(songList);
        // 选中第一首歌
        playlist.selectSong(0);
        MusicPlayer.getInstance().setPlaylist(playlist);
        if(autoPlay){
            MusicPlayer.getInstance().playCurrent();

        } else{
            EventBus.getDefault().post(new PanelEvent(137,1,null));
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneEvent event) {
        super.onEvent(event);
        // Read once before the switch; branches that save a new current album do not update this
        // local.
        AlbumBean currentAlbum = (AlbumBean) SpUtils.get("current_album");
        switch (event.getCode()) {
            // Code 96 reloads the list, while codes 97 and 135 only refresh the play state of the
            // rows.
            case 96:
                ((PhonePresenter) getPresenter()).loadStoryPlayList("0");
                break;
            case 97:
                refreshAlbums();
                break;
            case 135:
                refreshAlbums();
                break;
            case 121: {
                // Runs only when a current album is saved: the event's song is saved for
                // playWithImmediateSong, and a random-album record is sent naming the next story.
                Logger2.log("手机" + (currentAlbum != null));
                if (currentAlbum != null) {
                    // 手机播放添加播放记录
                    SpUtils.put("immediate_play_song",event.getSong());
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("album_type", "random");
                    params.put("story_id", event.getSong().getId());
                    // When the current album is not random, the random row becomes "current_album"
                    // and its first story is the next one; otherwise the playlist's current song
                    // is.
                    if (currentAlbum.getItemType() != AlbumBean.RANDOM) {
                        for (AlbumBean album : albums) {
                            if (album.getItemType() == AlbumBean.RANDOM) {
                                SpUtils.put("current_album", album);
                                List<StoryBean> storyList = album.getStoryList();
                                if (storyList != null && storyList.size() > 0) {
                                    params.put("next_to_story_id", storyList.get(0).getId());
                                }
                                break;
                            }
                        }
                    } else {
                        Song nextSong = MusicPlayer.getInstance().getPlaylist().getCurrentSong();
                        if (nextSong != null) {
                            params.put("next_to_story_id", nextSong.getId());
                        }
                    }
                    ((PhonePresenter) getPresenter()).addSystemStory(params);
                }
                break;
            }
            case 136: {
                // Gathers the COLLECT and RECENT rows; if the event album's id is among them, that
                // row is toggled only when the player is paused, stopped or in STATE_NONE, so a
                // playing album keeps playing.
                List<AlbumBean> immediateAlbums = new ArrayList<>();
                List<Integer> ids = new ArrayList<>();
                for (AlbumBean albumBean1 : albums) {
                    if (albumBean1.getItemType() == AlbumBean.COLLECT ||
                            albumBean1.getItemType() == AlbumBean.RECENT) {
                        immediateAlbums.add(albumBean1);
                        ids.add(albumBean1.getId());
                    }
                }
                if (ids.contains(event.getAlbumbean().getId())) {
                    for (AlbumBean immediateAlbum : immediateAlbums) {
                        if (immediateAlbum.getId() == event.getAlbumbean().getId()) {
                            if (MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PAUSED
                                    || MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_STOPPED
                                    || MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_NONE) {
                                toggleAlbum(immediateAlbum);
                            }
                            break;
                        }

                    }

                } else {
                    ((PhonePresenter) getPresenter()).addRecentAlbum(event.getAlbumbean());
                    // An album not yet in the list is recorded as recent on the server and played
                    // at once; playback does not wait for the request.
                    playAlbumImmediately(event.getAlbumbean());
                }


                break;
            }

            case 89: {
                mScrollView.scrollTo(0, 0);
                break;
            }
            case 112: {
                // 滚动到顶部布局之下
                int measuredHeight = llTop.getMeasuredHeight();
                // The target offset is llTop's measured height, so it depends on a finished layout
                // pass; MainActivity refresh is also switched off.
                mScrollView.smoothScrollTo(0, measuredHeight);
                ((MainActivity) getContext()).setShouldRefresh(false);
                break;
            }
            case 148: {
                // Marks the fragment as at the top, turns MainActivity refresh back on and slides
                // its bottom layout back to translationY 0.
                EventBus.getDefault().post(new IndexEvent(87));
                MainActivity mainActivity = (MainActivity) getContext();
                isAtTop = true;
                mainActivity.setShouldRefresh(true);
                mainActivity.getBottomLayout().animate().translationY(0);
                break;
            }
            case 801:
                // Shows the storyPlay already held in the fragment again, without a network call.
                showStoryPlay(storyPlay, false);
                break;
            case 805: {
                // Row 0, which after a non-null showStoryPlay is the random entry, takes the
                // event's stories and is saved as "current_album".
                AlbumBean albumBean = albumAdapter.getItem(0);
                albumBean.setStoryList(event.getStoryBean().getStoryList());
                albumAdapter.notifyDataSetChanged();
                List<Song> songList = PlaylistBuilder.getInstance().buildPlaylist(albumAdapter.getItem(0));
                SpUtils.put("current_album", albumAdapter.getItem(0));
                Playlist playlist = new Playlist(songList);
                // 选中第一首歌
                playlist.selectSong(0);
                break;
            }
            case 1000017:
                // Hands the event album's stories to the random row through setStoryListOfRandom,
                // which does not redraw.
                AlbumBean albumBean2 = event.getAlbumbean();
                setStoryListOfRandom(albumBean2.getStoryList());
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus delivery lasts from attach to detach, whereas the player listeners are removed
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayer.getInstance().removeModeListener(this);
        MusicPlayer.getInstance().removeCallback(songListener);
    }

    @Override
    public void onPlayModeChanged(int mode, String tips, int modeResId) {
        // Rows contain the tv_play_model view, so every mode change redraws the list.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }
}
