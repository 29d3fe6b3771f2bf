/*
 * Picks a set implementation by expected size: an ArraySet for small sizes, a HashSet beyond a
 * threshold.
 */
package app.util;

import androidx.collection.ArraySet;

import java.util.HashSet;
import java.util.Set;

public final class SetFactory {

    public static <T> Set<T> createSet(int size, boolean isUnmodifiable) {
        float loadFactor = isUnmodifiable ? 0.75f : 1f;
        // For example, size 200 gives a HashSet with load factor 0.75 when the flag is true, but
        // an ArraySet when it is false.
        if (size <= (isUnmodifiable ? 128 : 256)) {
            return new ArraySet<>(size);
        } else {
            return new HashSet<>(size, loadFactor);
        }
    }
}
