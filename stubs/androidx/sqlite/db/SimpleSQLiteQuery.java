// Stand-in for AndroidX SQLite (androidx.sqlite:sqlite): SimpleSQLiteQuery, SQL with an optional array of
// arguments.
package androidx.sqlite.db;

public class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final String sql;
    private final Object[] args;

    public SimpleSQLiteQuery(String sql, Object[] args) {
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
                // Doubles and floats bind truncated to a long here; the library binds them as
                // doubles.
                program.bindLong(i + 1, ((Number) args[i]).longValue());
            } else {
                program.bindString(i + 1, args[i].toString());
            }
        }
    }
}
