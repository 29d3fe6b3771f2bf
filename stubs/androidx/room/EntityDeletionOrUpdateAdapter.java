// Stand-in for AndroidX Room (androidx.room:room-runtime): EntityDeletionOrUpdateAdapter, handle
// returning the number of rows deleted or updated. The work is the project's own
// data.room.EntityDeletionOrUpdateAdapter; this name binds through SupportSQLiteStatement.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityDeletionOrUpdateAdapter<T> extends data.room.EntityDeletionOrUpdateAdapter<T> {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    @Override
    public final void bind(androidx.sqlite.db.framework.FrameworkSQLiteStatement statement, T entity) {
        bind((SupportSQLiteStatement) statement, entity);
    }
}
