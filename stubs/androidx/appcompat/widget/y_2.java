// Stand-in for AndroidX SQLite's SimpleSQLiteQuery (androidx.sqlite:sqlite) under its obfuscated name:
// SQL with an optional array of arguments.
package androidx.appcompat.widget;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class y_2 implements SupportSQLiteQuery {
    private final String sql;
    private final Object[] args;

    public y_2(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 0; args != null && i < args.length; i++) {
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else if (args[i] instanceof Number) {
                program.bindLong(i + 1, ((Number) args[i]).longValue());
            } else {
                program.bindString(i + 1, args[i].toString());
            }
        }
    }
}
