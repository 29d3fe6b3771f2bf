// Stand-in for AndroidX Room's CursorUtil under the package name the project uses.
package data.cursor;

public class CursorUtil extends androidx.room.util.CursorUtil {
}
