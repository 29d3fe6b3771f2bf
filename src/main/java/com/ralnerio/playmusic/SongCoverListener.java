package com.ralnerio.playmusic;

import android.graphics.Bitmap;

import d2.q_2;

import app.data.Song;

import t2.e_2;
import app.target.g_2;

/**
 * Copies each loaded bitmap into song.thumbnail. Both callbacks return false.
 */
public class SongCoverListener implements e_2<Bitmap> {

    public final Song song;

    public SongCoverListener(Object coverLoadCallback, Song song) {

        this.song = song;
    }

    @Override
    public boolean b(q_2 e, Object model, g_2<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Bitmap resource, Object model, g_2<Bitmap> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // A null resource leaves the previous thumbnail in place.
        if (resource != null) {
            song.thumbnail= resource;

        }

        return false;
    }
}
