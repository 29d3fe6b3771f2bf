// Stand-in for AndroidX Collection (androidx.collection:collection): ArrayMap, under its obfuscated name t.h_2
// (e = indexOfKey); androidx.collection.ArrayMap holds the members.
package t;

import androidx.collection.ArrayMap;

public class h_2<K, V> extends ArrayMap<K, V> {

    public h_2() {
        super();
    }

    /** indexOfKey: the key's position in the map, or -1 when it is absent. */
    public int e(Object key) {
        return indexOfKey(key);
    }
}
