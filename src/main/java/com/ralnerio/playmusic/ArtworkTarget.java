package com.ralnerio.playmusic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Bitmap target for cover loads. None of its callbacks store or forward what they receive.
 */
public class ArtworkTarget extends u2.c_2<Bitmap> {

    public ArtworkTarget(Object coverLoadCallback) {

    }

    // When response is received
    @Override
    public void d(Bitmap resource, v2.b_2<? super Bitmap> glideAnimation) {

    }

    @Override
    public void h(Drawable e) {


    }
}
