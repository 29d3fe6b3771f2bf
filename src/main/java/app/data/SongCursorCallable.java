/*
 * Runs any SupportSQLiteQuery on a PlaylistDaoImpl's database and turns each row into a Song
 * through readSong, which skips any column the query did not select.
 */
package app.data;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SongCursorCallable implements Callable<List<Song>>{

	public final SupportSQLiteQuery query;
	public final PlaylistDaoImpl owner;

	public SongCursorCallable(PlaylistDaoImpl dao, final SupportSQLiteQuery cursorQuery) {
		query = cursorQuery;
		owner = dao;
	}

	@Override
	public List<Song> call() {
		final Cursor _cursor = DBUtil.query(owner.__db, query, false, null);
		try {
			final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				// readSong reads the row the loop has just moved to and leaves all cursor movement
				// to this loop.
				_result.add(PlaylistDaoImpl.readSong(owner, _cursor));
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

}
