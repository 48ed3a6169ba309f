package com.dorrivex.mituan.audio;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Next and previous find the current song with indexOf, so a song missing from the list restarts
 * at index 0.
 */
public class Playlist {

    /**
     * The list of songs in the queue.
     */
    private List<Song> songs;

    private Song currentSong;

    private long lastSongId;

    public Playlist(List<Song> songs) {
        setSongs(songs);
        lastSongId = -1;
    }

    public Playlist() {
        songs = new ArrayList<>();
        lastSongId = -1;
    }

    /**
     * Returns the current song. If no song is selected yet, selects the first
     * song in the queue.
     */
    public Song getCurrentSong() {
        // choose a song
        if (currentSong == null) {
            // With an empty list the selection stays null.
            selectSong(0);
        }
        return currentSong;
    }

    /**
     * Selects a particular song in the queue without playing it.
     *
     * @param index The index of the song in the queue. If you provide an invalid
     *              index (less than 0 or not less than queue size), the selection
     *              stays unchanged and -1 is returned.
     * @return The ID of the newly selected song.
     */
    public long selectSong(int index) {
        // Range check: an index outside 0..size-1 returns -1 and keeps the current selection.
        if (songs.size() <= index || index < 0) {
            return -1;
        }else{
            currentSong = songs.get(index);
            return currentSong.getId();
        }
    }


    /**
     * Selects the previous song and returns it. In random mode a random song is selected.
     * Returns null if the queue is empty.
     */
    public Song getPreviousSong() {
        if (songs == null || songs.size() == 0){
            return null;
        }

        int songPosition = songs.indexOf(currentSong);
        int type = MusicPlayer.getInstance().getPlayMode();
        if (type == 0 || type == 1) {
            // No wrap-around here: the first song stays selected. A missing current song (index
            // -1) also lands on 0.
            if (--songPosition < 0) {
                songPosition = 0;
            }
        }else{
            // Random mode can pick the current song again.
            Random ran = new Random();
            songPosition = ran.nextInt(songs.size());
        }
        currentSong = songs.get(songPosition);
        return currentSong;
    }

    /**
     * Selects the next song and returns it. In random mode a random song is selected.
     * Returns null if the queue is empty.
     */
    public Song getNextSong() {
        if (songs == null || songs.size() == 0){
            return null;
        }

        int songPosition = songs.indexOf(currentSong);
        int type = MusicPlayer.getInstance().getPlayMode();
        if (type == 0 || type == 1) {
            // Wraps from the last song back to the first.
            if (++songPosition >= songs.size()) {
                songPosition = 0;
            }
        }else{
            Random ran = new Random();
            songPosition = ran.nextInt(songs.size());
        }
        currentSong = songs.get(songPosition);
        return currentSong;
    }

    /**
     * @return the play queue
     */
    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
        // An empty list keeps the previous selection. The list must not be null, because size() is
        // called on it.
        selectSong(0);
    }

    public void clear() {
        // Clears the list in place, so a list passed to setSongs is emptied as well.
        songs.clear();
        currentSong = null;
    }
}
