/*
 * Opens one shared Room database for songs, albums, artists and playlists, exposes its DAOs and
 * observable LiveData lists, and performs writes through static AsyncTask subclasses that each
 * wrap one DAO operation in a transaction. The constructor first builds or reuses the database
 * under a class lock, then takes the DAOs, then builds the LiveData streams from them, so the DAO
 * fields must be set before any stream is made. getInstance caches one repository in INSTANCE, and
 * ClearSongsTask writes the saved liked songs through that field. Streams on song_table recompute
 * whenever that table changes, including after the clear tasks commit.
 */
package app.data;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralnerio.playmusic.model.SongDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the DAOs and LiveData streams for the shared song database. ClearSongsTask refills
 * likedSongs from the stored liked songs, and SongScanner reads it.
 */
public class MusicRepository {public List<Song> likedSongs;

    /**
     * Set only by getInstance; ClearSongsTask writes likedSongs through this field, so getInstance
     * must have run before that task starts.
     */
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
        // Locking on SongDatabase.class makes the null check and the build a single step, so
        // constructors running at the same time share one database.
        synchronized (databaseClass) {
            if (SongDatabase.INSTANCE == null) {
                RoomDatabase.Builder builder = Room.databaseBuilder(application.getApplicationContext(), databaseClass, "song_database");
                // These two fields match fallbackToDestructiveMigration and its downgrade form: a
                // version change with no migration recreates the tables and drops the stored rows,
                // playlists included.
                builder.mRequireMigration = false;
                builder.mAllowDestructiveMigrationOnDowngrade = true;
                RoomDatabase.Callback callback = SongDatabase.callback;
                // The builder creates its callback list lazily, so it can still be null here.
                if (builder.mCallbacks == null) {
                    builder.mCallbacks = new ArrayList<>();
                }
                builder.mCallbacks.add(callback);
                SongDatabase.INSTANCE = (SongDatabase) builder.build();
            }
            songDatabase = SongDatabase.INSTANCE;
        }
        database = songDatabase;
        artistDao = songDatabase.artistDao();
        songDao = database.songDao();
        albumDao = database.albumDao();
        playlistDao = database.playlistDao();
        SongDaoImpl songDaoImpl = (SongDaoImpl) songDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM song_table ORDER BY songTitle ASC", 0);
        // The LiveData reruns the callable whenever song_table is invalidated while it is
        // observed; false means the query does not run inside a transaction.
        allSongs = songDaoImpl.database.mInvalidationTracker.createLiveData(new String[]{"song_table"}, false, new SongListFetchCallable(songDaoImpl, query));
        artists = ((ArtistDaoImpl) artistDao).getArtists();
        albums = ((AlbumDaoImpl) albumDao).getAlbums();
        playlists = ((PlaylistDaoImpl) playlistDao).getPlaylists();
        ((PlaylistDaoImpl) playlistDao).getLikedSongs(true);
    }

    /**
     * Each call acquires a new query and builds a new LiveData, so two calls give two independent
     * streams.
     */
    public LiveData<List<Song>> getLikedSongs() {
        SongDaoImpl songDaoImpl = (SongDaoImpl) songDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM song_table WHERE isLikedByMe=?", 1);
        // Bind indexes start at 1; the value 1 selects rows whose isLikedByMe flag is set.
        query.bindLong(1, 1);
        return songDaoImpl.database.mInvalidationTracker.createLiveData(new String[]{"song_table"}, false, new SongListQueryCallable(songDaoImpl, query));
    }

    /**
     * Later calls return the cached repository and ignore their application argument.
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
        // The count reruns on every song_table change, so it drops to 0 once ClearSongsTask
        // commits.
        return songDaoImpl.database.mInvalidationTracker.createLiveData(new String[]{"song_table"}, false, new SongCountCallable(songDaoImpl, query));
    }

    public LiveData<Integer> getLikedSongCount(boolean liked) {
        PlaylistDaoImpl playlistDaoImpl = (PlaylistDaoImpl) playlistDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM song_table WHERE isLikedByMe=?", 1);
        // For example, liked true binds 1 and counts liked songs, while false binds 0 and counts
        // the rest.
        query.bindLong(1, liked ? 1 : 0);
        return playlistDaoImpl.database.mInvalidationTracker.createLiveData(new String[]{"song_table"}, false, new FirstIntCallable(playlistDaoImpl, query));
    }

    /**
     * Clears songs, albums and artists, so the song-count observer starts a rescan. Playlists stay.
     */
    public void deleteAllContent() {
        // With AsyncTask's default serial executor, the three clears run one after another in this
        // order; each one is its own transaction, so a failure in one leaves the work of the
        // others in place.
        new ClearSongsTask(songDao, null).execute();
        new ClearAlbumsTask(albumDao, null).execute();
        new ClearArtistsTask(artistDao, null).execute();
    }

    /**
     * The cast in doInBackground needs execute to receive a real AlbumEntity[], as AlbumScanner
     * passes; passing separate Object arguments would fail that cast.
     */
    public static class InsertAlbumTask extends AsyncTask {
        public AlbumDao albumDao;

        /**
         * The second argument is accepted and ignored, as in every task here.
         */
        public InsertAlbumTask(AlbumDao albumDao, PlaceholderRunnable placeholder) {
            this.albumDao = albumDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            AlbumEntity[] albumEntities = (AlbumEntity[]) params;
            // Only the first element is written; an empty array throws before the transaction
            // opens.
            AlbumEntity albumEntity = albumEntities[0];
            AlbumDaoImpl albumDao = (AlbumDaoImpl) this.albumDao;
            // Every write task follows the same order: assertNotSuspendingTransaction,
            // beginTransaction, the write, setTransactionSuccessful, then endTransaction in finally.
            // endTransaction runs even when the write throws.
            albumDao.database.assertNotSuspendingTransaction();
            albumDao.database.beginTransaction();
            try {
                albumDao.insertionAdapter.insert(albumEntity);
                albumDao.database.setTransactionSuccessful();
            } finally {
                albumDao.database.endTransaction();
            }
            return null;
        }
    }

    public static class DeletePlaylistTask extends AsyncTask {
        public PlaylistDao playlistDao;

        public DeletePlaylistTask(PlaylistDao playlistDao, PlaceholderRunnable placeholder) {
            this.playlistDao = playlistDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Only params[0] is cast, so unlike the insert tasks any array type works, as long as
            // its first element is a Playlist.
            Playlist playlist = (Playlist) params[0];
            PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) this.playlistDao;
            playlistDao.database.assertNotSuspendingTransaction();
            playlistDao.database.beginTransaction();
            try {
                playlistDao.deletionAdapter.handle(playlist);
                playlistDao.database.setTransactionSuccessful();
            } finally {
                playlistDao.database.endTransaction();
            }
            return null;
        }
    }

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
            // As in DeletePlaylistTask, the Playlist is taken from params[0] and any extra
            // arguments are ignored.
            Playlist playlist = (Playlist) params[0];
            PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) this.playlistDao;
            playlistDao.database.assertNotSuspendingTransaction();
            playlistDao.database.beginTransaction();
            try {
                playlistDao.updateAdapter.handle(playlist);
                playlistDao.database.setTransactionSuccessful();
            } finally {
                playlistDao.database.endTransaction();
            }
            return null;
        }
    }

    /**
     * Writes back the first Song of a Song[] through the update adapter inside one transaction.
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
            songDao.database.assertNotSuspendingTransaction();
            songDao.database.beginTransaction();
            try {
                songDao.updateAdapter.handle(song);
                songDao.database.setTransactionSuccessful();
            } finally {
                songDao.database.endTransaction();
            }
            return null;
        }
    }

    /**
     * SongScanner and ArtistScanner each start one task per row; here only the first element of
     * the ArtistEntry[] is inserted, and an empty array throws.
     */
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
            artistDao.database.assertNotSuspendingTransaction();
            artistDao.database.beginTransaction();
            try {
                artistDao.insertionAdapter.insert(artistEntry);
                artistDao.database.setTransactionSuccessful();
            } finally {
                artistDao.database.endTransaction();
            }
            return null;
        }
    }

    /**
     * SongScanner starts one of these for each media-store row; each task writes a single Song.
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
            songDao.database.assertNotSuspendingTransaction();
            songDao.database.beginTransaction();
            try {
                songDao.insertionAdapter.insert(song);
                songDao.database.setTransactionSuccessful();
            } finally {
                songDao.database.endTransaction();
            }
            return null;
        }
    }

    /**
     * Both constructors end in the same state; the one-argument form passes no placeholder.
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
            playlistDao.database.assertNotSuspendingTransaction();
            playlistDao.database.beginTransaction();
            try {
                playlistDao.insertionAdapter.insert(playlist);
                playlistDao.database.setTransactionSuccessful();
            } finally {
                playlistDao.database.endTransaction();
            }
            return null;
        }
    }

    /**
     * Runs the album DAO's shared delete statement with no bound values; params are ignored.
     */
    public static class ClearAlbumsTask extends AsyncTask {
        public AlbumDao albumDao;

        public ClearAlbumsTask(AlbumDao albumDao, PlaceholderRunnable placeholder) {
            this.albumDao = albumDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            AlbumDaoImpl albumDao = (AlbumDaoImpl) this.albumDao;
            albumDao.database.assertNotSuspendingTransaction();
            // The statement is obtained before beginTransaction opens the write, and it is released
            // differently on each path.
            SupportSQLiteStatement statement = albumDao.deleteAdapter.acquire();
            albumDao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                albumDao.database.setTransactionSuccessful();
            } catch (Throwable th) {
                albumDao.database.endTransaction();
                // When the delete throws, the statement goes back to the adapter and the exception
                // is rethrown; setTransactionSuccessful was not reached, so endTransaction rolls
                // the delete back.
                albumDao.deleteAdapter.release(statement);
                throw th;
            }
            albumDao.database.endTransaction();
            SharedSQLiteStatement sharedStatement = albumDao.deleteAdapter;
            // On success, deleteAdapter.mLock is cleared only when this statement is the same object
            // as deleteAdapter.mStmt.
            if (statement == sharedStatement.mStmt) {
                // This has the same effect as deleteAdapter.release(statement): clearing the lock
                // lets the next acquire reuse the cached statement instead of compiling a new one.
                sharedStatement.mLock.set(false);
            }
            return null;
        }
    }

    public static class ClearArtistsTask extends AsyncTask {
        public ArtistDao artistDao;

        public ClearArtistsTask(ArtistDao artistDao, PlaceholderRunnable placeholder) {
            this.artistDao = artistDao;
        }

        @Override
        public Object doInBackground(Object[] params) {
            ArtistDaoImpl artistDao = (ArtistDaoImpl) this.artistDao;
            artistDao.database.assertNotSuspendingTransaction();
            // Same acquire, transaction and release order as ClearAlbumsTask, here on the artist
            // DAO.
            SupportSQLiteStatement statement = artistDao.deleteAdapter.acquire();
            artistDao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                artistDao.database.setTransactionSuccessful();
            } catch (Throwable th) {
                artistDao.database.endTransaction();
                artistDao.deleteAdapter.release(statement);
                throw th;
            }
            artistDao.database.endTransaction();
            SharedSQLiteStatement sharedStatement = artistDao.deleteAdapter;
            // deleteAdapter.mLock is cleared only when the statement used is the adapter's mStmt.
            if (statement == sharedStatement.mStmt) {
                sharedStatement.mLock.set(false);
            }
            return null;
        }
    }

    /**
     * Runs the read, the filter and the delete on the background thread; the read and the delete
     * are separate steps, not one transaction.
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
                if (song.liked) {
                    liked.add(song);
                }
            }
            // Example: with stored songs A (liked), B and C, likedSongs becomes a list holding
            // only A; with three songs and none liked, it becomes an empty list that replaces any
            // earlier one.
            if (!stored.isEmpty()) {
                // The static task has no enclosing repository, so it writes through INSTANCE,
                // which getInstance must already have set.
                INSTANCE.likedSongs = liked;
            }
            songDao.database.assertNotSuspendingTransaction();
            // The liked list is read before the delete transaction opens, and the delete follows
            // the same pattern as ClearAlbumsTask.
            SupportSQLiteStatement statement = songDao.deleteAdapter.acquire();
            songDao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                songDao.database.setTransactionSuccessful();
            } catch (Throwable th) {
                songDao.database.endTransaction();
                songDao.deleteAdapter.release(statement);
                throw th;
            }
            songDao.database.endTransaction();
            SharedSQLiteStatement sharedStatement = songDao.deleteAdapter;
            // deleteAdapter.mLock is reset only when the statement used is the adapter's mStmt.
            if (statement == sharedStatement.mStmt) {
                sharedStatement.mLock.set(false);
            }
            return null;
        }
    }
}
