/*
 * Keeps a stored list of played songs, newest first, in a lazily created singleton. The list is
 * loaded once from SpUtils under song_queue when the instance is made; each addRecentSong changes
 * it in memory, then writes the whole list back on an RxJava io thread, ignoring the result and
 * any error.
 */
package com.dorrivex.mituan.audio;

import com.dorrivex.baselibrary.util.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RecentSongs {

    private static RecentSongs instance;
    private List<Song> recentSongs;

    public static RecentSongs getInstance() {
        if (instance == null) {
            instance = new RecentSongs();
        }
        return instance;
    }

    private RecentSongs() {
        recentSongs = loadRecentSongs();
    }

    public synchronized void addRecentSong(Song song) {
        // The new entry goes first; the backward scan removes entries at index 50 or beyond and
        // the first older entry with the same id, then stops. Example: 50 stored plus one new
        // makes 51, index 50 is dropped, a duplicate at 10 is removed, leaving 49.
        recentSongs.add(0, song);
        for (int i = recentSongs.size() - 1; i > 0; i--) {
            if (i >= 50) {
                recentSongs.remove(i);
            } else if (song.getId() == recentSongs.get(i).getId()) {
                recentSongs.remove(i);
                break;
            }
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                saveRecentSongs();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Synchronized like addRecentSong, so a save does not read the list while it is being changed.
     */
    private synchronized void saveRecentSongs() {
        SpUtils.put("song_queue", recentSongs);
    }

    private List<Song> loadRecentSongs() {
        List<Song> queue = (List<Song>) SpUtils.get("song_queue");
        if (queue != null) {
            return queue;
        } else {
            return new ArrayList<>();
        }
    }
}
