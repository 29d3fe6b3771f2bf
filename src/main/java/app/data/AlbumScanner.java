/*
 * Copies every album that the platform media store lists on external storage into the album table,
 * one AlbumEntity per album. The art URI is built from the album id rather than read from the
 * store. run() only reads and queues work: each insert goes to a new background task, so inserts
 * may still be pending when run() returns.
 */
package app.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class AlbumScanner implements Runnable {
    public final MusicRepository repository;

    public final Context context;

    public AlbumScanner(MusicRepository musicRepository, Context context) {
        repository = musicRepository;
        this.context = context;
    }

    @Override
    public void run() {
        Uri contentUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "album", "artist"};
        // With no selection or sort order, all albums are read in the provider's default order; a
        // null cursor means nothing is scanned.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String albumName = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                AlbumEntity albumEntity = new AlbumEntity();
                albumEntity.id = albumId;
                albumEntity.albumName = albumName;
                albumEntity.artist = artist;
                // For example, album id 42 gives the album-art content URI ending in /42.
                albumEntity.albumPhotoUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId).toString();
                // A new task is needed for each row because an AsyncTask instance can be executed
                // only once.
                MusicRepository.InsertAlbumTask insertAlbumTask = new MusicRepository.InsertAlbumTask(this.repository.albumDao, null);
                AlbumEntity[] albumEntities = {albumEntity};
                insertAlbumTask.execute(albumEntities);
            }
            cursor.close();
        }
    }
}
