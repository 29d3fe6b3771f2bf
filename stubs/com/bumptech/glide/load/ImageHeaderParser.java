// Stand-in for Glide's ImageHeaderParser (com.github.bumptech.glide:glide): a type ImageLoaderConfig lists (compile-only).
package com.bumptech.glide.load;

public interface ImageHeaderParser {
}
