// Stand-in for Glide's Target under its obfuscated name app.target.g (com.github.bumptech.glide:glide): the first-commit app.target.Target by another name.
package app.target;

public interface g_2<R> extends Target<R> {
}
