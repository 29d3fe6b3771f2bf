// Stand-in for Glide's RequestListener under its obfuscated name t2.e (com.github.bumptech.glide:glide): a = onResourceReady, b = onLoadFailed.
package t2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import app.target.Target;
import app.target.g_2;
import d2.q_2;

/**
 * Callers override a and b with the target and data-source types they know (app.target.g_2 or
 * u2.g_2; load.a_2 or load.DataSource). Each shape has a default that returns false, and the
 * RequestListener methods call every shape, so whichever one a listener overrides is the one that
 * answers.
 */
public interface e_2<R> extends RequestListener<R> {
    default boolean a(R resource, Object model, g_2<R> target, a_2 dataSource, boolean isFirstResource) {
        return false;
    }

    default boolean a(R resource, Object model, u2.g_2<R> target, a_2 dataSource, boolean isFirstResource) {
        return false;
    }

    default boolean a(R resource, Object model, g_2<R> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    default boolean b(q_2 e, Object model, g_2<R> target, boolean isFirstResource) {
        return false;
    }

    default boolean b(q_2 e, Object model, u2.g_2<R> target, boolean isFirstResource) {
        return false;
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
            boolean isFirstResource) {
        g_2<R> g = target instanceof g_2 ? (g_2<R>) target : null;
        u2.g_2<R> u = target instanceof u2.g_2 ? (u2.g_2<R>) target : null;
        a_2 source = dataSource == null ? null : a_2.valueOf(dataSource.name());
        return a(resource, model, g, source, isFirstResource)
                | a(resource, model, u, source, isFirstResource)
                | a(resource, model, g, dataSource, isFirstResource);
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        g_2<R> g = target instanceof g_2 ? (g_2<R>) target : null;
        u2.g_2<R> u = target instanceof u2.g_2 ? (u2.g_2<R>) target : null;
        q_2 failure = e == null || e instanceof q_2 ? (q_2) e : new q_2(e.getMessage(), e);
        return b(failure, model, g, isFirstResource) | b(failure, model, u, isFirstResource);
    }
}
