// Stand-in for AndroidX SQLite (androidx.sqlite:sqlite): SupportSQLiteOpenHelper; only its Factory is
// named, as the type of DatabaseConfiguration.openHelperFactory, which the builder leaves null.
package androidx.sqlite.db;

public interface SupportSQLiteOpenHelper {
    interface Factory {
    }
}
