package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A base simpler {@link Target} implementation with no-op implementations for the various
 * lifecycle methods.
 *
 * @param <T> The type of resource this target will receive.
 * @see ViewTarget
 */
public abstract class SimpleTarget<T> implements Target<T> {
    /**
     * Both dimensions are fixed at Integer.MIN_VALUE. Construction succeeds only because
     * Util.isValidDimensions accepts that value as the Target#SIZE_ORIGINAL case.
     */
    public final int width;
    public final int height;
    public Request request;

    public SimpleTarget() {
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }


    /**
     * No-op.
     */
    @Override
    public void onStart() {
        // Do nothing.
    }

    /**
     * No-op.
     */
    @Override
    public void onStop() {
        // Do nothing.
    }

    /**
     * No-op.
     */
    @Override
    public void onDestroy() {
        // Do nothing.
    }

    /**
     * No-op.
     */
    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    /**
     * No-op.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }


    /**
     * The size is reported synchronously on every call, so removeCallback has nothing to undo.
     * Callers must pass a SingleRequest; any other SizeReadyCallback fails the cast.
     */
    @Override
    public final void getSize(SizeReadyCallback cb) {
        ((SingleRequest) cb).onSizeReady(width, height);
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb) {
        // Do nothing, this class does not retain SizeReadyCallbacks.
    }

    /**
     * Returns the last value given to setRequest, or null if none was set.
     */
    @Nullable
    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(@Nullable Request request) {
        this.request = request;
    }


}
