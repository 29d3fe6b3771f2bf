package ui.playlist;

import androidx.lifecycle.o_2;

import java.util.List;

import app.data.Playlist;

public class AddPlaylistObserver implements o_2 {

    public final PlaylistFragment owner;

    public AddPlaylistObserver(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        List<Playlist> playlists = (List<Playlist>) o;
        // A null list is ignored, leaving the adapter's current playlists in place.
        if (playlists != null) {
            owner.adapter.setPlaylists(playlists);
        }
    }
}
