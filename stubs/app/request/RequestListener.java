// Stand-in for Glide's RequestListener under the name app.request.RequestListener (com.github.bumptech.glide:glide), whose onLoadFailed takes app.engine.GlideException.
package app.request;

import app.engine.GlideException;
import app.target.Target;

public interface RequestListener<R> extends com.bumptech.glide.request.RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    /** Passes the failure on under this interface's exception type. */
    @Override
    default boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<R> target,
            boolean isFirstResource) {
        GlideException failure = e == null || e instanceof GlideException
                ? (GlideException) e : new GlideException(e.getMessage(), e);
        return onLoadFailed(failure, model, target, isFirstResource);
    }
}
