/*
 * Executes the given Room query on the AlbumDaoImpl database and builds one AlbumEntity per row
 * from the id, albumName, artist and albumPhotoUri columns, returned together as an ArrayList.
 * Every row is copied out before the cursor closes, so the returned list stays usable after call()
 * returns.
 */
package app.data;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class AlbumQueryDuplicate implements Callable {
    public final RoomSQLiteQuery roomQuery;
    public final AlbumDaoImpl albumDaoImpl;

    public AlbumQueryDuplicate(AlbumDaoImpl albumDaoImpl, RoomSQLiteQuery roomQuery) {
        this.albumDaoImpl = albumDaoImpl;
        this.roomQuery = roomQuery;
    }

    @Override
    public void finalize() {
        // release() is tied to finalization, never to call(), so repeated calls reuse the same query.
        roomQuery.release();
    }

    public Object call() {
        Cursor cursor = DBUtil.query(albumDaoImpl.database, roomQuery, false, null);
        try {
            // getColumnIndexOrThrow throws if the result lacks any of these four columns, so the
            // query must select all of them.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumName");
            int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int albumPhotoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumPhotoUri");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AlbumEntity albumEntity = new AlbumEntity();
                // id is read as a long; the three text columns can come back null, and a null is
                // stored as it is.
                albumEntity.id = cursor.getLong(idIndex);
                albumEntity.albumName = cursor.getString(albumNameIndex);
                albumEntity.artist = cursor.getString(artistIndex);
                albumEntity.albumPhotoUri = cursor.getString(albumPhotoUriIndex);
                arrayList.add(albumEntity);
            }
            return arrayList;
        } finally {
            // Closing in finally also covers a throw from a column lookup or a row read.
            cursor.close();
        }
    }
}
