package app.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A base {@link Target} for displaying resources in an {@link ImageView}.
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {

    /**
     * Holds the current resource only while it is Animatable, and is null otherwise. onStart and
     * onStop resume and pause it.
     */
    @Nullable
    public Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }


    /**
     * Sets the given {@link Drawable} on the view using
     * {@link ImageView#setImageDrawable(Drawable)}.
     */
    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // The placeholder is set after the resource is cleared, so it replaces whatever
        // setResource(null) left on the view.
        setResourceInternal(null);
        view.setImageDrawable(placeholder);
    }

    /**
     * Sets the given {@link Drawable} on the view using
     * {@link ImageView#setImageDrawable(Drawable)}.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        view.setImageDrawable(placeholder);
    }


    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        // The transition is ignored. An Animatable resource starts as soon as it is set.
        setResourceInternal(resource);
    }

    /**
     * Sets the given {@link Drawable} on the view using
     * {@link ImageView#setImageDrawable(Drawable)}.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        sizeDeterminer.clearOnDetach();
        // The animation must be stopped before setResourceInternal(null) drops the reference, or
        // it keeps running after a failure.
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    /**
     * Subclasses should implement this to load a given resource into the view associated with this
     * target.
     *
     * @param resource The loaded resource.
     */
    public abstract void setResource(@Nullable Z resource);

    /**
     * setResource runs first, so the view already holds the resource when its animation starts.
     */
    public final void setResourceInternal(@Nullable Z resource) {
        setResource(resource);
        maybeUpdateAnimatable(resource);
    }

    /**
     * A null or non-Animatable resource clears the field, which makes onStart and onStop no-ops.
     */
    private void maybeUpdateAnimatable(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
