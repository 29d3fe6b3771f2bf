package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Yields the first column of the first row, the song count of its COUNT(*) query, as an Integer,
 * or null when there are no rows or that value is SQL NULL.
 */
public class SongCountCallable implements Callable<Integer> {
	public final SongDaoImpl songDao;

	public SongCountCallable(SongDaoImpl songDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.songDao = songDaoImpl;
		this.statement = roomSQLiteQuery;
	}

	public final RoomSQLiteQuery statement;

	@Override
	public void finalize() {
		this.statement.release();
	}

	@Override
	public Integer call() {
		Cursor cursor = DBUtil.query(this.songDao.__db, this.statement, false, null);
		try {
			Integer integer = null;
			if (cursor.moveToFirst()) {
				if (!cursor.isNull(0)) {
					integer = Integer.valueOf(cursor.getInt(0));
				}
			}
			return integer;
		} finally {
			cursor.close();
		}
	}
}
