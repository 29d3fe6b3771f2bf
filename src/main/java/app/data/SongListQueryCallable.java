package app.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs its Room query and turns every row into a Song; an empty result gives an empty list.
 */
public class SongListQueryCallable implements Callable<List<Song>> {
	public final SongDaoImpl songDao;

	public SongListQueryCallable(SongDaoImpl songDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.songDao = songDaoImpl;
		this.statement = roomSQLiteQuery;
	}

	public final RoomSQLiteQuery statement;

	/**
	 * The statement is released only when this object is finalized, so call() may run on it more
	 * than once.
	 */
	@Override
	public void finalize() {
		this.statement.release();
	}

	@Override
	public List<Song> call() {
		Cursor cursor = DBUtil.query(this.songDao.__db, this.statement, false, null);
		try {
			// Column indices are looked up once; a missing column throws before any row is mapped.
			int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "primaryId");
			int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "songArtistId");
			int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "songId");
			int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "isLikedByMe");
			int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
			int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "songTitle");
			int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "singerTitle");
			int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
			int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "album");
			int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "path");
			int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "albumArtUri");
			List arrayList = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				Song song = new Song();
				song.primaryId = cursor.getInt(columnIndexOrThrow);
				song.songArtistId = cursor.getLong(columnIndexOrThrow2);
				song.songId = cursor.getLong(columnIndexOrThrow3);
				// Nonzero means true.
				song.liked = cursor.getInt(columnIndexOrThrow4) != 0;
				song.albumId = cursor.getLong(columnIndexOrThrow5);
				song.title = cursor.getString(columnIndexOrThrow6);
				song.artist = cursor.getString(columnIndexOrThrow7);
				song.duration = cursor.getInt(columnIndexOrThrow8);
				song.album = cursor.getString(columnIndexOrThrow9);
				song.filePath = cursor.getString(columnIndexOrThrow10);
				song.albumArtPath = cursor.getString(columnIndexOrThrow11);
				arrayList.add(song);
			}
			List<Song> songList = arrayList;
			return songList;
		} finally {
			// The cursor is closed even if mapping throws.
			cursor.close();
		}
	}
}
