package app.data;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Turns every row of the song query into a Song. Each column index is looked up by name once,
 * before the loop, so the order of columns in the result does not matter.
 */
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
        Cursor query = DBUtil.query(songDaoImpl.database, roomQuery, false, null);
        try {
            int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(query, "primaryId");
            int songArtistIdIndex = CursorUtil.getColumnIndexOrThrow(query, "songArtistId");
            int songIdIndex = CursorUtil.getColumnIndexOrThrow(query, "songId");
            int isLikedByMeIndex = CursorUtil.getColumnIndexOrThrow(query, "isLikedByMe");
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(query, "albumId");
            int songTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "songTitle");
            int singerTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "singerTitle");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int albumIndex = CursorUtil.getColumnIndexOrThrow(query, "album");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(query, "path");
            int albumArtUriIndex = CursorUtil.getColumnIndexOrThrow(query, "albumArtUri");
            // The list is presized to the row count. An empty result gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Song song = new Song();
                song.primaryId = query.getInt(primaryIdIndex);
                song.songArtistId = query.getLong(songArtistIdIndex);
                song.songId = query.getLong(songIdIndex);
                // Any nonzero stored value counts as liked, e.g. 1 or 2 gives true and 0 gives
                // false.
                song.liked = query.getInt(isLikedByMeIndex) != 0;
                song.albumId = query.getLong(albumIdIndex);
                song.title = query.getString(songTitleIndex);
                song.artist = query.getString(singerTitleIndex);
                song.duration = query.getInt(durationIndex);
                song.album = query.getString(albumIndex);
                song.filePath = query.getString(pathIndex);
                song.albumArtPath = query.getString(albumArtUriIndex);
                arrayList.add(song);
            }
            return arrayList;
        } finally {
            // The close is in finally so the cursor is released even when reading a column throws.
            query.close();
        }
    }
}
