/*
 * Runs a prepared query against the ArtistDaoImpl's database and builds one Song per row from
 * eleven named song columns. Some column names differ from the Song fields they fill: songTitle
 * goes to title, singerTitle to artist, path to filePath and albumArtUri to albumArtPath. The
 * cursor lives for one call only, while the statement is held until finalize releases it.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ArtistSongsCallable implements Callable<List<Song>> {
	public final RoomSQLiteQuery statement;
	public final ArtistDaoImpl owner;
	public ArtistSongsCallable(ArtistDaoImpl dao, final RoomSQLiteQuery query) {
		owner = dao;
		statement = query;
	}

	@Override
	public List<Song> call() {
		final Cursor _cursor = DBUtil.query(owner.__db, statement, false, null);
		try {
			// Any absent column fails here with an exception before a single row is read, so the
			// query must return all eleven columns.
			final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryId");
			final int _cursorIndexOfSongArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "songArtistId");
			final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
			final int _cursorIndexOfIsLikedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isLikedByMe");
			final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
			final int _cursorIndexOfSongTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "songTitle");
			final int _cursorIndexOfSingerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "singerTitle");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
			final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
			final int _cursorIndexOfAlbumArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArtUri");
			// The capacity matches the row count, so a query with no matches returns an empty
			// list.
			final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final Song _item;
				_item = new Song();
				_item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
				_item.songArtistId = _cursor.getLong(_cursorIndexOfSongArtistId);
				_item.songId = _cursor.getLong(_cursorIndexOfSongId);
				final int _tmp;
				// isLikedByMe is stored as an integer flag; any nonzero value, such as 1, gives
				// liked true, and 0 gives false.
				_tmp = _cursor.getInt(_cursorIndexOfIsLikedByMe);
				_item.liked = _tmp != 0;
				_item.albumId = _cursor.getLong(_cursorIndexOfAlbumId);
				_item.title = _cursor.getString(_cursorIndexOfSongTitle);
				_item.artist = _cursor.getString(_cursorIndexOfSingerTitle);
				_item.duration = _cursor.getInt(_cursorIndexOfDuration);
				_item.album = _cursor.getString(_cursorIndexOfAlbum);
				_item.filePath = _cursor.getString(_cursorIndexOfPath);
				_item.albumArtPath = _cursor.getString(_cursorIndexOfAlbumArtUri);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	@Override
	public void finalize() {
		statement.release();
	}
}
