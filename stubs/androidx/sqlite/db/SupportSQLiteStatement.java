// Stand-in for AndroidX SQLite (androidx.sqlite:sqlite): a compiled write statement.
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    long executeInsert();

    int executeUpdateDelete();
}
