/*
 * Turns an album's story list into Song objects for the player, one song per story in the same
 * order. buildPlaylist marks the story currently playing on the phone. buildPlaylistForDevice
 * marks the story a device reports and records a song as that device's player in DeviceManager.
 * Both reset activeIndex to -1 and then set it to the marked song's position, so getActiveIndex
 * describes the most recent build.
 */
package com.dorrivex.mituan.audio;

import android.support.v4.media.session.PlaybackStateCompat;

import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建播放列表类
 */
public class PlaylistBuilder {
	/**
	 * Position of the locked song in the last built list, or -1 when nothing matched; both build
	 * methods share it.
	 */
	private int activeIndex;

	private static class PlaylistBuilderHolder {
		private static final PlaylistBuilder instance = new PlaylistBuilder();
	}

	public static final PlaylistBuilder getInstance() {
		return PlaylistBuilderHolder.instance;
	}

	public List<Song> buildPlaylist(AlbumBean album) {
		List<StoryBean> contentBeans = album.getStoryList();
		List<Song> playlist = new ArrayList<>();
		activeIndex = -1;
		// A null or empty story list gives an empty playlist with activeIndex left at -1.
		if (contentBeans != null && contentBeans.size() > 0) {
			int i = 0;
			for (StoryBean story : contentBeans) {
				// Album values are stored on each song: the album id through setDuration, the
				// album title through setName and list_id through setStoryKey. Story values go in
				// too: length through setQuality, thumb through setLyricUrl, summary through
				// setAlbum, the title as both title and artist, and like_id through setOrder.
				Song song = new Song();
				song.setUrl(story.getUrl());
				song.setId(story.getId());
				song.setTitle(story.getTitle());
				song.setAlbum(story.getSummary());
				song.setDuration(album.getId());
				song.setType(album.getItemType());
				song.setArtist(story.getTitle());
				song.setName(album.getTitle());
				song.setQuality(story.getLength());
				song.setLyricUrl(story.getThumb());
				song.setUpdateTime(story.getUrl_timestamp());
				song.setExpireTime(story.getUrl_expire());
				song.setDownloaded(true);
				// A story matches only while MusicPlayer is playing and its current song has the
				// same id. For example, with id 42 playing and stories 7, 42, 9, the second song
				// is locked and activeIndex becomes 1. If several stories share the id, the last
				// one wins.
				if (MusicPlayer.getInstance().getPlaybackState()==PlaybackStateCompat.STATE_PLAYING && MusicPlayer.getInstance().getCurrentSong()!=null && MusicPlayer.getInstance().getCurrentSong().getId() == story.getId()){
					activeIndex = i;
					song.setLocked(true);
				}
				song.setType(album.getList_type());
				song.setStoryKey(album.getList_id());
				song.setOrder(story.getLike_id());
				// Stores the song's position in the list.
				song.setPlayCount(i);


				// Any vip value above zero sets the favorite flag.
				song.setFavorite(story.getVip() > 0);
				playlist.add(song);
				i++;
			}
		}
		return playlist;
	}

	public int getActiveIndex() {
		return activeIndex;
	}

	//--------------------------
	//-------device playlist
	//--------------------------
	public List<Song> buildPlaylistForDevice(AlbumBean album, DeviceInfoBean deviceInfo) {
		List<StoryBean> stories = album.getStoryList();
		List<Song> playlist = new ArrayList<>();
		activeIndex = -1;
		// The null check sits in the loop condition, so a missing story list yields an empty
		// playlist.
		for (int i = 0; stories != null && i < stories.size(); i++) {
			StoryBean story = stories.get(i);
			Song song = new Song();
			song.setUrl(story.getUrl());
			song.setId(story.getId());
			song.setTitle(story.getTitle());
			song.setAlbum(story.getSummary());
			song.setType(album.getItemType());
			song.setArtist(story.getTitle());
			song.setDuration(album.getId());//专辑id
			song.setName(album.getTitle());//专辑名
			song.setQuality(story.getLength());
			song.setLyricUrl(story.getThumb());
			song.setDownloaded(true);
			song.setOrder(story.getLike_id());
			song.setStoryKey(album.getList_id());
			song.setType(album.getList_type());
			song.setFavorite(story.getVip() > 0);
			song.setPlayCount(i);
			// Without device info, no tag, lock or device player is set.
			if(deviceInfo!=null){
				song.setTag(deviceInfo.getState());
				// Only device states "2" and "3" can lock a song, when the device's aid equals the
				// story id written as a string, for example aid "42" against story id 42. The
				// device's player is set to that song. Under any other state every song is
				// explicitly unlocked.
				if("2".equals(deviceInfo.getState())||"3".equals(deviceInfo.getState())){
					if (deviceInfo.getAid()!=null&&deviceInfo.getAid().equals(String.valueOf(story.getId()))){
						DeviceManager.getInstance().setPlayer(deviceInfo.getFrom(),song);
						song.setLocked(true);
						activeIndex=i;
					}
				}else {
					song.setLocked(false);
				}
				// On the last story, a device still without a player gets the first song as a
				// fallback. For example, stories 7 and 9 with no matching aid give song 7. The
				// check runs before the current song is added, hence the case noted below.
				if (i==(stories.size()-1)&&DeviceManager.getInstance().getPlayer(deviceInfo.getFrom())==null){
					// 列表只有一项时当前项尚未加入列表
					DeviceManager.getInstance().setPlayer(deviceInfo.getFrom(),playlist.isEmpty()?song:playlist.get(0));
				}
			}
			playlist.add(song);
		}
		return playlist;
	}
}
