package app.data;

/**
 * Song table access; the repository reaches its statements through SongDaoImpl.
 */
public interface SongDao {
}
