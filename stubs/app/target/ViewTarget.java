// Stand-in for Glide's ViewTarget (com.github.bumptech.glide:glide, request.target.ViewTarget): the base of the first-commit ImageViewTarget.
package app.target;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.request.Request;

public abstract class ViewTarget<T extends View, Z> implements g_2<Z>, u2.g_2<Z> {
    protected final T view;
    protected final SizeDeterminer sizeDeterminer;
    private Request request;

    public ViewTarget(T view) {
        this.view = Objects.requireNonNull(view, "Argument must not be null");
        this.sizeDeterminer = new SizeDeterminer(view);
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        sizeDeterminer.getSize(cb);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        sizeDeterminer.removeCallback(cb);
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

    /** Answers getSize with the view's laid-out size, waiting for a layout if it has none yet. */
    public static final class SizeDeterminer implements View.OnLayoutChangeListener {
        private final View view;
        private final List<SizeReadyCallback> pending = new ArrayList<>();

        SizeDeterminer(View view) {
            this.view = view;
        }

        void getSize(SizeReadyCallback cb) {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                cb.onSizeReady(view.getWidth(), view.getHeight());
                return;
            }
            if (pending.isEmpty()) {
                view.addOnLayoutChangeListener(this);
            }
            if (!pending.contains(cb)) {
                pending.add(cb);
            }
        }

        void removeCallback(SizeReadyCallback cb) {
            pending.remove(cb);
        }

        /** Drops the pending callbacks and stops listening to the view. */
        public void clearOnDetach() {
            pending.clear();
            view.removeOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int width = right - left;
            int height = bottom - top;
            if (width > 0 && height > 0) {
                List<SizeReadyCallback> ready = new ArrayList<>(pending);
                clearOnDetach();
                for (SizeReadyCallback cb : ready) {
                    cb.onSizeReady(width, height);
                }
            }
        }
    }
}
