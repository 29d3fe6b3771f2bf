package ui.playlist;

import androidx.appcompat.widget.r0_2;

import app.data.Playlist;

/**
 * Holds the fragment, a playlist and its position; all three are fixed at construction.
 */
public class PlaylistMenuListener implements r0_2.a_2 {

    public final PlaylistFragment fragment;
    public final Playlist playlist;
    public final int position;

    public PlaylistMenuListener(PlaylistFragment fragment, Playlist playlist, int position) {
        this.fragment = fragment;
        this.playlist = playlist;
        this.position = position;
    }
}
