// Stand-in for Glide's CustomTarget (com.github.bumptech.glide:glide, request.target.CustomTarget): a target
// that is no view; built on app.target.SimpleTarget, which supplies the original size and the no-op hooks.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import app.target.SimpleTarget;

public abstract class CustomTarget<T> extends SimpleTarget<T> {
    public CustomTarget() {
    }

    @Override
    public abstract void onLoadCleared(@Nullable Drawable placeholder);

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }
}
