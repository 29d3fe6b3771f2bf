// Stands in for the device's MediaStore (the provider behind authority "media"): its audio/media,
// audio/albums and audio/artists rows are computed from the .wav files under one folder laid out as
// Artist/Album/Title.wav (duration read from the WAV header; an item keeps the id it was first given
// while the provider serves that folder, and a new file takes the next free id), and it opens an
// item's WAV (audio/media/<id>) and an album's cover.png or cover.jpg (audio/albumart/<albumId>).
// Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media") and point it at
// the folder with setFolder.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike the device's MediaStore, this stub takes any first path segment as the volume name and
 * answers only the audio media, albums and artists tables and the media and albumart file uris.
 */
public class MediaStoreProvider extends ContentProvider {
    private static volatile File folder;

    // Rows are rebuilt here for each query, so the selection, projection and order run as SQL.
    private SQLiteDatabase rows;

    // Ids given so far, by file; setFolder starts afresh.
    private static final Map<File, Integer> artistIds = new HashMap<>();
    private static final Map<File, Integer> albumIds = new HashMap<>();
    private static final Map<File, Integer> trackIds = new HashMap<>();

    public static synchronized void setFolder(File musicFolder) {
        folder = musicFolder;
        artistIds.clear();
        albumIds.clear();
        trackIds.clear();
    }

    private static int id(Map<File, Integer> ids, File file) {
        synchronized (MediaStoreProvider.class) {
            return ids.computeIfAbsent(file, f -> ids.size() + 1);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The files of one scan, in sorted path order. */
    private static final class Library {
        final List<File> artists = new ArrayList<>();
        final List<File> albums = new ArrayList<>();
        final List<File> tracks = new ArrayList<>();

        Library() {
            for (File artist : sorted(folder, File::isDirectory)) {
                for (File album : sorted(artist, File::isDirectory)) {
                    for (File track : sorted(album, f -> f.getName().toLowerCase(Locale.ROOT).endsWith(".wav"))) {
                        if (!artists.contains(artist)) {
                            artists.add(artist);
                        }
                        if (!albums.contains(album)) {
                            albums.add(album);
                        }
                        tracks.add(track);
                    }
                }
            }
        }

        private static File[] sorted(File dir, FileFilter filter) {
            File[] files = dir == null ? null : dir.listFiles(filter);
            if (files == null) {
                return new File[0];
            }
            Arrays.sort(files);
            return files;
        }

        /** The file a media or album-art uri names, or null. */
        File file(Uri uri) {
            List<String> path = uri.getPathSegments();
            if (path.size() != 4 || !"audio".equals(path.get(1))) {
                return null;
            }
            int id;
            try {
                id = Integer.parseInt(path.get(3));
            } catch (NumberFormatException e) {
                return null;
            }
            if ("media".equals(path.get(2))) {
                for (File track : tracks) {
                    if (id(trackIds, track) == id) {
                        return track;
                    }
                }
            }
            if ("albumart".equals(path.get(2))) {
                for (File album : albums) {
                    if (id(albumIds, album) != id) {
                        continue;
                    }
                    for (String name : new String[]{"cover.png", "cover.jpg"}) {
                        File cover = new File(album, name);
                        if (cover.isFile()) {
                            return cover;
                        }
                    }
                }
            }
            return null;
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        // An item uri such as audio/media/<id> has four segments and gets null here, whereas
        // MediaStore answers a query on it with that one row.
        if (path.size() != 3 || !"audio".equals(path.get(1))) {
            return null;
        }
        String table = path.get(2);
        if (!Arrays.asList("media", "albums", "artists").contains(table)) {
            return null;
        }
        if (rows == null) {
            rows = SQLiteDatabase.create(null);
            // Only these columns exist, far fewer than in MediaStore's audio tables, so a
            // projection, selection or order naming any other column fails in SQL here, though
            // MediaStore would accept it.
            rows.execSQL("CREATE TABLE media (_id INTEGER, title TEXT, artist TEXT, artist_id INTEGER, _data TEXT,"
                    + " album TEXT, album_id INTEGER, _display_name TEXT, duration INTEGER, is_music INTEGER)");
            rows.execSQL("CREATE TABLE albums (_id INTEGER, album TEXT, artist TEXT)");
            rows.execSQL("CREATE TABLE artists (_id INTEGER, artist TEXT, number_of_tracks INTEGER, number_of_albums INTEGER)");
        }
        Library library = new Library();
        rows.beginTransaction();
        try {
            rows.delete(table, null, null);
            if (table.equals("media")) {
                for (File track : library.tracks) {
                    File album = track.getParentFile();
                    File artist = album.getParentFile();
                    String name = track.getName();
                    ContentValues values = new ContentValues();
                    values.put("_id", id(trackIds, track));
                    values.put("title", name.substring(0, name.lastIndexOf('.')));
                    values.put("artist", artist.getName());
                    values.put("artist_id", id(artistIds, artist));
                    values.put("_data", track.getAbsolutePath());
                    values.put("album", album.getName());
                    values.put("album_id", id(albumIds, album));
                    values.put("_display_name", name);
                    values.put("duration", durationMs(track));
                    values.put("is_music", 1);
                    rows.insert(table, null, values);
                }
            } else if (table.equals("albums")) {
                for (File album : library.albums) {
                    ContentValues values = new ContentValues();
                    values.put("_id", id(albumIds, album));
                    values.put("album", album.getName());
                    values.put("artist", album.getParentFile().getName());
                    rows.insert(table, null, values);
                }
            } else {
                for (File artist : library.artists) {
                    int tracks = 0;
                    int albums = 0;
                    for (File album : library.albums) {
                        albums += album.getParentFile().equals(artist) ? 1 : 0;
                    }
                    for (File track : library.tracks) {
                        tracks += track.getParentFile().getParentFile().equals(artist) ? 1 : 0;
                    }
                    ContentValues values = new ContentValues();
                    values.put("_id", id(artistIds, artist));
                    values.put("artist", artist.getName());
                    values.put("number_of_tracks", tracks);
                    values.put("number_of_albums", albums);
                    rows.insert(table, null, values);
                }
            }
            rows.setTransactionSuccessful();
        } finally {
            rows.endTransaction();
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        return builder.query(rows, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Length of the data chunk over the fmt chunk's byte rate. */
    private static int durationMs(File wav) {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            long byteRate = 0;
            long dataSize = 0;
            long position = 12;
            while (position + 8 <= in.length()) {
                in.seek(position);
                byte[] id = new byte[4];
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("fmt ")) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                } else if (chunk.equals("data")) {
                    dataSize = size;
                }
                position += 8 + size + (size & 1);
            }
            return byteRate == 0 ? 0 : (int) (dataSize * 1000 / byteRate);
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        File file = new Library().file(uri);
        return file == null ? null : URLConnection.guessContentTypeFromName(file.getName());
    }

    // openAssetFile and openTypedAssetFile come here through ContentProvider's own defaults.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new Library().file(uri);
        if (file == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Writes always throw here, while MediaStore accepts inserts, updates and deletes from apps
     * that hold the needed permissions.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("MediaStore stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("MediaStore stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("MediaStore stand-in is read-only");
    }
}
