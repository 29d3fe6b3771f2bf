package data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
	/**
	 * This method is called to bind the entity into the given statement.
	 */
	public abstract void bind(FrameworkSQLiteStatement statement, T entity);

	/**
	 * Creates a new InsertionAdapter.
	 * @param database The database which is used to acquire statements.
	 */
	public EntityInsertionAdapter(RoomDatabase database) {
		super(database);
	}

	/**
	 * Inserts the given entity into the database.
	 */
	public final void insert(T entity) {
		// The statement is passed to release() in finally whether or not the insert succeeds.
		final FrameworkSQLiteStatement stmt = acquire();
		try {
			bind(stmt, entity);
			// The row id that executeInsert returns is discarded, so callers get nothing back.
			stmt.executeInsert();
		} finally {
			release(stmt);
		}
	}
}
