/*
 * Runs a Room query on the SongDaoImpl database and maps every row into a Song, returning them
 * together as an ArrayList. Several column names differ from the Song fields, and the mapping
 * below ties each column to its field.
 */
package app.data;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SongQuery implements Callable {
    public final RoomSQLiteQuery roomQuery;
    public final SongDaoImpl songDaoImpl;

    public SongQuery(SongDaoImpl songDaoImpl, RoomSQLiteQuery roomQuery) {
        this.songDaoImpl = songDaoImpl;
        this.roomQuery = roomQuery;
    }

    @Override
    public void finalize() {
        // release() runs only when this object is finalized, never inside call(), so the same query
        // object stays available across repeated call() runs.
        roomQuery.release();
    }

    public Object call() {
        Cursor cursor = DBUtil.query(songDaoImpl.database, roomQuery, false, null);
        try {
            // All eleven columns must be in the result, so the query has to select whole song
            // rows; a count query would throw here.
            int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryId");
            int songArtistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songArtistId");
            int songIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songId");
            int isLikedByMeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLikedByMe");
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
            int songTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "songTitle");
            int singerTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "singerTitle");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int albumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int albumArtUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumArtUri");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Song song = new Song();
                // songId holds the media-store _id that SongScanner stores, kept apart from
                // primaryId.
                song.primaryId = cursor.getInt(primaryIdIndex);
                song.songArtistId = cursor.getLong(songArtistIdIndex);
                song.songId = cursor.getLong(songIdIndex);
                // isLikedByMe is stored as an integer: 0 reads as not liked, and any other value,
                // such as 1, reads as liked.
                song.liked = cursor.getInt(isLikedByMeIndex) != 0;
                song.albumId = cursor.getLong(albumIdIndex);
                // songTitle maps to title, singerTitle to artist, path to filePath and albumArtUri
                // to albumArtPath.
                song.title = cursor.getString(songTitleIndex);
                song.artist = cursor.getString(singerTitleIndex);
                song.duration = cursor.getInt(durationIndex);
                song.album = cursor.getString(albumIndex);
                song.filePath = cursor.getString(pathIndex);
                song.albumArtPath = cursor.getString(albumArtUriIndex);
                arrayList.add(song);
            }
            return arrayList;
        } finally {
            // Closed in finally, so a failed column lookup does not leave the cursor open.
            cursor.close();
        }
    }
}
