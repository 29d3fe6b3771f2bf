// Stand-in for AndroidX Collection (androidx.collection:collection): ArrayMap, kept in insertion order.
package androidx.collection;

import java.util.LinkedHashMap;
import java.util.Objects;

public class ArrayMap<K, V> extends LinkedHashMap<K, V> {

    public ArrayMap() {
        super();
    }

    /** The key's position in the map, or -1 when it is absent. */
    public int indexOfKey(Object key) {
        int index = 0;
        for (K k : keySet()) {
            if (Objects.equals(k, key)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
