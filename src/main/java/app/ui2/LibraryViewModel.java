/*
 * Gives library screens the shared MusicRepository plus an observable list of selected songs,
 * keyed as strings, that stays empty until a screen posts a selection.
 */
package app.ui2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.data.MusicRepository;
import app.data.Song;

public class LibraryViewModel extends AndroidViewModel {

    public MutableLiveData<List<String>> selectedSongs = new MutableLiveData<>();
    public LiveData<List<Song>> songs;
    public MusicRepository repository;

    /**
     * This constructor leaves songs null. selectedSongs has no value until something sets it.
     */
    public LibraryViewModel(Application app) {
        super(app);
        new MutableLiveData<>();
        new MutableLiveData<>();
        repository = MusicRepository.getInstance(app);
    }

}
