package app.data;

/**
 * Row of the artist table. ArtistScanner never sets rowId, and the diff checks in ArtistAdapter
 * ignore it.
 */
public class ArtistEntry {
    public long id;
    public String name;
    public int trackCount;
    public int albumCount;
    public int rowId;

}
