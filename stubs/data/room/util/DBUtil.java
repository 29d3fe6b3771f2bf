// Stand-in for AndroidX Room's DBUtil under the package name the project uses; query is inherited.
package data.room.util;

public class DBUtil extends androidx.room.util.DBUtil {
}
