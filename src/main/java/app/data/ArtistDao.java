/*
 * Exposes the artist entries as a LiveData list that observers can watch.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ArtistDao {
    LiveData<List<ArtistEntry>> getArtists();
}
