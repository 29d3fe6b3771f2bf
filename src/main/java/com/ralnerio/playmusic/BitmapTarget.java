package com.ralnerio.playmusic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BitmapTarget extends u2.c_2 {
    public BitmapTarget(Object loader) {

    }

    @Override
    public void d(Object resource, v2.b_2 glideAnimation) {
        // Any resource that is not a Bitmap throws ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;

    }

    @Override
    public void h(Drawable drawable) {

    }
}
