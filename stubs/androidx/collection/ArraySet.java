// Stand-in for AndroidX Collection's ArraySet (androidx.collection:collection): a set that keeps insertion order.
package androidx.collection;

import java.util.LinkedHashSet;

public class ArraySet<E> extends LinkedHashSet<E> {

    public ArraySet(int capacity) {
        super(capacity);
    }
}
