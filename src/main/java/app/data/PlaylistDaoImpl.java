/*
 * Builds Room statements for playlist_table, plus observable queries over playlists and songs, on
 * one RoomDatabase. The constructor prepares insert, delete and update adapters that bind Playlist
 * fields to the columns pId, playListId, playListName and playListSongs. getPlaylists and
 * getLikedSongs return LiveData that re-runs its query whenever the watched table changes, and
 * readSong converts one cursor row into a Song from whichever song columns that row holds. The
 * separate callable classes in this package use the public __db field to run their own queries on
 * the same database.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaylistDaoImpl implements PlaylistDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;

  public final EntityDeletionOrUpdateAdapter<Playlist> __deletionAdapterOfPlaylist;

  public final EntityDeletionOrUpdateAdapter<Playlist> __updateAdapterOfPlaylist;

  /**
   * Points at the same RoomDatabase as __db; the three adapter fields below likewise repeat the
   * __-prefixed ones.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Playlist> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<Playlist> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<Playlist> updateAdapter;

  public PlaylistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a primaryId of 0 into NULL, so a new Playlist with the default key of
        // 0 gets a key chosen by SQLite if pId is an INTEGER PRIMARY KEY. Any other value is
        // inserted as given, and a clash aborts with an exception.
        return "INSERT OR ABORT INTO `playlist_table` (`pId`,`playListId`,`playListName`,`playListSongs`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        stmt.bindLong(1, value.primaryId);
        stmt.bindLong(2, value.playlistId);
        // A null name or songs text is bound as SQL NULL; parameters are numbered from 1, in the
        // order of the column list above.
        if (value.playlistName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.playlistName);
        }
        if (value.playlistSongs == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.playlistSongs);
        }
      }
    };
    this.__deletionAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on pId alone, so only the primaryId of the passed Playlist matters and
        // its other fields may be stale.
        return "DELETE FROM `playlist_table` WHERE `pId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        stmt.bindLong(1, value.primaryId);
      }
    };
    this.__updateAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // The update rewrites every column of the row whose pId equals the Playlist's primaryId;
        // UPDATE OR ABORT throws on a constraint clash.
        return "UPDATE OR ABORT `playlist_table` SET `pId` = ?,`playListId` = ?,`playListName` = ?,`playListSongs` = ? WHERE `pId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        stmt.bindLong(1, value.primaryId);
        stmt.bindLong(2, value.playlistId);
        if (value.playlistName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.playlistName);
        }
        if (value.playlistSongs == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.playlistSongs);
        }
        // primaryId is bound both as the new pId and as the WHERE key, so this adapter never
        // changes a row's key; a Playlist with primaryId 7 updates only row 7.
        stmt.bindLong(5, value.primaryId);
      }
    };
    // Lock flag that is created and never kept
    new AtomicBoolean(false);
    this.database = __db;
    this.insertionAdapter = __insertionAdapterOfPlaylist;
    this.deletionAdapter = __deletionAdapterOfPlaylist;
    this.updateAdapter = __updateAdapterOfPlaylist;
  }

  // Reads a song from whichever of its columns the cursor contains
  public static Song readSong(PlaylistDaoImpl dao, Cursor cursor) {
    // Throws NullPointerException if dao is null. The cursor must already be positioned on a row,
    // and this method neither moves nor closes it.
    Objects.requireNonNull(dao);
    // getColumnIndex returns -1 for a column the result lacks instead of throwing as
    // getColumnIndexOrThrow does, so partial projections are allowed.
    final int _cursorIndexOfPrimaryId = cursor.getColumnIndex("primaryId");
    final int _cursorIndexOfSongArtistId = cursor.getColumnIndex("songArtistId");
    final int _cursorIndexOfSongId = cursor.getColumnIndex("songId");
    final int _cursorIndexOfIsLikedByMe = cursor.getColumnIndex("isLikedByMe");
    final int _cursorIndexOfAlbumId = cursor.getColumnIndex("albumId");
    final int _cursorIndexOfSongTitle = cursor.getColumnIndex("songTitle");
    final int _cursorIndexOfSingerTitle = cursor.getColumnIndex("singerTitle");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfAlbum = cursor.getColumnIndex("album");
    final int _cursorIndexOfPath = cursor.getColumnIndex("path");
    final int _cursorIndexOfAlbumArtUri = cursor.getColumnIndex("albumArtUri");
    final Song _entity = new Song();
    // Each field is set only when its column is present; otherwise the new Song keeps its starting
    // value, so a query selecting only songTitle and path fills just title and filePath.
    if (_cursorIndexOfPrimaryId != -1) {
      _entity.primaryId = cursor.getInt(_cursorIndexOfPrimaryId);
    }
    if (_cursorIndexOfSongArtistId != -1) {
      _entity.songArtistId = cursor.getLong(_cursorIndexOfSongArtistId);
    }
    if (_cursorIndexOfSongId != -1) {
      _entity.songId = cursor.getLong(_cursorIndexOfSongId);
    }
    if (_cursorIndexOfIsLikedByMe != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsLikedByMe);
      // A stored 1, or any other nonzero number, reads as liked; 0 reads as not liked.
      _entity.liked = _tmp != 0;
    }
    if (_cursorIndexOfAlbumId != -1) {
      _entity.albumId = cursor.getLong(_cursorIndexOfAlbumId);
    }
    if (_cursorIndexOfSongTitle != -1) {
      _entity.title = cursor.getString(_cursorIndexOfSongTitle);
    }
    if (_cursorIndexOfSingerTitle != -1) {
      _entity.artist = cursor.getString(_cursorIndexOfSingerTitle);
    }
    if (_cursorIndexOfDuration != -1) {
      _entity.duration = cursor.getInt(_cursorIndexOfDuration);
    }
    if (_cursorIndexOfAlbum != -1) {
      _entity.album = cursor.getString(_cursorIndexOfAlbum);
    }
    if (_cursorIndexOfPath != -1) {
      _entity.filePath = cursor.getString(_cursorIndexOfPath);
    }
    if (_cursorIndexOfAlbumArtUri != -1) {
      _entity.albumArtPath = cursor.getString(_cursorIndexOfAlbumArtUri);
    }
    return _entity;
  }

  @Override
  public LiveData<List<Playlist>> getPlaylists() {
    final String _sql = "SELECT * FROM playlist_table ORDER BY playListName ASC";
    // The pooled statement is released in the callable's finalize rather than after the first run,
    // because the LiveData re-runs the same statement each time playlist_table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // With inTransaction false, each refresh runs the query without wrapping it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"playlist_table"}, false, new Callable<List<Playlist>>() {
      @Override
      public List<Playlist> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column pId fills primaryId, and a result without any one of these four columns throws
          // before any row is read.
          final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playListId");
          final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playListName");
          final int _cursorIndexOfPlaylistSongs = CursorUtil.getColumnIndexOrThrow(_cursor, "playListSongs");
          final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Playlist _item;
            _item = new Playlist();
            _item.primaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
            _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
            _item.playlistName = _cursor.getString(_cursorIndexOfPlaylistName);
            _item.playlistSongs = _cursor.getString(_cursorIndexOfPlaylistSongs);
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

  @Override
  public LiveData<List<Song>> getLikedSongs(final boolean likedByMe) {
    // Returns the songs whose isLikedByMe equals the bound flag, refreshed whenever song_table
    // changes.
    final String _sql = "SELECT * FROM song_table WHERE isLikedByMe=?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The flag is bound once, as 1 for true and 0 for false, and stays fixed for this LiveData;
    // asking for the other choice needs a new call.
    _statement.bindLong(_argIndex, likedByMe ? 1 : 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"song_table"}, false, new Callable<List<Song>>() {
      @Override
      public List<Song> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryId");
          final int _cursorIndexOfSongArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "songArtistId");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
          final int _cursorIndexOfIsLikedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isLikedByMe");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfSongTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "songTitle");
          final int _cursorIndexOfSingerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "singerTitle");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfAlbumArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "albumArtUri");
          final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
          // The list gets one Song per row, so a query with no matches gives an empty list.
          while(_cursor.moveToNext()) {
            final Song _item;
            _item = new Song();
            _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
            _item.songArtistId = _cursor.getLong(_cursorIndexOfSongArtistId);
            _item.songId = _cursor.getLong(_cursorIndexOfSongId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLikedByMe);
            _item.liked = _tmp != 0;
            _item.albumId = _cursor.getLong(_cursorIndexOfAlbumId);
            _item.title = _cursor.getString(_cursorIndexOfSongTitle);
            _item.artist = _cursor.getString(_cursorIndexOfSingerTitle);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.album = _cursor.getString(_cursorIndexOfAlbum);
            _item.filePath = _cursor.getString(_cursorIndexOfPath);
            _item.albumArtPath = _cursor.getString(_cursorIndexOfAlbumArtUri);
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
