package app.data;

/**
 * Album table access; the repository reaches its statements through AlbumDaoImpl.
 */
public interface AlbumDao {
}
