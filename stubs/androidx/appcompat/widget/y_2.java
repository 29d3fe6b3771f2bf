// Stand-in for AndroidX SQLite's SimpleSQLiteQuery (androidx.sqlite:sqlite) under its obfuscated name:
// SQL with an optional array of arguments. The work is in androidx.sqlite.db.SimpleSQLiteQuery.
package androidx.appcompat.widget;

import androidx.sqlite.db.SimpleSQLiteQuery;

public class y_2 extends SimpleSQLiteQuery {
    public y_2(String sql, Object[] args) {
        super(sql, args);
    }
}
