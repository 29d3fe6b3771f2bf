/*
 * Copies every artist that the platform media store lists on external storage into the artist
 * table, together with its track and album counts. Each row becomes an ArtistEntry written by its
 * own background insert task, so writes may finish after run() returns.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ArtistScanner implements Runnable {
    public final MusicRepository repository;

    public final Context context;

    public ArtistScanner(MusicRepository musicRepository, Context context) {
        repository = musicRepository;
        this.context = context;
    }

    @Override
    public void run() {
        Uri contentUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "artist", "number_of_tracks", "number_of_albums"};
        // With no selection, all artists are read; a null cursor means nothing is scanned.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long artistId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String artistName = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                // These counts come straight from the media store, and ArtistAdapter compares them
                // when deciding whether a row changed.
                int trackCount = cursor.getInt(cursor.getColumnIndexOrThrow("number_of_tracks"));
                int albumCount = cursor.getInt(cursor.getColumnIndexOrThrow("number_of_albums"));
                ArtistEntry artistEntry = new ArtistEntry();
                artistEntry.artistId = artistId;
                artistEntry.artistName = artistName;
                artistEntry.tracksCount = trackCount;
                artistEntry.albumsCount = albumCount;
                // A fresh task is needed for each row because an AsyncTask can be executed only
                // once.
                MusicRepository.InsertArtistTask insertArtistTask = new MusicRepository.InsertArtistTask(this.repository.artistDao, null);
                ArtistEntry[] artistEntries = {artistEntry};
                insertArtistTask.execute(artistEntries);
            }
            cursor.close();
        }
    }
}
