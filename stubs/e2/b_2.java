// Stand-in for a Glide decoder type, e2.b (com.github.bumptech.glide:glide): a field type of ImageLoaderConfig (compile-only).
package e2;

public interface b_2 {
}
