/*
 * Room data-access object for song_table. The constructor builds an insert statement, an update
 * statement keyed on primaryId and a shared DELETE FROM song_table statement. The insert and the
 * update bind the eleven fields of a Song in the same column order, writing liked as 1 or 0 and
 * null strings as SQL NULL. Each statement also has a plainly named alias field that points to the
 * same object. The list callables reach the database through __db.
 */
package app.data;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SongDaoImpl implements SongDao {
	public final RoomDatabase __db;
	public final EntityInsertionAdapter<Song> __insertionAdapterOfSong;
	public final EntityDeletionOrUpdateAdapter<Song> __updateAdapterOfSong;
	public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
	public final RoomDatabase database;
	public final EntityInsertionAdapter<Song> insertionAdapter;
	public final EntityDeletionOrUpdateAdapter<Song> updateAdapter;
	public final SharedSQLiteStatement deleteAdapter;

	public SongDaoImpl(RoomDatabase roomDatabase) {
		this.__db = roomDatabase;
		this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(roomDatabase) {
			@Override
            public String createQuery() {
				// nullif(?, 0) binds a primaryId of 0 as NULL and any other value as itself: 0
				// becomes NULL, 7 stays 7. INSERT OR ABORT stops on a constraint conflict.
				return "INSERT OR ABORT INTO `song_table` (`primaryId`,`songArtistId`,`songId`,`isLikedByMe`,`albumId`,`songTitle`,`singerTitle`,`duration`,`album`,`path`,`albumArtUri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement supportSQLiteStatement, Song song) {
				supportSQLiteStatement.bindLong(1, song.primaryId);
				supportSQLiteStatement.bindLong(2, song.songArtistId);
				supportSQLiteStatement.bindLong(3, song.songId);
				// liked is written as 1 or 0, the encoding that the list callables read back with
				// != 0.
				supportSQLiteStatement.bindLong(4, song.liked ? 1 : 0);
				supportSQLiteStatement.bindLong(5, song.albumId);
				if (song.title == null) {
					supportSQLiteStatement.bindNull(6);
				} else {
					supportSQLiteStatement.bindString(6, song.title);
				}
				if (song.artist == null) {
					supportSQLiteStatement.bindNull(7);
				} else {
					supportSQLiteStatement.bindString(7, song.artist);
				}
				// duration is bound as a long integer, like the id columns.
				supportSQLiteStatement.bindLong(8, song.duration);
				if (song.album == null) {
					supportSQLiteStatement.bindNull(9);
				} else {
					supportSQLiteStatement.bindString(9, song.album);
				}
				if (song.filePath == null) {
					supportSQLiteStatement.bindNull(10);
				} else {
					supportSQLiteStatement.bindString(10, song.filePath);
				}
				if (song.albumArtPath == null) {
					supportSQLiteStatement.bindNull(11);
				} else {
					supportSQLiteStatement.bindString(11, song.albumArtPath);
				}
			}
		};
		final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
		this.__updateAdapterOfSong = new EntityDeletionOrUpdateAdapter<Song>(roomDatabase) {
			@Override
            public String createQuery() {
				// Rewrites all eleven columns of the matching row. If no row has that primaryId,
				// nothing changes and no error is raised.
				return "UPDATE OR ABORT `song_table` SET `primaryId` = ?,`songArtistId` = ?,`songId` = ?,`isLikedByMe` = ?,`albumId` = ?,`songTitle` = ?,`singerTitle` = ?,`duration` = ?,`album` = ?,`path` = ?,`albumArtUri` = ? WHERE `primaryId` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement supportSQLiteStatement, Song song) {
				// Positions 1 to 11 follow the SET list, in the same order as the insert binding
				// above.
				supportSQLiteStatement.bindLong(1, song.primaryId);
				supportSQLiteStatement.bindLong(2, song.songArtistId);
				supportSQLiteStatement.bindLong(3, song.songId);
				supportSQLiteStatement.bindLong(4, song.liked ? 1 : 0);
				supportSQLiteStatement.bindLong(5, song.albumId);
				if (song.title == null) {
					supportSQLiteStatement.bindNull(6);
				} else {
					supportSQLiteStatement.bindString(6, song.title);
				}
				if (song.artist == null) {
					supportSQLiteStatement.bindNull(7);
				} else {
					supportSQLiteStatement.bindString(7, song.artist);
				}
				supportSQLiteStatement.bindLong(8, song.duration);
				if (song.album == null) {
					supportSQLiteStatement.bindNull(9);
				} else {
					supportSQLiteStatement.bindString(9, song.album);
				}
				if (song.filePath == null) {
					supportSQLiteStatement.bindNull(10);
				} else {
					supportSQLiteStatement.bindString(10, song.filePath);
				}
				if (song.albumArtPath == null) {
					supportSQLiteStatement.bindNull(11);
				} else {
					supportSQLiteStatement.bindString(11, song.albumArtPath);
				}
				// The updated row is therefore the one whose primaryId equals song.primaryId, and
				// primaryId is rewritten to that same value.
				supportSQLiteStatement.bindLong(12, song.primaryId);
			}
		};
		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
			@Override
            public String createQuery() {
				// Removes every row of song_table. SharedSQLiteStatement reuses one compiled
				// statement, which callers acquire before executing and release afterwards.
				return "DELETE FROM song_table";
			}
		};
		this.database = roomDatabase;
		this.insertionAdapter = __insertionAdapterOfSong;
		this.updateAdapter = __updateAdapterOfSong;
		this.deleteAdapter = __preparedStmtOfDeleteAll;
	}
}
