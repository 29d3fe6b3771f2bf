// Stand-in for Glide's GlideException under its obfuscated name d2.q (com.github.bumptech.glide:glide); the loader throws this one so it fits every listener.
package d2;

public class q_2 extends app.engine.GlideException {
    public q_2(String message, Throwable cause) {
        super(message, cause);
    }
}
