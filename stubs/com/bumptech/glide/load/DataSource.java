// Stand-in for Glide's DataSource (com.github.bumptech.glide:glide): where a resource came from; this loader only reads local streams.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL
}
