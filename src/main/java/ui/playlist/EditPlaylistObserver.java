/*
 * Sends each non-null playlist list it observes to the owner fragment's adapter and ignores null;
 * the empty view is left untouched.
 */
package ui.playlist;

import androidx.lifecycle.Observer;

import java.util.List;

import app.data.Playlist;

public class EditPlaylistObserver implements Observer<List<Playlist>> {

    public final PlaylistFragment owner;

    public EditPlaylistObserver(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(List<Playlist> playlists) {
        if (playlists != null) {
            owner.adapter.setPlaylists(playlists);
        }
    }
}
