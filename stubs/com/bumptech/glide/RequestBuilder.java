// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide): loads a Uri into a Bitmap.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import app.target.ImageViewTarget;
import app.target.Target;

/**
 * The stream is read and decoded on the calling thread and the result goes through the main-thread
 * executor, which runs it at once on the main thread, so a load started there is finished when
 * into returns.
 */
public class RequestBuilder<T> {
    /** Runs at once when called on the main thread (keeps loads deterministic), else posts to the main looper. */
    private static final Executor MAIN_THREAD = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private final Context context;
    private Uri model;
    private RequestListener<T> listener;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(Uri uri) {
        this.model = uri;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> requestListener) {
        this.listener = requestListener;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    /** Shows the result in the view: the bitmap, else the error drawable (or the placeholder). */
    public Target<T> into(ImageView view) {
        return into(new ImageViewTarget<T>(view) {
            @Override
            public void setResource(T resource) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public Target<T> into(Target<T> target) {
        // No Request is made or stored with target.setRequest, and an earlier load into the same
        // target is not cleared first, unlike the library's into.
        Drawable placeholder = drawable(placeholderId);
        target.onLoadStarted(placeholder);
        Uri uri = model;
        Bitmap bitmap = null;
        GlideException failure = null;
        try {
            bitmap = decode(uri);
        } catch (IOException | RuntimeException e) {
            failure = new GlideException("Failed to load resource " + uri, e);
        }
        Bitmap result = bitmap;
        GlideException error = failure;
        RequestListener<T> requestListener = listener;
        MAIN_THREAD.execute(() -> {
            boolean handled = false;
            if (error == null) {
                T resource = (T) result;
                if (requestListener != null) {
                    handled = requestListener.onResourceReady(resource, uri, target, DataSource.LOCAL, true);
                }
                if (!handled) {
                    target.onResourceReady(resource, null);
                }
            } else {
                if (requestListener != null) {
                    handled = requestListener.onLoadFailed(error, uri, target, true);
                }
                if (!handled) {
                    Drawable errorDrawable = drawable(errorId);
                    target.onLoadFailed(errorDrawable != null ? errorDrawable : placeholder);
                }
            }
        });
        return target;
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("No Uri to load");
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("No stream for " + uri);
            }
            // Decodes at full size; the library downsamples to the target's size and, for an
            // ImageView, applies a transformation from its scale type.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }

    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : context.getDrawable(resourceId);
    }
}
