/*
 * View model that holds the current track as LiveData and saves edited songs through the
 * repository's songDao.
 */
package app.controls;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.data.MusicRepository;
import app.data.Song;

public class MusicViewModel extends AndroidViewModel {

    public MusicRepository repository;

    /**
     * Starts with no value, so getValue() returns null until a track is set, and callers must
     * check for that.
     */
    public MutableLiveData<Song> currentTrack = new MutableLiveData<>();


    public MusicViewModel(Application application) {
        super(application);
        repository = MusicRepository.getInstance(application);
    }


    public void updateTrack(Song currentSong) {
        // Persist the song on a background task
        new MusicRepository.UpdateSongTask(repository.songDao, null).execute(new Song[]{currentSong});
    }

}
