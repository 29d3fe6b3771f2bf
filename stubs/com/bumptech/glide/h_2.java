// Stand-in for Glide's RequestBuilder under its obfuscated name com.bumptech.glide.h (com.github.bumptech.glide:glide): loads a Uri into a Bitmap.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.target.ImageViewTarget;
import app.target.Target;
import d2.q_2;

/**
 * Holds both name sets: load = z, listener = y, error = e, into(ImageView) = x, and w = into(Target)
 * with an extra listener, the options to read the drawables from and the executor for the result.
 * The stream is read and decoded on the calling thread and the result goes through the executor;
 * x2.e_2.a runs it at once on the main thread, so a load started there is finished when into returns.
 */
public abstract class h_2<T> {
    private final Context context;
    private Uri model;
    private RequestListener<T> listener;
    private int placeholderId;
    private int errorId;

    h_2(Context context) {
        this.context = context;
    }

    public h_2<T> load(Uri uri) {
        this.model = uri;
        return this;
    }

    public h_2<T> z(Uri uri) {
        return load(uri);
    }

    public h_2<T> listener(RequestListener<T> requestListener) {
        this.listener = requestListener;
        return this;
    }

    public h_2<T> y(RequestListener<T> requestListener) {
        return listener(requestListener);
    }

    public h_2<T> placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public h_2<T> error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    public h_2<T> e(int resourceId) {
        return error(resourceId);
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

    public Target<T> x(ImageView view) {
        return into(view);
    }

    public Target<T> into(Target<T> target) {
        return w(target, null, this, x2.e_2.a);
    }

    @SuppressWarnings("unchecked")
    public Target<T> w(Target<T> target, RequestListener<T> targetListener, h_2<?> options, Executor executor) {
        h_2<?> opts = options != null ? options : this;
        Drawable placeholder = opts.drawable(opts.placeholderId);
        target.onLoadStarted(placeholder);
        Uri uri = model;
        Bitmap bitmap = null;
        q_2 failure = null;
        try {
            bitmap = decode(uri);
        } catch (IOException | RuntimeException e) {
            failure = new q_2("Failed to load resource " + uri, e);
        }
        List<RequestListener<T>> listeners = new ArrayList<>();
        if (listener != null) {
            listeners.add(listener);
        }
        if (targetListener != null) {
            listeners.add(targetListener);
        }
        Bitmap result = bitmap;
        q_2 error = failure;
        executor.execute(() -> {
            boolean handled = false;
            if (error == null) {
                T resource = (T) result;
                for (RequestListener<T> l : listeners) {
                    handled |= l.onResourceReady(resource, uri, target, DataSource.LOCAL, true);
                }
                if (!handled) {
                    target.onResourceReady(resource, null);
                }
            } else {
                for (RequestListener<T> l : listeners) {
                    handled |= l.onLoadFailed(error, uri, target, true);
                }
                if (!handled) {
                    Drawable errorDrawable = opts.drawable(opts.errorId);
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
