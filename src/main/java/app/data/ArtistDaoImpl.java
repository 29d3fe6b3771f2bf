/*
 * Builds the Room statements for artist_table around one RoomDatabase and exposes an observable
 * list of all artists, sorted by name. The constructor prepares an insert adapter that binds the
 * five ArtistEntry fields and a shared statement that empties the table; callers reach both
 * through the public fields. getArtists returns LiveData that Room's invalidation tracker
 * refreshes by re-running the same query whenever artist_table changes.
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

public final class ArtistDaoImpl implements ArtistDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ArtistEntry> __insertionAdapterOfArtistEntry;

  public final SharedSQLiteStatement __preparedStmtOfDeleteArtist;

  /**
   * Holds the same RoomDatabase reference as __db under a second name; insertionAdapter and
   * deleteAdapter likewise point at the two statements built below.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ArtistEntry> insertionAdapter;

  public final SharedSQLiteStatement deleteAdapter;

  public ArtistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArtistEntry = new EntityInsertionAdapter<ArtistEntry>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint clash, such as a repeated artistPrimaryId, abort the
        // statement with an exception; primaryId is bound as given, so a value of 0 is written as
        // 0.
        return "INSERT OR ABORT INTO `artist_table` (`artistPrimaryId`,`artistId`,`artistName`,`tracksCount`,`albumsCount`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtistEntry value) {
        stmt.bindLong(1, value.primaryId);
        stmt.bindLong(2, value.artistId);
        // A null name becomes SQL NULL in column 3 instead of being passed to bindString.
        if (value.artistName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.artistName);
        }
        stmt.bindLong(4, value.tracksCount);
        stmt.bindLong(5, value.albumsCount);
      }
    };
    // Lock flags that are created and never kept
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    // A SharedSQLiteStatement compiles its SQL once and hands out the same statement on later
    // uses; this one takes no parameters and removes every row of artist_table.
    this.__preparedStmtOfDeleteArtist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM artist_table";
        return _query;
      }
    };
    this.database = __db;
    this.insertionAdapter = __insertionAdapterOfArtistEntry;
    this.deleteAdapter = __preparedStmtOfDeleteArtist;
  }

  @Override
  public LiveData<List<ArtistEntry>> getArtists() {
    final String _sql = "SELECT * FROM artist_table ORDER BY artistName ASC";
    // The pooled query has zero arguments and is released only in the callable's finalize, because
    // the LiveData may run the callable many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData observes artist_table with inTransaction false, so while it is active, any
    // write to that table makes Room re-run call() and post the new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"artist_table"}, false, new Callable<List<ArtistEntry>>() {
      @Override
      public List<ArtistEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistPrimaryId");
          final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
          final int _cursorIndexOfTracksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tracksCount");
          final int _cursorIndexOfAlbumsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "albumsCount");
          final List<ArtistEntry> _result = new ArrayList<ArtistEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArtistEntry _item;
            _item = new ArtistEntry();
            _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
            _item.artistId = _cursor.getLong(_cursorIndexOfArtistId);
            _item.artistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.tracksCount = _cursor.getInt(_cursorIndexOfTracksCount);
            _item.albumsCount = _cursor.getInt(_cursorIndexOfAlbumsCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
