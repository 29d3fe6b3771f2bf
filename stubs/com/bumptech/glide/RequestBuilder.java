// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide): the builder asBitmap() returns; its members live in h_2,
// and load / listener answer it under this name.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.request.RequestListener;

/** Every builder is created as a RequestBuilder, so an h_2 can always be cast to it. */
public class RequestBuilder<T> extends h_2<T> {
    RequestBuilder(Context context) {
        super(context);
    }

    @Override
    public RequestBuilder<T> load(Uri uri) {
        super.load(uri);
        return this;
    }

    @Override
    public RequestBuilder<T> listener(RequestListener<T> requestListener) {
        super.listener(requestListener);
        return this;
    }
}
