// Stand-in for Glide's ViewTarget (com.github.bumptech.glide:glide, request.target.ViewTarget): the base of app.target.ImageViewTarget.
package com.bumptech.glide.request.target;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import com.bumptech.glide.request.Request;
import app.target.Target;

public abstract class ViewTarget<T extends View, Z> implements Target<Z> {
    protected final T view;
    protected final SizeDeterminer sizeDeterminer = new SizeDeterminer();
    private Request request;

    public ViewTarget(T view) {
        this.view = Objects.requireNonNull(view, "Argument must not be null");
    }

    /** Answers at once with the view's current size, so no callback is kept. */
    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        cb.onSizeReady(view.getWidth(), view.getHeight());
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /** Keeps no size callbacks (getSize answers at once), so clearing leaves nothing to do. */
    public static final class SizeDeterminer {
        public void clearOnDetach() {
        }
    }
}
