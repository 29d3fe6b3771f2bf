package app.data;

import java.util.concurrent.atomic.AtomicBoolean;

import data.room.EntityDeletionOrUpdateAdapter;
import data.room.EntityInsertionAdapter;
import data.room.RoomDatabase;
import data.room.SharedSQLiteStatement;
import data.sqlite.FrameworkSQLiteStatement;

/**
 * Room DAO holding the prepared insert, update and delete-all statements for song_table.
 */
public final class SongDaoImpl implements SongDao {
	public final RoomDatabase __db;
	public final EntityInsertionAdapter<app.data.Song> __insertionAdapterOfSong;
	public final EntityDeletionOrUpdateAdapter<app.data.Song> __updateAdapterOfSong;
	public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
	public final RoomDatabase database;
	public final EntityInsertionAdapter<Song> insertionAdapter;
	public final EntityDeletionOrUpdateAdapter<Song> updateAdapter;
	public final SharedSQLiteStatement deleteAdapter;

	public SongDaoImpl(RoomDatabase roomDatabase) {
		this.__db = roomDatabase;
		this.__insertionAdapterOfSong = new EntityInsertionAdapter<app.data.Song>(roomDatabase) {
			@Override
            public String createQuery() {
				// nullif turns a bound 0 into NULL for primaryId; OR ABORT makes a constraint
				// violation abort the statement and throw.
				return "INSERT OR ABORT INTO `song_table` (`primaryId`,`songArtistId`,`songId`,`isLikedByMe`,`albumId`,`songTitle`,`singerTitle`,`duration`,`album`,`path`,`albumArtUri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(FrameworkSQLiteStatement supportSQLiteStatement, Song song) {
				supportSQLiteStatement.mDelegate.bindLong(1, (long) song.primaryId);
				supportSQLiteStatement.mDelegate.bindLong(2, song.songArtistId);
				supportSQLiteStatement.mDelegate.bindLong(3, song.songId);
				// Stored as 1 or 0; readers treat any nonzero value as true.
				supportSQLiteStatement.mDelegate.bindLong(4, (long) (song.flagged ? 1 : 0));
				supportSQLiteStatement.mDelegate.bindLong(5, song.albumId);
				// A nullable text field goes in as SQL NULL instead of as a null string.
				if (song.title == null) {
					supportSQLiteStatement.mDelegate.bindNull(6);
				} else {
					supportSQLiteStatement.mDelegate.bindString(6, song.title);
				}
				if (song.artist == null) {
					supportSQLiteStatement.mDelegate.bindNull(7);
				} else {
					supportSQLiteStatement.mDelegate.bindString(7, song.artist);
				}
				supportSQLiteStatement.mDelegate.bindLong(8, (long) song.duration);
				if (song.album == null) {
					supportSQLiteStatement.mDelegate.bindNull(9);
				} else {
					supportSQLiteStatement.mDelegate.bindString(9, song.album);
				}
				if (song.filePath == null) {
					supportSQLiteStatement.mDelegate.bindNull(10);
				} else {
					supportSQLiteStatement.mDelegate.bindString(10, song.filePath);
				}
				if (song.albumArtPath == null) {
					supportSQLiteStatement.mDelegate.bindNull(11);
				} else {
					supportSQLiteStatement.mDelegate.bindString(11, song.albumArtPath);
				}
			}
		};
		final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
		this.__updateAdapterOfSong = new EntityDeletionOrUpdateAdapter<app.data.Song>(roomDatabase) {
			@Override
            public String createQuery() {
				// Parameter 12 is the WHERE key, bound from the same field as parameter 1.
				return "UPDATE OR ABORT `song_table` SET `primaryId` = ?,`songArtistId` = ?,`songId` = ?,`isLikedByMe` = ?,`albumId` = ?,`songTitle` = ?,`singerTitle` = ?,`duration` = ?,`album` = ?,`path` = ?,`albumArtUri` = ? WHERE `primaryId` = ?";
			}

			@Override
			public void bind(FrameworkSQLiteStatement supportSQLiteStatement, Song song) {
				supportSQLiteStatement.mDelegate.bindLong(1, (long) song.primaryId);
				supportSQLiteStatement.mDelegate.bindLong(2, song.songArtistId);
				supportSQLiteStatement.mDelegate.bindLong(3, song.songId);
				supportSQLiteStatement.mDelegate.bindLong(4, (long) (song.flagged ? 1 : 0));
				supportSQLiteStatement.mDelegate.bindLong(5, song.albumId);
				if (song.title == null) {
					supportSQLiteStatement.mDelegate.bindNull(6);
				} else {
					supportSQLiteStatement.mDelegate.bindString(6, song.title);
				}
				if (song.artist == null) {
					supportSQLiteStatement.mDelegate.bindNull(7);
				} else {
					supportSQLiteStatement.mDelegate.bindString(7, song.artist);
				}
				supportSQLiteStatement.mDelegate.bindLong(8, (long) song.duration);
				if (song.album == null) {
					supportSQLiteStatement.mDelegate.bindNull(9);
				} else {
					supportSQLiteStatement.mDelegate.bindString(9, song.album);
				}
				if (song.filePath == null) {
					supportSQLiteStatement.mDelegate.bindNull(10);
				} else {
					supportSQLiteStatement.mDelegate.bindString(10, song.filePath);
				}
				if (song.albumArtPath == null) {
					supportSQLiteStatement.mDelegate.bindNull(11);
				} else {
					supportSQLiteStatement.mDelegate.bindString(11, song.albumArtPath);
				}
				// The updated row is therefore the one whose primaryId equals song.primaryId, and
				// primaryId is rewritten to that same value.
				supportSQLiteStatement.mDelegate.bindLong(12, (long) song.primaryId);
			}
		};
		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
			@Override
            public String createQuery() {
				// There is no WHERE clause, so every song row is removed.
				return "DELETE FROM song_table";
			}
		};
		this.database = roomDatabase;
		this.insertionAdapter = __insertionAdapterOfSong;
		this.updateAdapter = __updateAdapterOfSong;
		this.deleteAdapter = __preparedStmtOfDeleteAll;
	}
}
