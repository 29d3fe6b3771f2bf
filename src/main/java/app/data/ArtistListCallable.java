/*
 * Maps every row of a prepared artist query into an ArtistEntry list, and uses the owning
 * ArtistDaoImpl only for its database handle. The same statement object backs each call, so it
 * stays acquired until this callable is garbage-collected and finalize hands it back to Room's
 * query pool.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ArtistListCallable implements Callable<List<ArtistEntry>> {
	public final RoomSQLiteQuery statement;
	public final ArtistDaoImpl owner;
	public ArtistListCallable(ArtistDaoImpl dao, final RoomSQLiteQuery query) {
		owner = dao;
		statement = query;
	}

	@Override
	public List<ArtistEntry> call() {
		final Cursor _cursor = DBUtil.query(owner.__db, statement, false, null);
		try {
			// Lookups by column name throw if the query result lacks any of the five artist
			// columns, so the statement must select them all, for example with SELECT *.
			final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistPrimaryId");
			final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
			final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
			final int _cursorIndexOfTracksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tracksCount");
			final int _cursorIndexOfAlbumsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "albumsCount");
			final List<ArtistEntry> _result = new ArrayList<ArtistEntry>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final ArtistEntry _item;
				_item = new ArtistEntry();
				_item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
				_item.artistId = _cursor.getLong(_cursorIndexOfArtistId);
				_item.artistName = _cursor.getString(_cursorIndexOfArtistName);
				_item.tracksCount = _cursor.getInt(_cursorIndexOfTracksCount);
				_item.albumsCount = _cursor.getInt(_cursorIndexOfAlbumsCount);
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
