// Stand-in for Glide's entry point under its obfuscated name com.bumptech.glide.b (com.github.bumptech.glide:glide): b_2.d(Context) is Glide.with.
package com.bumptech.glide;

public final class b_2 extends Glide {
    private b_2() {
        super(null);
    }
}
