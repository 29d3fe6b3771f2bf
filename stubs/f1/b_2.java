// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper under its obfuscated name; b_3 = Factory.
package f1;

public interface b_2 extends androidx.sqlite.db.SupportSQLiteOpenHelper {
    interface b_3 extends androidx.sqlite.db.SupportSQLiteOpenHelper.Factory {
    }
}
