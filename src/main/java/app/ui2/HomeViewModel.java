package app.ui2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.data.MusicRepository;
import app.data.Song;

public class HomeViewModel extends AndroidViewModel {

    /**
     * Local repository.
     */
    public MusicRepository repository;

    public MutableLiveData<Song> currentSong = new MutableLiveData<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<Boolean> serviceConnected = new MutableLiveData<>();

    /**
     * Holds the shared repository instance. currentSong, loading and serviceConnected have no value
     * until something sets them.
     */
    public HomeViewModel(Application app) {
        super(app);
        repository = MusicRepository.getInstance(app);
    }
}
