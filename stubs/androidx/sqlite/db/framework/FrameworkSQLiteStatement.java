// Stand-in for AndroidX SQLite framework (androidx.sqlite:sqlite-framework): a compiled statement on
// android.database.sqlite. A write that changed rows tells its database which table it changed, so the
// live queries on that table run again once the write is committed.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrameworkSQLiteStatement implements SupportSQLiteStatement {
    private static final Pattern TABLE = Pattern.compile("(?i)\\b(?:INTO|UPDATE(?:\\s+OR\\s+\\w+)?|FROM)\\s+`?(\\w+)");

    private final RoomDatabase database;
    private final SQLiteStatement statement;
    private final String table;

    public FrameworkSQLiteStatement(RoomDatabase database, SQLiteStatement statement, String sql) {
        this.database = database;
        this.statement = statement;
        Matcher matcher = TABLE.matcher(sql);
        table = matcher.find() ? matcher.group(1) : null;
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public long executeInsert() {
        long rowId = statement.executeInsert();
        if (rowId != -1) {
            database.onTableChanged(table);
        }
        return rowId;
    }

    @Override
    public int executeUpdateDelete() {
        int rows = statement.executeUpdateDelete();
        if (rows > 0) {
            database.onTableChanged(table);
        }
        return rows;
    }
}
