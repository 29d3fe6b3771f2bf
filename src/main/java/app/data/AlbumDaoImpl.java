/*
 * Room data-access object for album_table. The constructor builds an insert statement that binds
 * the four columns of an AlbumEntity, plus a shared DELETE FROM album_table statement. Each
 * statement is held twice, under a double-underscore field and under a plainly named alias that
 * points to the same object. getAlbums returns LiveData holding every album sorted by name, and
 * the list is re-read whenever Room's invalidation tracker reports a change to album_table.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AlbumDaoImpl implements AlbumDao {
	public final RoomDatabase __db;
	public final EntityInsertionAdapter<AlbumEntity> __insertionAdapterOfAlbumEntity;
	public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
	public final RoomDatabase database;
	public final EntityInsertionAdapter<AlbumEntity> insertionAdapter;
	public final SharedSQLiteStatement deleteAdapter;

	public AlbumDaoImpl(RoomDatabase roomDatabase) {
		this.__db = roomDatabase;
		this.__insertionAdapterOfAlbumEntity = new EntityInsertionAdapter<AlbumEntity>(roomDatabase) {
			@Override
            public String createQuery() {
				// INSERT OR ABORT stops the statement on a constraint conflict instead of
				// replacing the row. bind fills the four ? in the column order listed.
				return "INSERT OR ABORT INTO `album_table` (`id`,`albumName`,`artist`,`albumPhotoUri`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement supportSQLiteStatement, AlbumEntity albumEntity) {
				supportSQLiteStatement.bindLong(1, albumEntity.id);
				// A null string is bound as SQL NULL, because bindString does not accept null.
				if (albumEntity.albumName == null) {
					supportSQLiteStatement.bindNull(2);
				} else {
					supportSQLiteStatement.bindString(2, albumEntity.albumName);
				}
				if (albumEntity.artist == null) {
					supportSQLiteStatement.bindNull(3);
				} else {
					supportSQLiteStatement.bindString(3, albumEntity.artist);
				}
				if (albumEntity.albumPhotoUri == null) {
					supportSQLiteStatement.bindNull(4);
				} else {
					supportSQLiteStatement.bindString(4, albumEntity.albumPhotoUri);
				}
			}
		};
		final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
		final AtomicBoolean atomicBoolean2 = new AtomicBoolean(false);
		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
			@Override
            public String createQuery() {
				return "DELETE FROM album_table";
			}
		};
		this.database = roomDatabase;
		this.insertionAdapter = __insertionAdapterOfAlbumEntity;
		this.deleteAdapter = __preparedStmtOfDeleteAll;
	}

	public LiveData<List<AlbumEntity>> getAlbums() {
		// The 0 means the query has no ? placeholders. The statement comes from Room's query pool
		// and goes back to it in finalize below.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM album_table ORDER BY albumName ASC", 0);
		// false means the Callable does not run inside a transaction. The Callable runs again each
		// time album_table is invalidated while the LiveData is observed.
		return this.__db.mInvalidationTracker.createLiveData(new String[]{"album_table"}, false, new Callable<List<AlbumEntity>>() {
			@Override
            public List<AlbumEntity> call() {
				// The cursor is closed in finally, so it is freed even when getColumnIndexOrThrow
				// throws for a missing column.
				Cursor cursor = DBUtil.query(AlbumDaoImpl.this.__db, statement, false, null);
				try {
					int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
					int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumName");
					int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
					int albumPhotoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumPhotoUri");
					// The list is sized from the row count, so an empty table gives an empty list
					// rather than null.
					List arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						AlbumEntity albumEntity = new AlbumEntity();
						albumEntity.id = cursor.getLong(idIndex);
						// getString returns null for SQL NULL, so a null column stays null in the
						// entity.
						albumEntity.albumName = cursor.getString(albumNameIndex);
						albumEntity.artist = cursor.getString(artistIndex);
						albumEntity.albumPhotoUri = cursor.getString(albumPhotoUriIndex);
						arrayList.add(albumEntity);
					}
					return arrayList;
				} finally {
					cursor.close();
				}
			}

			@Override
            public void finalize() {
				// The pooled query is released only when the Callable is collected, because every
				// re-query reuses the same statement.
				statement.release();
			}
		});
	}
}
