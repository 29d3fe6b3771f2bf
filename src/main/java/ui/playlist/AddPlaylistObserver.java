/*
 * Hands each non-null list of playlists from the observed LiveData to the owning fragment's
 * adapter; a null emission leaves the adapter as it is.
 */
package ui.playlist;

import androidx.lifecycle.Observer;

import java.util.List;

import app.data.Playlist;

public class AddPlaylistObserver implements Observer<List<Playlist>> {

    public final PlaylistFragment owner;

    public AddPlaylistObserver(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(List<Playlist> playlists) {
        if (playlists != null) {
            owner.adapter.setPlaylists(playlists);
        }
    }
}
