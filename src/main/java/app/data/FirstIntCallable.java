/*
 * Reads a single nullable integer from the first column of the first row that a prepared query
 * returns, using the PlaylistDaoImpl only for its database.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class FirstIntCallable implements Callable<Integer> {
	public final RoomSQLiteQuery statement;
	public final PlaylistDaoImpl owner;
	public FirstIntCallable(PlaylistDaoImpl dao, final RoomSQLiteQuery query) {
		owner = dao;
		statement = query;
	}

	@Override
	public Integer call() {
		final Cursor _cursor = DBUtil.query(owner.__db, statement, false, null);
		try {
			final Integer _result;
			if(_cursor.moveToFirst()) {
				final Integer _tmp;
				// Checking for NULL first keeps a SQL NULL distinct from 0; a result with no rows
				// at all also gives null.
				if (_cursor.isNull(0)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getInt(0);
				}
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
