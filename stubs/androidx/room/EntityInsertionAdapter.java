// Stand-in for AndroidX Room (androidx.room:room-runtime): EntityInsertionAdapter, e = insert.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void e(T entity) {
        g1.f_2 statement = a();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            c(statement);
        }
    }
}
