// Stand-in for AndroidX Collection (androidx.collection:collection): ArraySet, under its obfuscated name t.c_2.
package t;

import java.util.LinkedHashSet;

public class c_2<E> extends LinkedHashSet<E> {

    public c_2(int capacity) {
        super(capacity);
    }
}
