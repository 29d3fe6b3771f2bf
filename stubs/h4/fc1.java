// Stand-in for Google Mobile Ads' bundled Tink registry: the named key templates (empty unless something registers one).
package h4;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class fc1 {
    public static final ConcurrentMap<String, pb1> g = new ConcurrentHashMap<>();
}
