/*
 * Plain data holder for one song, carrying display text, ids, file paths and the selected,
 * highlighted and liked flags the adapters read.
 */
package app.data;

import android.graphics.Bitmap;

public class Song {

    public boolean highlighted = false, selected = false, liked = false;
    public long songId, songArtistId, albumId;
    public int primaryId, duration;
    public String title, artist, album, filePath, albumArtPath;

    public Bitmap thumbnail;


    public Song() {}
}
