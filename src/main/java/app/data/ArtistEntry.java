package app.data;

/**
 * Row of the artist table. ArtistScanner never sets primaryId, and the diff checks in ArtistAdapter
 * ignore it.
 */
public class ArtistEntry {
    public long artistId;
    public String artistName;
    public int tracksCount;
    public int albumsCount;
    public int primaryId;

}
