// Stand-in for AndroidX Room (androidx.room:room-runtime): EntityInsertionAdapter. The work is the
// project's own data.room.EntityInsertionAdapter; this name binds through SupportSQLiteStatement.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends data.room.EntityInsertionAdapter<T> {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    @Override
    public final void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement statement, T entity) {
        bind((SupportSQLiteStatement) statement, entity);
    }
}
