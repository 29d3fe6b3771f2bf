// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper under its obfuscated name; only its Factory
// (b_3) is named, as the type of DatabaseConfiguration.openHelperFactory, which the builder leaves null.
package f1;

public interface b_2 {
    interface b_3 {
    }
}
