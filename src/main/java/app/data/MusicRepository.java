package app.data;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import com.ralnerio.playmusic.model.SongDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the DAOs and LiveData streams for the shared song database. ClearSongsTask refills
 * likedSongs from the stored liked songs, and SongScanner reads it.
 */
public class MusicRepository {public List<Song> likedSongs;

    public static MusicRepository INSTANCE;
    public LiveData<List<Song>> allSongs;
    public ArtistDao artistDao;
    public LiveData<List<ArtistEntry>> artists;
    public SongDao songDao;
    public LiveData<List<AlbumEntity>> albums;
    public AlbumDao albumDao;
    public LiveData<List<Playlist>> playlists;
    public PlaylistDao playlistDao;
    public SongDatabase database;

    public MusicRepository(Application application) {
        Class databaseClass = SongDatabase.class;
        SongDatabase songDatabase;
        // Locking on SongDatabase.class means SongDatabase.INSTANCE is built at most once, even
        // when several repositories are created at the same time.
        synchronized (databaseClass) {
            if (SongDatabase.INSTANCE == null) {
                c1.j_2.a_2 builder = c1.i_2.a(application.getApplicationContext(), databaseClass, "song_database");
                builder.i = false;
                builder.j = true;
                c1.j_2.b_2 callback = SongDatabase.callback;
                // The callback list is created the first time it is needed, then
                // SongDatabase.callback is appended to it.
                if (builder.d == null) {
                    builder.d = new ArrayList<>();
                }
                builder.d.add(callback);
                SongDatabase.INSTANCE = (SongDatabase) builder.b();
            }
            songDatabase = SongDatabase.INSTANCE;
        }
        database = songDatabase;
        artistDao = songDatabase.artistDao();
        songDao = database.songDao();
        albumDao = database.albumDao();
        playlistDao = database.playlistDao();
        SongDaoImpl songDaoImpl = (SongDaoImpl) songDao;
        // All songs sorted by title, ascending. The query has zero bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM song_table ORDER BY songTitle ASC", 0);
        // song_table is the only table this LiveData is declared to depend on.
        allSongs = songDaoImpl.database.e.b(new String[]{"song_table"}, false, new SongListFetchCallable(songDaoImpl, query));
        artists = ((ArtistDaoImpl) artistDao).getArtists();
        albums = ((AlbumDaoImpl) albumDao).getAlbums();
        playlists = ((PlaylistDaoImpl) playlistDao).getPlaylists();
        ((PlaylistDaoImpl) playlistDao).getLikedSongs(true);
    }

    public LiveData<List<Song>> getLikedSongs() {
        SongDaoImpl songDaoImpl = (SongDaoImpl) songDao;
        // The one ? placeholder takes the liked flag, and the value 1 selects liked rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM song_table WHERE isLikedByMe=?", 1);
        query.bindLong(1, 1);
        return songDaoImpl.database.e.b(new String[]{"song_table"}, false, new SongListQueryCallable(songDaoImpl, query));
    }

    /**
     * Creates the repository on the first call and returns the same one afterwards. The database
     * behind it is shared through SongDatabase.INSTANCE either way.
     */
    public static MusicRepository getInstance(Application application) {
        if (INSTANCE == null) {
            INSTANCE = new MusicRepository(application);
        }
        return INSTANCE;
    }

    public LiveData<Integer> getSongCount() {
        SongDaoImpl songDaoImpl = (SongDaoImpl) songDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM song_table", 0);
        return songDaoImpl.database.e.b(new String[]{"song_table"}, false, new FirstSongIdCallable(songDaoImpl, query));
    }

    /**
     * true counts rows with isLikedByMe 1. false binds 0 and counts rows that are not liked.
     */
    public LiveData<Integer> getLikedSongCount(boolean likedSongs) {
        PlaylistDaoImpl playlistDaoImpl = (PlaylistDaoImpl) playlistDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM song_table WHERE isLikedByMe=?", 1);
        query.bindLong(1, likedSongs ? 1 : 0);
        return playlistDaoImpl.database.e.b(new String[]{"song_table"}, false, new FirstIntCallable(playlistDaoImpl, query));
    }

    /**
     * Clears songs, albums and artists, so the song-count observer starts a rescan. Playlists stay.
     */
    public void deleteAllContent() {
        new ClearSongsTask(songDao, null).execute();
        new ClearAlbumsTask(albumDao, null).execute();
        new ClearArtistsTask(artistDao, null).execute();
    }

