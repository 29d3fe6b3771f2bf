/*
 * Creates the four tables on a new database and hands out one DAO implementation per kind. Each
 * DAO is built on the first call to its accessor and cached in a field. The accessors are
 * synchronized on the database, so two first calls racing each other still build only one
 * instance.
 */
package com.ralnerio.playmusic.model;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import app.data.AlbumDao;
import app.data.AlbumDaoImpl;
import app.data.ArtistDao;
import app.data.ArtistDaoImpl;
import app.data.PlaylistDao;
import app.data.PlaylistDaoImpl;
import app.data.SongDao;
import app.data.SongDaoImpl;

/**
 * The song database (version 1): songs, albums and artists copied from MediaStore, and the
 * playlists. MusicRepository builds the one INSTANCE.
 */
public class SongDatabase extends RoomDatabase {
    public static SongDatabase INSTANCE;

    /**
     * The anonymous callback overrides no hooks, so opening or creating the database runs nothing
     * extra through it.
     */
    public static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
    };

    public SongDao songDao;
    public AlbumDao albumDao;
    public ArtistDao artistDao;
    public PlaylistDao playlistDao;

    public SongDatabase() {
    }

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        // These column names are the ones PlaylistSongListCallable looks up by name, so renaming a
        // column here makes that mapping throw. IF NOT EXISTS turns each statement into a no-op
        // for a table that is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `song_table` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songArtistId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `isLikedByMe` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `songTitle` TEXT, `singerTitle` TEXT, `duration` INTEGER NOT NULL, `album` TEXT, `path` TEXT, `albumArtUri` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `album_table` (`id` INTEGER PRIMARY KEY NOT NULL, `albumName` TEXT, `artist` TEXT, `albumPhotoUri` TEXT)");
        // Keyed on the MediaStore artist id: the scanner never sets artistPrimaryId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `artist_table` (`artistPrimaryId` INTEGER NOT NULL, `artistId` INTEGER PRIMARY KEY NOT NULL, `artistName` TEXT, `tracksCount` INTEGER NOT NULL, `albumsCount` INTEGER NOT NULL)");
        // A playlist's songs live in the single TEXT column playListSongs, not in a join table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_table` (`pId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playListId` INTEGER NOT NULL, `playListName` TEXT, `playListSongs` TEXT)");
    }

    /**
     * The first call builds the implementation and later calls return the same one. The three
     * accessors below follow the same pattern.
     */
    public synchronized SongDao songDao() {
        if (songDao == null) {
            songDao = new SongDaoImpl(this);
        }
        return songDao;
    }

    public synchronized AlbumDao albumDao() {
        if (albumDao == null) {
            albumDao = new AlbumDaoImpl(this);
        }
        return albumDao;
    }

    public synchronized ArtistDao artistDao() {
        if (artistDao == null) {
            artistDao = new ArtistDaoImpl(this);
        }
        return artistDao;
    }

    public synchronized PlaylistDao playlistDao() {
        if (playlistDao == null) {
            playlistDao = new PlaylistDaoImpl(this);
        }
        return playlistDao;
    }
}
