// Stand-in for AndroidX SQLite framework's FrameworkSQLiteStatement under its obfuscated name:
// f = the statement the callers run executeInsert on (this one), a() = executeUpdateDelete.
package g1;

import android.database.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;

import data.sqlite.FrameworkSQLiteStatement;

public class f_2 extends FrameworkSQLiteStatement {
    public final f_2 f = this;

    public f_2(RoomDatabase database, SQLiteStatement statement, String sql) {
        super(database, statement, sql);
    }

    public int a() {
        return executeUpdateDelete();
    }
}
