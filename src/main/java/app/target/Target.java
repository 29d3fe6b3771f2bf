package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/**
 * A receiver of load results that also gets onStart, onStop and onDestroy from LifecycleListener.
 * onResourceReady always gets a non-null resource. The drawables passed to the failure, clear and
 * start callbacks may be null. getSize may answer at once or later, and removeCallback must drop
 * any callback still pending from getSize.
 */
public interface Target<R> extends LifecycleListener {

    /**
     * Called with the loaded resource.
     *
     * @param resource   The loaded resource.
     * @param transition The transition to use, or {@code null}.
     */
    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    /**
     * Called when the load has finished unsuccessfully.
     *
     * @param errorDrawable The drawable to show, or {@code null}.
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * Called when the target should clear its current resource.
     *
     * @param placeholder The drawable to show, or {@code null}.
     */
    void onLoadCleared(@Nullable Drawable placeholder);


    /**
     * Notifies the target that it is now associated with an active load.
     *
     * @param placeholder The drawable to show while loading, or {@code null}.
     */
    void onLoadStarted(@Nullable Drawable placeholder);

    /**
     * Retrieves the size for this target and passes it to the given callback.
     */
    void getSize(@NonNull SizeReadyCallback cb);

    /**
     * Removes any references to the given {@link SizeReadyCallback} which have been added
     * by {@link #getSize(SizeReadyCallback)}.
     *
     * @param cb The original {@link SizeReadyCallback} that was added.
     */
    void removeCallback(@NonNull SizeReadyCallback cb);

    /**
     * Sets the {@link Request} of this target.
     *
     * @param request The {@link Request} to set.
     * @see #getRequest()
     */
    void setRequest(@Nullable Request request);

    /**
     * Returns a previously set Request or null.
     *
     * @see #setRequest(Request)
     */
    @Nullable
    Request getRequest();
}
