/*
 * Supplies the artist list screen with the shared music repository and its artists LiveData. The
 * artists query is created once and cached on the repository, so later view model instances reuse
 * the same LiveData.
 */
package ui.artist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.data.ArtistEntry;
import app.data.MusicRepository;

/**
 * ViewModel for {@link ArtistListFragment}.
 */
public class ArtistListViewModel extends AndroidViewModel {
    public MusicRepository repository;

    public LiveData<List<ArtistEntry>> artists;


    public ArtistListViewModel(final Application application) {
        super(application);

        repository = MusicRepository.getInstance(application);

        if (repository.artists == null) {
            repository.artists = repository.artistDao.getArtists();
        }

        artists = repository.artists;
    }
}
