// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide): the builder asBitmap() returns; its members live in h_2.
package com.bumptech.glide;

import android.content.Context;

/** Every builder is created as a RequestBuilder, so an h_2 can always be cast to it. */
public class RequestBuilder<T> extends h_2<T> {
    RequestBuilder(Context context) {
        super(context);
    }
}
