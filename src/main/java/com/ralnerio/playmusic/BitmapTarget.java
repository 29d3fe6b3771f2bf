package com.ralnerio.playmusic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class BitmapTarget extends CustomTarget<Bitmap> {
    public BitmapTarget(Object loader) {

    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Any resource that is not a Bitmap throws ClassCastException on its way here.

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
