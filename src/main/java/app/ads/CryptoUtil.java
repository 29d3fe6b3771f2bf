/*
 * Looks up key templates by name in the shared registry map fc1.g and converts 32-bit unsigned
 * values to and from little-endian bytes. Registry reads take the lock on fc1.class. A missing
 * template name throws GeneralSecurityException, and it also wraps Kotlin's lazy initialization
 * for callers.
 */
package app.ads;

import h4.fc1;
import h4.pb1;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public class CryptoUtil {

    public static pb1 getKeyTemplate(String name) throws GeneralSecurityException {
        ConcurrentMap<String, pb1> registry;
        Map<String, pb1> templates;
        synchronized (fc1.class) {
            registry = fc1.g;
            // unmodifiableMap is a read-only view, not a copy, so reads see the registry's current
            // contents.
            templates = Collections.unmodifiableMap(registry);
        }
        if (!templates.containsKey(name)) {
            throw new GeneralSecurityException("cannot find key template: " + name);
        }
        synchronized (fc1.class) {
            templates = Collections.unmodifiableMap(registry);
        }
        return templates.get(name);
    }

   public static  final <T> kotlin.Lazy<T> wrapLazy(kotlin.jvm.functions.Function0<? extends T> initializer){
        // With the default synchronized mode the initializer runs at most once, on first access to
        // the value.
        return kotlin.LazyKt.lazy(initializer);

    }
    /**
     * Reads four bytes from index offset as an unsigned little-endian value. For example, 01 00 00 80
     * gives 2147483649.
     */
    public static long readLittleEndianUnsignedInt(byte[] bytes, int offset){
        return ((long)(bytes[offset]& 0xFF))  |
                ((long)(bytes[offset+1]&0xFF)<<8)|
                ((long)(bytes[offset+2]&0xFF)<<16)|
                ((long)(bytes[offset+3]&0xFF)<<24);
    }

    /**
     * Writes the low 32 bits of value at offset, lowest byte first.
     */
    public static void writeLittleEndianUnsignedInt(byte[] bytes, long value, final int offset){

      // For example, value 0x80000001 writes 01 00 00 80 at offset..offset+3; bits above the
      // lowest 32 are dropped. The caller must leave four bytes of room.
      for(int i=0; i < 4;i++){
         bytes[i + offset] = (byte) (value & 255);
          value >>= 8;
      }
    }

}
