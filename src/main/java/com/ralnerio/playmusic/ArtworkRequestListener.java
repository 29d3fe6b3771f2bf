package com.ralnerio.playmusic;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import app.target.Target;

import app.data.Song;

public class ArtworkRequestListener implements RequestListener<Bitmap> {

    /*
    This class stores the loaded album artwork in the song it belongs to
     */

    public final Song song;

    /*
    Keeps the loaded bitmap as the song's thumbnail
     */
    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

        // A null bitmap leaves the song's previous thumbnail unchanged.
        if(bitmap != null) {
            song.thumbnail = bitmap;
        }
        return false;
    }

    /**
     * The screen argument is not kept. Only the song receives the result.
     */
    public ArtworkRequestListener(Object screen, Song song) {
        this.song = song;
    }

    /*
    A failed load is not handled here
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
