package data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
	/**
	 * This method is called to bind the entity into the given statement.
	 */
	public abstract void bind(FrameworkSQLiteStatement statement, T entity);

	/**
	 * Creates a new adapter.
	 * @param database The database which is used to acquire statements.
	 */
	public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
		super(database);
	}

	/**
	 * Deletes or updates the given entity in the database and returns the affected row count.
	 * @return The number of affected rows.
	 */
	public final int handle(T entity) {
		// The statement taken from acquire() is always handed to release() in finally, even when
		// binding or running it throws.
		final FrameworkSQLiteStatement stmt = acquire();
		try {
			bind(stmt, entity);
			return stmt.executeUpdateDelete();
		} finally {
			release(stmt);
		}
	}
}
