package ui.playlist;

import androidx.lifecycle.o_2;

import java.util.List;

import app.data.Playlist;

public class EditPlaylistObserver implements o_2 {

    public final PlaylistFragment owner;

    public EditPlaylistObserver(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        List<Playlist> playlists = (List<Playlist>) o;
        // As in AddPlaylistObserver, a null list is ignored and the empty view is left as it is.
        if (playlists != null) {
            owner.adapter.setPlaylists(playlists);
        }
    }
}
