// Stand-in for Google Play services Preconditions (play-services-basement): a = checkArgument.
package com.google.android.gms.common.internal;

public final class b_2 {
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
