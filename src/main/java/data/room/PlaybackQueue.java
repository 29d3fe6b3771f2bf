package data.room;

import android.content.Context;

import java.util.ArrayList;

import app.data.Song;

/**
 * The one in-memory play queue: the songs a list hands over to play, and the queue's title
 * (source), which PlayMusicService shows.
 */
public class PlaybackQueue {
    public static PlaybackQueue instance;

    public ArrayList<Song> songs = new ArrayList<>();
    public String source;

    public static synchronized PlaybackQueue getInstance(Context context) {
        if (instance == null) {
            // Made as an f_2, so SearchActivity's f_2.a gets the same queue.
            instance = new f_2();
        }
        return instance;
    }

    public static PlaybackQueue from(Context context) {
        return getInstance(context);
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }

    public void setQueue(ArrayList<Song> songs) {
        setSongs(songs);
    }
}