    /**
     * Inserts only the first AlbumEntity passed, and any further arguments are ignored. params
     * must really be an AlbumEntity[], and an empty array throws at index 0.
     */
    public static class InsertAlbumTask extends AsyncTask {
        public AlbumDao albumDao;

        public InsertAlbumTask(AlbumDao albumDao, PlaceholderRunnable placeholder) {
            this.albumDao = albumDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            AlbumEntity[] albumEntities = (AlbumEntity[]) params;
            AlbumEntity albumEntity = albumEntities[0];
            AlbumDaoImpl albumDao = (AlbumDaoImpl) this.albumDao;
            // Every write task follows the same order: b, c, the write, l, then g in finally. g
            // runs even when the write throws.
            albumDao.database.b();
            albumDao.database.c();
            try {
                albumDao.insertionAdapter.e(albumEntity);
                albumDao.database.l();
            } finally {
                albumDao.database.g();
            }
            return null;
        }
    }

    /**
     * Passes the first playlist to the playlist DAO's deletionAdapter.
     */
    public static class DeletePlaylistTask extends AsyncTask {
        public PlaylistDao playlistDao;

        public DeletePlaylistTask(PlaylistDao playlistDao, PlaceholderRunnable placeholder) {
            this.playlistDao = playlistDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Playlist playlist = (Playlist) params[0];
            PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) this.playlistDao;
            playlistDao.database.b();
            playlistDao.database.c();
            try {
                playlistDao.deletionAdapter.e(playlist);
                playlistDao.database.l();
            } finally {
                playlistDao.database.g();
            }
            return null;
        }
    }

    /**
     * Passes the first playlist to the playlist DAO's updateAdapter.
     */
    public static class UpdatePlaylistTask extends AsyncTask {
        public PlaylistDao playlistDao;

        public UpdatePlaylistTask(PlaylistDao playlistDao, PlaceholderRunnable placeholder) {
            this.playlistDao = playlistDao;
        }

        public UpdatePlaylistTask(PlaylistDao playlistDao) {
            this(playlistDao, null);
        }

        @Override
        public Object doInBackground(Object[] params) {
            Playlist playlist = (Playlist) params[0];
            PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) this.playlistDao;
            playlistDao.database.b();
            playlistDao.database.c();
            try {
                playlistDao.updateAdapter.e(playlist);
                playlistDao.database.l();
            } finally {
                playlistDao.database.g();
            }
            return null;
        }
    }

    /**
     * Passes the first song to the song DAO's updateAdapter.
     */
    public static class UpdateSongTask extends AsyncTask {
        public SongDao songDao;

        public UpdateSongTask(SongDao songDao, PlaceholderRunnable placeholder) {
            this.songDao = songDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Song[] songs = (Song[]) params;
            Song song = songs[0];
            SongDaoImpl songDao = (SongDaoImpl) this.songDao;
            songDao.database.b();
            songDao.database.c();
            try {
                songDao.updateAdapter.e(song);
                songDao.database.l();
            } finally {
                songDao.database.g();
            }
            return null;
        }
    }

    public static class InsertArtistTask extends AsyncTask {
        public ArtistDao artistDao;

        public InsertArtistTask(ArtistDao artistDao, PlaceholderRunnable placeholder) {
            this.artistDao = artistDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            ArtistEntry[] artistEntries = (ArtistEntry[]) params;
            ArtistEntry artistEntry = artistEntries[0];
            ArtistDaoImpl artistDao = (ArtistDaoImpl) this.artistDao;
            artistDao.database.b();
            artistDao.database.c();
            try {
                artistDao.insertionAdapter.e(artistEntry);
                artistDao.database.l();
            } finally {
                artistDao.database.g();
            }
            return null;
        }
    }

    /**
     * Passes the first song to the song DAO's insertionAdapter.
     */
    public static class InsertSongTask extends AsyncTask {
        public SongDao songDao;

        public InsertSongTask(SongDao songDao, PlaceholderRunnable placeholder) {
            this.songDao = songDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Song[] songs = (Song[]) params;
            Song song = songs[0];
            SongDaoImpl songDao = (SongDaoImpl) this.songDao;
            songDao.database.b();
            songDao.database.c();
            try {
                songDao.insertionAdapter.e(song);
                songDao.database.l();
            } finally {
                songDao.database.g();
            }
            return null;
        }
    }

    /**
     * Passes the first playlist to the playlist DAO's insertionAdapter.
     */
    public static class InsertPlaylistTask extends AsyncTask {
        public PlaylistDao playlistDao;

        public InsertPlaylistTask(PlaylistDao playlistDao, PlaceholderRunnable placeholder) {
            this.playlistDao = playlistDao;
        }

        public InsertPlaylistTask(PlaylistDao playlistDao) {
            this(playlistDao, null);
        }

        @Override
        public Object doInBackground(Object[] params) {
            Playlist playlist = (Playlist) params[0];
            PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) this.playlistDao;
            playlistDao.database.b();
            playlistDao.database.c();
            try {
                playlistDao.insertionAdapter.e(playlist);
                playlistDao.database.l();
            } finally {
                playlistDao.database.g();
            }
            return null;
        }
    }

    /**
     * Runs the album deleteAdapter's statement inside the transaction, and no parameter values are
     * used.
     */
    public static class ClearAlbumsTask extends AsyncTask {
        public AlbumDao albumDao;

        public ClearAlbumsTask(AlbumDao albumDao, PlaceholderRunnable placeholder) {
            this.albumDao = albumDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            AlbumDaoImpl albumDao = (AlbumDaoImpl) this.albumDao;
            albumDao.database.b();
            // The statement is obtained before c opens the write, and it is released differently
            // on each path.
            g1.f_2 statement = albumDao.deleteAdapter.a();
            albumDao.database.c();
            try {
                statement.a();
                albumDao.database.l();
            } catch (Throwable th) {
                albumDao.database.g();
                albumDao.deleteAdapter.c(statement);
                throw th;
            }
            albumDao.database.g();
            c1.o_2 sharedStatement = albumDao.deleteAdapter;
            // On success, deleteAdapter.a is cleared only when this statement is the same object
            // as deleteAdapter.c.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
            return null;
        }
    }

    /**
     * Runs the artist deleteAdapter's statement inside the transaction. Failure and success
     * release the statement along separate paths.
     */
    public static class ClearArtistsTask extends AsyncTask {
        public ArtistDao artistDao;

        public ClearArtistsTask(ArtistDao artistDao, PlaceholderRunnable placeholder) {
            this.artistDao = artistDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            ArtistDaoImpl artistDao = (ArtistDaoImpl) this.artistDao;
            artistDao.database.b();
            g1.f_2 statement = artistDao.deleteAdapter.a();
            artistDao.database.c();
            try {
                statement.a();
                artistDao.database.l();
            } catch (Throwable th) {
                artistDao.database.g();
                artistDao.deleteAdapter.c(statement);
                throw th;
            }
            artistDao.database.g();
            c1.o_2 sharedStatement = artistDao.deleteAdapter;
            // deleteAdapter.a is cleared only when the statement used is the adapter's c instance.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
            return null;
        }
    }

    /**
     * Runs the song deleteAdapter's statement inside the transaction, with the same failure and
     * success paths as ClearAlbumsTask.
     */
    public static class ClearSongsTask extends AsyncTask {
        public SongDao songDao;

        public ClearSongsTask(SongDao songDao, PlaceholderRunnable placeholder) {
            this.songDao = songDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            SongDaoImpl songDao = (SongDaoImpl) this.songDao;
            // Keeps the liked songs for the rescan; an empty table (a repeated clear) keeps the last list.
            List<Song> stored = new SongListQueryCallable(songDao, RoomSQLiteQuery.acquire("SELECT * FROM song_table", 0)).call();
            List<Song> liked = new ArrayList<>();
            for (Song song : stored) {
                if (song.flagged) {
                    liked.add(song);
                }
            }
            if (!stored.isEmpty()) {
                INSTANCE.likedSongs = liked;
            }
            songDao.database.b();
            g1.f_2 statement = songDao.deleteAdapter.a();
            songDao.database.c();
            try {
                statement.a();
                songDao.database.l();
            } catch (Throwable th) {
                songDao.database.g();
                songDao.deleteAdapter.c(statement);
                throw th;
            }
            songDao.database.g();
            c1.o_2 sharedStatement = songDao.deleteAdapter;
            // deleteAdapter.a is reset only when the statement used is the adapter's c instance.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
            return null;
        }
    }
}
