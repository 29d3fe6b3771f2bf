/*
 * Gives SongListFragment a view model whose songs field is the repository's allSongs LiveData. The
 * repository comes from MusicRepository.getInstance with the application, and allSongs is read
 * once, in the constructor.
 */
package app.search;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.data.MusicRepository;
import app.data.Song;

public class SongSearchViewModel extends AndroidViewModel {

    public LiveData<List<Song>> songs;
    public MusicRepository repository;

    public SongSearchViewModel(Application application) {
        super(application);
        repository = MusicRepository.getInstance(application);
        songs = repository.allSongs;
    }

}
