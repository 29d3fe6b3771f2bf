/*
 * Reads every audio item that the platform media store flags as music on external storage, builds
 * a Song from each row and inserts it through its own background task. A song is marked liked when
 * its media-store id appears in the repository's likedSongs, the list ClearSongsTask saves before
 * emptying the table, so likes can carry over a rescan.
 */
package app.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.List;

public class SongScanner implements Runnable {
    public final MusicRepository repository;

    public final Context context;

    public SongScanner(MusicRepository musicRepository, Context context) {
        this.repository = musicRepository;
        this.context = context;
    }

    @Override
    public void run() {
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "title", "artist", "artist_id", "_data", "album", "album_id", "_display_name", "duration"};
        // The selection drops items the media store does not flag as music; a null cursor means
        // nothing is scanned.
        Cursor cursor = this.context.getContentResolver().query(contentUri, projection, "is_music !=0", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long songId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                String album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                long artistId = cursor.getLong(cursor.getColumnIndexOrThrow("artist_id"));
                // Built the same way as in AlbumScanner, so a song and its album point at the same
                // art URI.
                Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
                Song song = new Song();
                song.artist = artist;
                song.albumArtPath = albumArtUri.toString();
                song.songArtistId = artistId;
                song.album = album;
                song.songId = songId;
                song.title = title;
                // filePath holds the item's content URI, not a file path. For example, id 7 gives the
                // external Media URI ending in /7.
                song.filePath = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId).toString();
                song.albumId = albumId;
                song.duration = duration;
                // Matching is by songId, the media-store _id: with saved ids 3 and 9, the row with
                // _id 9 is marked liked and the row with _id 4 is not.
                List<Song> likedSongs = repository.likedSongs;

                // Mark the song as liked when it is among the known liked songs
                if (likedSongs != null && likedSongs.size() > 0) {
                    boolean matchFound = false;
                    // A linear search for each row, so the work grows with the number of rows
                    // times the number of saved likes.
                    for (Song likedSong : repository.likedSongs) {
                        if (likedSong.songId == song.songId) {
                            matchFound = true;
                            break;
                        }
                    }

                    if (matchFound) {
                        song.liked = true;
                        Log.e("got liked", " song");
                    }
                }

                // Logged at error level once per row whenever no saved likes exist, which includes
                // a scan before any ClearSongsTask has run.
                if (repository.likedSongs == null || repository.likedSongs.size() == 0) {
                    Log.e("something is ", " wrong");
                }
                // One task per song, since an AsyncTask runs only once; the writes may finish
                // after run() returns.
                MusicRepository.InsertSongTask insertSongTask = new MusicRepository.InsertSongTask(this.repository.songDao, null);
                Song[] songs = {song};
                insertSongTask.execute(songs);
            }
            cursor.close();
        }
    }
}
