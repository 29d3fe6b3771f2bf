package app.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps each row of its query result to a Song; with no rows the list is empty.
 */
public class SongListFetchCallable implements Callable<List<Song>> {
	public final SongDaoImpl songDao;

	public SongListFetchCallable(SongDaoImpl songDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.songDao = songDaoImpl;
		this.statement = roomSQLiteQuery;
	}

	public final RoomSQLiteQuery statement;

	/**
	 * Because release waits for finalization, the same statement serves every call() run.
	 */
	@Override
	public void finalize() {
		this.statement.release();
	}

	@Override
	public List<Song> call() {
		Cursor roomDatabase = DBUtil.query(this.songDao.__db, this.statement, false, null);
		try {
			// Indices are resolved up front; an absent column throws before any row is read.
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
				// Any nonzero value reads as true.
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
			// Closed even when a getter throws.
			roomDatabase.close();
		}
	}
}
