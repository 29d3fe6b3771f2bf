/*
 * Keeps the song repository, fetched once per view model, and the songsLiveData that
 * SongListFragment points at whichever source it is showing.
 */
package songlist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.data.MusicRepository;
import app.data.Song;

public class SongListViewModel extends AndroidViewModel {
    public MusicRepository repository;
    public LiveData<List<Song>> songsLiveData;
    public SongListViewModel(Application application) {
        super(application);
        repository = MusicRepository.getInstance(application);
    }

}
