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
		Cursor roomDatabase = DBUtil.query(this.songDao.__db, this.statement, false, null);
		try {
			// Column indices are looked up once; a missing column throws before any row is mapped.
			int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(roomDatabase, "primaryId");
			int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "songArtistId");
			int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "songId");
			int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "isLikedByMe");
			int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "albumId");
			int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "songTitle");
			int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "singerTitle");
			int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "duration");
			int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "album");
			int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "path");
			int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(roomDatabase, "albumArtUri");
			List arrayList = new ArrayList(roomDatabase.getCount());
			while (roomDatabase.moveToNext()) {
				Song song = new Song();
				song.primaryId = roomDatabase.getInt(columnIndexOrThrow);
				song.songArtistId = roomDatabase.getLong(columnIndexOrThrow2);
				song.songId = roomDatabase.getLong(columnIndexOrThrow3);
				// Nonzero means true.
				song.flagged = roomDatabase.getInt(columnIndexOrThrow4) != 0;
				song.albumId = roomDatabase.getLong(columnIndexOrThrow5);
				song.title = roomDatabase.getString(columnIndexOrThrow6);
				song.artist = roomDatabase.getString(columnIndexOrThrow7);
				song.duration = roomDatabase.getInt(columnIndexOrThrow8);
				song.album = roomDatabase.getString(columnIndexOrThrow9);
				song.filePath = roomDatabase.getString(columnIndexOrThrow10);
				song.albumArtPath = roomDatabase.getString(columnIndexOrThrow11);
				arrayList.add(song);
			}
			List<Song> songList = arrayList;
			return songList;
		} finally {
			// The cursor is closed even if mapping throws.
			roomDatabase.close();
		}
	}
}
