package data.room;

import data.room.j_2;
import data.room.o_2;

public abstract class EntityInsertionAdapter<T> extends o_2 {
	/**
	 * This method is called to bind the entity into the given statement.
	 */
	public abstract void bind(data.sqlite.FrameworkSQLiteStatement statement, T entity);

	/**
	 * Creates a new InsertionAdapter.
	 * @param database The database which is used to acquire statements.
	 */
	public EntityInsertionAdapter(j_2 database) {
		super(database);
	}

	/**
	 * Inserts the given entity into the database.
	 */
	public final void insert(T entity) {
		// The statement is passed to c() in finally whether or not the insert succeeds.
		final g1.f_2 stmt = a();
		try {
			bind(stmt, entity);
			// The row id that executeInsert returns is discarded, so callers get nothing back.
			stmt.f.executeInsert();
		} finally {
			c(stmt);
		}
	}

	public final void e(T entity) {
		insert(entity);
	}
}
