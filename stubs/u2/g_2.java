// Stand-in for Glide's Target under its obfuscated name u2.g (com.github.bumptech.glide:glide): the first-commit app.target.Target by another name.
package u2;

import app.target.Target;

public interface g_2<R> extends Target<R> {
}
