// Stand-in for Glide's Key (com.github.bumptech.glide:glide, load.Key): what the first-commit cache.key.ObjectKey implements (compile-only).
package cache;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = StandardCharsets.UTF_8;

    void updateDiskCacheKey(MessageDigest messageDigest);
}
