/*
 * Plain ViewModel holding one song LiveData, created by ViewModelFactory and empty until set.
 */
package app.ui2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.Song;

/**
 * Holds a single shared song.
 */
public class SharedSongsViewModel extends ViewModel {

    public MutableLiveData<Song> song = new MutableLiveData<>();

    public SharedSongsViewModel() {

    }
}
