// Stand-in for Glide's Key (com.github.bumptech.glide:glide, load.Key): what cache.key.ObjectKey implements (compile-only).
package com.bumptech.glide.load;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = StandardCharsets.UTF_8;

    void updateDiskCacheKey(MessageDigest messageDigest);
}
