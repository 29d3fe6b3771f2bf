package app.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads song rows through the album DAO's database; no rows give an empty list.
 */
public class AlbumSongListCallable implements Callable<List<Song>> {
	public final AlbumDaoImpl albumDao;

	public AlbumSongListCallable(AlbumDaoImpl albumDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.albumDao = albumDaoImpl;
		this.query = roomSQLiteQuery;
	}

	public final RoomSQLiteQuery query;

	/**
	 * Released only at finalization, so repeated call() runs can reuse the query.
	 */
	@Override
	public void finalize() {
		query.release();
	}

	@Override
	public List<Song> call() {
		Cursor query = DBUtil.query(albumDao.__db, this.query, false, null);
		try {
			// A missing column throws before any row is read.
			int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "primaryId");
			int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "songArtistId");
			int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "songId");
			int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isLikedByMe");
			int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "albumId");
			int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "songTitle");
			int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "singerTitle");
			int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "duration");
			int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "album");
			int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "path");
			int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "albumArtUri");
			List arrayList = new ArrayList(query.getCount());
			while (query.moveToNext()) {
				Song song = new Song();
				song.primaryId = query.getInt(columnIndexOrThrow);
				song.songArtistId = query.getLong(columnIndexOrThrow2);
				song.songId = query.getLong(columnIndexOrThrow3);
				// Nonzero means true.
				song.liked = query.getInt(columnIndexOrThrow4) != 0;
				song.albumId = query.getLong(columnIndexOrThrow5);
				song.title = query.getString(columnIndexOrThrow6);
				song.artist = query.getString(columnIndexOrThrow7);
				song.duration = query.getInt(columnIndexOrThrow8);
				song.album = query.getString(columnIndexOrThrow9);
				song.filePath = query.getString(columnIndexOrThrow10);
				song.albumArtPath = query.getString(columnIndexOrThrow11);
				arrayList.add(song);
			}
			List<Song> songList = arrayList;
			return songList;
		} finally {
			// Closed even when a getter throws.
			query.close();
		}
	}
}
