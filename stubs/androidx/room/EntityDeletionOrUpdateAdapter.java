// Stand-in for AndroidX Room (androidx.room:room-runtime): EntityDeletionOrUpdateAdapter, e = handle,
// returning the number of rows deleted or updated.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    public final int e(T entity) {
        g1.f_2 statement = a();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            c(statement);
        }
    }
}
