/*
 * Glide request listener that stores a successfully loaded bitmap as the song's thumbnail.
 */
package com.ralnerio.playmusic;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import app.data.Song;

import app.target.Target;

public class SongCoverListener implements RequestListener<Bitmap> {

    public final Song song;

    /**
     * coverLoadCallback is accepted but not stored.
     */
    public SongCoverListener(Object coverLoadCallback, Song song) {

        this.song = song;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null) {
            song.thumbnail= resource;

        }

        // Returning false lets Glide go on and deliver the bitmap to the request's target as
        // usual.
        return false;
    }
}
