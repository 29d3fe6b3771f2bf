package com.ralnerio.playmusic;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

import d2.q_2;

import app.target.g_2;

import app.data.Song;

public class ArtworkRequestListener implements t2.e_2 {

    /*
    This class stores the loaded album artwork in the song it belongs to
     */

    public final Song artworkHolder;

    /*
    Keeps the loaded bitmap as the song's thumbnail
     */
    @Override
    public boolean a(Object resource, Object model, g_2 target, DataSource dataSource, boolean isFirstResource) {

        // A null bitmap leaves the song's previous thumbnail unchanged.
        Bitmap bmp = (Bitmap) resource;
        if(bmp != null) {
            artworkHolder.thumbnail = bmp;
        }
        return false;
    }

    /**
     * The screen argument is not kept. Only the song receives the result.
     */
    public ArtworkRequestListener(Object screen, Song artworkHolder) {
        this.artworkHolder = artworkHolder;
    }

    /*
    A failed load is not handled here
     */
    @Override
    public boolean b(q_2 e, Object model, g_2 target, boolean isFirstResource) {
        return false;
    }
}
