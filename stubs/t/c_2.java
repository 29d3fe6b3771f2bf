// Stand-in for AndroidX Collection (androidx.collection:collection): ArraySet, under its obfuscated name t.c_2;
// it extends androidx.collection.ArraySet, the real name.
package t;

import androidx.collection.ArraySet;

public class c_2<E> extends ArraySet<E> {

    public c_2(int capacity) {
        super(capacity);
    }
}
