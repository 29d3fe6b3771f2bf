/*
 * Mutable holder for one playlist_table row, bound and filled by PlaylistDaoImpl.
 */
package app.data;

public class Playlist {

	public long primaryId;
	public long playlistId;
	public String playlistName;
	public String playlistSongs;

}
