// Stand-in for a Glide options type, l5.e (com.github.bumptech.glide:glide): ImageLoaderConfig builds one with new e_2(1) (compile-only).
package l5;

public class e_2 {
    public final int value;

    public e_2(int value) {
        this.value = value;
    }
}
