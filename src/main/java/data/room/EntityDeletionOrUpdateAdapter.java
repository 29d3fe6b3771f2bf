package data.room;

import data.room.j_2;
import data.room.o_2;

public abstract class EntityDeletionOrUpdateAdapter<T> extends o_2 {
	/**
	 * This method is called to bind the entity into the given statement.
	 */
	public abstract void bind(data.sqlite.FrameworkSQLiteStatement statement, T entity);

	/**
	 * Creates a new adapter.
	 * @param database The database which is used to acquire statements.
	 */
	public EntityDeletionOrUpdateAdapter(j_2 database) {
		super(database);
	}

	/**
	 * Deletes or updates the given entity in the database and returns the affected row count.
	 * @return The number of affected rows.
	 */
	public final int handle(T entity) {
		// The statement taken from a() is always handed to c() in finally, even when binding or
		// running it throws.
		final g1.f_2 stmt = a();
		try {
			bind(stmt, entity);
			return stmt.a();
		} finally {
			c(stmt);
		}
	}

	public final int e(T entity) {
		return handle(entity);
	}
}
