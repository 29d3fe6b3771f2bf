package app.data;

import android.graphics.Bitmap;

/**
 * Plain data holder whose public fields the adapters read and change directly.
 */
public class Song {

    public boolean playing = false, selected = false, flagged = false;
    public long id;
    public int duration, index;
    public String title, singer, album, path, genre;

    public long modifiedDate, addedDate;
    public Bitmap thumbnail;


    public Song() {}
}
