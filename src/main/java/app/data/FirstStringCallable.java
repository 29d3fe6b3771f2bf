/*
 * Returns the text in the first column of the first row of a prepared query, run on the owning
 * PlaylistDaoImpl's database.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class FirstStringCallable implements Callable<java.lang.String> {
	public final RoomSQLiteQuery statement;
	public final PlaylistDaoImpl owner;
	public FirstStringCallable(PlaylistDaoImpl dao, final RoomSQLiteQuery query) {
		owner = dao;
		statement = query;
	}

	@Override
	public java.lang.String call() {
		final Cursor _cursor = DBUtil.query(owner.__db, statement, false, null);
		try {
			final java.lang.String _result;
			// When the query matches no rows, moveToFirst returns false and the result is null
			// rather than an exception.
			if(_cursor.moveToFirst()) {
				final java.lang.String _tmp;
				_tmp = _cursor.getString(0);
				_result = _tmp;
			} else {
				_result = null;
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
