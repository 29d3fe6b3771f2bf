/*
 * One album row: its id, name, artist and cover URI string.
 */
package app.data;

public class AlbumEntity {

    public long id;
  
    public String albumName;
  
    public String artist;
  
    public String albumPhotoUri;

}
