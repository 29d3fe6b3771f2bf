/*
 * Runs a Room query supplied by the caller against the album DAO's database and turns each row
 * into a Song. The result must contain all eleven song columns by name, or getColumnIndexOrThrow
 * throws before any row is read. The callable owns the query object: it reuses it on every call
 * and releases it only in finalize.
 */
package app.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AlbumSongListCallable implements Callable<List<Song>> {
	public final AlbumDaoImpl albumDao;

	public AlbumSongListCallable(AlbumDaoImpl albumDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.albumDao = albumDaoImpl;
		this.query = roomSQLiteQuery;
	}

	public final RoomSQLiteQuery query;

	@Override
	public void finalize() {
		query.release();
	}

	@Override
	public List<Song> call() {
		// false means the cursor is used directly rather than copied, and null means no
		// cancellation signal is passed.
		Cursor cursor = DBUtil.query(albumDao.__db, this.query, false, null);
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
			List arrayList = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				Song song = new Song();
				// primaryId is read with getInt, while the three id columns that follow are read
				// with getLong.
				song.primaryId = cursor.getInt(primaryIdIndex);
				song.songArtistId = cursor.getLong(songArtistIdIndex);
				song.songId = cursor.getLong(songIdIndex);
				// isLikedByMe is stored as an integer, and any non-zero value counts as liked: 1
				// gives true, 0 gives false.
				song.liked = cursor.getInt(isLikedByMeIndex) != 0;
				song.albumId = cursor.getLong(albumIdIndex);
				song.title = cursor.getString(songTitleIndex);
				song.artist = cursor.getString(singerTitleIndex);
				// duration is read with getInt. A column that is NULL reads as 0 here, not as
				// null.
				song.duration = cursor.getInt(durationIndex);
				song.album = cursor.getString(albumIndex);
				song.filePath = cursor.getString(pathIndex);
				song.albumArtPath = cursor.getString(albumArtUriIndex);
				arrayList.add(song);
			}
			return arrayList;
		} finally {
			// Closed in finally, so an exception from a missing column still frees the cursor.
			cursor.close();
		}
	}
}
