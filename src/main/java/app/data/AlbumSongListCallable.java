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
			List arrayList = new ArrayList(query.getCount());
			while (query.moveToNext()) {
				Song song = new Song();
				song.primaryId = query.getInt(primaryIdIndex);
				song.songArtistId = query.getLong(songArtistIdIndex);
				song.songId = query.getLong(songIdIndex);
				// Nonzero means true.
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
			// Closed even when a getter throws.
			query.close();
		}
	}
}
