/*
 * Runs a Room query supplied by the caller against the song DAO's database and builds one Song per
 * row. The query must expose all eleven song columns by name, or getColumnIndexOrThrow fails
 * before any row is mapped. The callable owns the query object: it is reused on every call and
 * released to Room's pool only in finalize.
 */
package app.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SongListQueryCallable implements Callable<List<Song>> {
	public final SongDaoImpl songDao;

	public SongListQueryCallable(SongDaoImpl songDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.songDao = songDaoImpl;
		this.statement = roomSQLiteQuery;
	}

	public final RoomSQLiteQuery statement;

	@Override
	public void finalize() {
		this.statement.release();
	}

	@Override
	public List<Song> call() {
		// false means the cursor is used as returned rather than copied, and null means no
		// cancellation signal is attached.
		Cursor cursor = DBUtil.query(this.songDao.__db, this.statement, false, null);
		try {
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
			// The initial capacity is the row count, and no rows give an empty list, never null.
			List arrayList = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				Song song = new Song();
				// primaryId is read as an int, and songArtistId, songId and albumId as longs.
				song.primaryId = cursor.getInt(primaryIdIndex);
				song.songArtistId = cursor.getLong(songArtistIdIndex);
				song.songId = cursor.getLong(songIdIndex);
				// isLikedByMe holds an integer flag: 0 gives false, and any non-zero value, such
				// as 1, gives true.
				song.liked = cursor.getInt(isLikedByMeIndex) != 0;
				song.albumId = cursor.getLong(albumIdIndex);
				// Text columns that are SQL NULL come back as null through getString.
				song.title = cursor.getString(songTitleIndex);
				song.artist = cursor.getString(singerTitleIndex);
				// duration is read with getInt, so a NULL duration reads as 0.
				song.duration = cursor.getInt(durationIndex);
				song.album = cursor.getString(albumIndex);
				song.filePath = cursor.getString(pathIndex);
				song.albumArtPath = cursor.getString(albumArtUriIndex);
				arrayList.add(song);
			}
			return arrayList;
		} finally {
			// finally frees the cursor even if a column index lookup throws.
			cursor.close();
		}
	}
}
