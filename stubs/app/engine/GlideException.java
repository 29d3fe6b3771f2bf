// Stand-in for Glide's GlideException under the name app.engine.GlideException (com.github.bumptech.glide:glide), as app.request.RequestListener receives it.
package app.engine;

public class GlideException extends com.bumptech.glide.load.engine.GlideException {
    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
