// Stand-in for Glide's entry point and RequestManager (com.github.bumptech.glide:glide): with(Context) then asBitmap().
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

/** One object plays both Glide and the RequestManager that with(Context) returns. */
public class Glide {
    private final Context context;

    Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context);
    }
}
