/*
 * Exposes the playlists and liked song count of the shared MusicRepository to the playlist screen,
 * loading the list once and reloading it on demand.
 */
package ui.playlist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.data.MusicRepository;
import app.data.Playlist;
import app.data.PlaylistDaoImpl;

public class PlaylistViewModel extends AndroidViewModel {

    public MusicRepository repository;
    public LiveData<List<Playlist>> playlists;

    // liked songs count
    public LiveData<Integer> likedCount;

    public PlaylistViewModel(Application application) {
        super(application);
        // get repository
        repository = MusicRepository.getInstance(application);
        // read all playlists from db
        if (repository.playlists == null) {
            repository.playlists = ((PlaylistDaoImpl) repository.playlistDao).getPlaylists();
        }
        playlists = repository.playlists;

        // liked songs
        likedCount = repository.getLikedSongCount(true);
    }

    public LiveData<List<Playlist>> reloadPlaylists() {
        // Each call builds a new LiveData and replaces both references; observers of the old one
        // are not moved over.
        repository.playlists = ((PlaylistDaoImpl) repository.playlistDao).getPlaylists();
        playlists = repository.playlists;
        return playlists;
    }
}
