// Stand-in for Glide's Transition under its obfuscated name v2.b (com.github.bumptech.glide:glide), as CustomTarget's d(R, b_2) receives it.
package v2;

import app.transition.Transition;

public interface b_2<R> extends Transition<R> {
}
