package app.ui2;

import androidx.annotation.NonNull;

/**
 * Appends the trimmed string and the token to the builder and returns its contents.
 */
public final class StringUtils {

    /**
     * Only the string is trimmed, and the token is appended as given. For example, builder "a",
     * string " b " and token "," give "ab,".
     */
    public static String appendTrimmed(
            @NonNull String string,
            @NonNull StringBuilder builder,
            @NonNull String token) {

        builder.append(string.trim());
        builder.append(token);
        return builder.toString();
    }
}
