// Stand-in for Glide's DataSource under its obfuscated name load.a (com.github.bumptech.glide:glide); constants match DataSource by name.
package com.bumptech.glide.load;

public enum a_2 {
    LOCAL
}
