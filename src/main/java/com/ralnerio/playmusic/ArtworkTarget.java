/*
 * Glide CustomTarget for bitmap loads whose constructor ignores its coverLoadCallback argument and
 * whose onResourceReady and onLoadCleared bodies are empty, so a delivered bitmap is kept nowhere.
 */
package com.ralnerio.playmusic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class ArtworkTarget extends CustomTarget<Bitmap> {

    public ArtworkTarget(Object coverLoadCallback) {

    }

    // When response is received
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {


    }
}
