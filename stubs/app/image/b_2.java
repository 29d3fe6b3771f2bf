// Stand-in for a Glide cache type, app.image.b (com.github.bumptech.glide:glide): a field type of ImageLoaderConfig (compile-only).
package app.image;

public interface b_2 {
}
