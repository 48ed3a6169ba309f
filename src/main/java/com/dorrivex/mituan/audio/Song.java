/*
 * Serializable model of one playable story: identity, display text, a play URL with its expiry,
 * and flags for favorite, locked and downloaded. MusicPlayer reads id, duration and type to decide
 * whether a song is new, expireTime to refresh the URL, and getPlayUri to load the player. Some
 * fields carry other data than their names say, so getDuration and getAlbumId return one value, as
 * do getCoverUrl, getSongCover and getLyricUrl.
 */
package com.dorrivex.mituan.audio;

import android.net.Uri;
import android.text.TextUtils;

import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.io.Serializable;

/**
 * 歌曲
 */
public class Song implements Serializable {
    /**
     * Fixed, so serialized Songs stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private int type;

    private String title;
    private String name;
    private long duration;

    private String url;
    private int quality;

    private boolean favorite;
    private boolean locked;
    private boolean downloaded;
    private int order;

    private String tag;
    private String token;
    private int mediaType;
    private long songId;
    private String playUri;
    private String album;
    private String artist;
    private String lyricUrl;
    private int playCount;
    private String storyKey;
    private long updateTime;
    /**
     * Seconds since the epoch; MusicPlayer fetches a new URL once this has passed, and 0 turns
     * that check off.
     */
    private long expireTime;
    /**
     * The album's list_type ("random", ...), set by PlaylistBuilder beside the int type.
     */
    private String listType;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStoryKey() {
        return storyKey;
    }

    /**
     * Returns the part after the first underscore: "story_42" gives "42", "a_1_b" gives "1". A
     * null key, or one without an underscore, throws inside and yields an empty string.
     */
    public String getStoryId() {
        try {
            return getStoryKey().split("_")[1];
        } catch (Exception e) {
            return "";
        }
    }

    public void setStoryKey(String storyKey) {
        this.storyKey = storyKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return songId;
    }

    public void setId(long id) {
        this.songId = id;
    }

    /**
     * Never null: a missing or empty title reads as an empty string.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same field as getAlbumId; MusicPlayer compares it when deciding whether a song is new.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Uses the resolved url unless mediaType is 1 or the id is negative, and playUri is set. E.g.
     * mediaType 0, id 7 gives the url; mediaType 1 with playUri set gives playUri; an empty
     * playUri always falls back to url.
     */
    public Uri getPlayUri() {
        return (mediaType != 1 && songId >= 0) || TextUtils.isEmpty(playUri)
                ? Uri.parse(ImageLoadUtils.resolveUrl(url))
                : Uri.parse(playUri);
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbum() {
        return album;
    }

    /**
     * PlaylistBuilder keeps the album id in duration.
     */
    public long getAlbumId() {
        return duration;
    }

    /**
     * PlaylistBuilder keeps the story thumb in lyricUrl.
     */
    public String getCoverUrl() {
        return lyricUrl;
    }

    public String getSongCover() {
        return lyricUrl;
    }

    /**
     * PlaylistBuilder keeps the story title in artist; name holds the album title.
     */
    public String getSongName() {
        return artist;
    }

    /**
     * This overload takes a String and sets listType, leaving the int type that MusicPlayer
     * compares unchanged.
     */
    public void setType(String listType) {
        this.listType = listType;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * MusicPlayer.playSong uses this value as the song's queue index when it selects the song in
     * the playlist.
     */
    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
