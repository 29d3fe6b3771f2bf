package app.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Turns every row of the song query into a Song. Each column index is looked up by name once,
 * before the loop, so the order of columns in the result does not matter.
 */
public class SongQuery implements Callable {
    public final c1.l_2 roomQuery;
    public final SongDaoImpl songDaoImpl;

    public SongQuery(SongDaoImpl songDaoImpl, c1.l_2 roomQuery) {
        this.songDaoImpl = songDaoImpl;
        this.roomQuery = roomQuery;
    }

    @Override
    public void finalize() {
        // g() runs only when this object is finalized, never inside call(), so the same query
        // object stays available across repeated call() runs.
        roomQuery.g();
    }

    public Object call() {
        Cursor query = e1.b_2.c(songDaoImpl.database, roomQuery, false, null);
        try {
            int primaryIdIndex = r.a_2.a(query, "primaryId");
            int songArtistIdIndex = r.a_2.a(query, "songArtistId");
            int songIdIndex = r.a_2.a(query, "songId");
            int isLikedByMeIndex = r.a_2.a(query, "isLikedByMe");
            int albumIdIndex = r.a_2.a(query, "albumId");
            int songTitleIndex = r.a_2.a(query, "songTitle");
            int singerTitleIndex = r.a_2.a(query, "singerTitle");
            int durationIndex = r.a_2.a(query, "duration");
            int albumIndex = r.a_2.a(query, "album");
            int pathIndex = r.a_2.a(query, "path");
            int albumArtUriIndex = r.a_2.a(query, "albumArtUri");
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
                song.flagged = query.getInt(isLikedByMeIndex) != 0;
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
