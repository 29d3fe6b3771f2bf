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
            instance = new PlaybackQueue();
        }
        return instance;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }
}
