// Stand-in for AndroidX Collection (androidx.collection:collection): ArrayMap, under its obfuscated name t.h_2.
package t;

import java.util.LinkedHashMap;
import java.util.Objects;

public class h_2<K, V> extends LinkedHashMap<K, V> {

    public h_2() {
        super();
    }

    /** indexOfKey: the key's position in the map, or -1 when it is absent. */
    public int e(Object key) {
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
