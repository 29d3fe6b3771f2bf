/*
 * Exposes playlists, and songs chosen by a liked flag, as observable LiveData lists.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface PlaylistDao {
    LiveData<List<Playlist>> getPlaylists();

    LiveData<List<Song>> getLikedSongs(boolean likedByMe);
}
