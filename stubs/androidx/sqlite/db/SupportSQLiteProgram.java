// Stand-in for AndroidX SQLite (androidx.sqlite:sqlite): a program whose arguments are bound by 1-based index.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
