package app.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Turns every row of the album query into an AlbumEntity. The four column indexes are found by
 * name once, before the loop.
 */
public class AlbumQuery implements Callable {
    public final c1.l_2 roomQuery;
    public final AlbumDaoImpl albumDaoImpl;

    public AlbumQuery(AlbumDaoImpl albumDaoImpl, c1.l_2 roomQuery) {
        this.albumDaoImpl = albumDaoImpl;
        this.roomQuery = roomQuery;
    }

    @Override
    public void finalize() {
        // g() runs only on finalization, so the query remains usable for repeated call() runs.
        roomQuery.g();
    }

    public Object call() {
        Cursor query = e1.b_2.c(albumDaoImpl.database, roomQuery, false, null);
        try {
            int idIndex = r.a_2.a(query, "id");
            int albumNameIndex = r.a_2.a(query, "albumName");
            int artistIndex = r.a_2.a(query, "artist");
            int albumPhotoUriIndex = r.a_2.a(query, "albumPhotoUri");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                AlbumEntity albumEntity = new AlbumEntity();
                albumEntity.id = query.getLong(idIndex);
                albumEntity.albumName = query.getString(albumNameIndex);
                albumEntity.artist = query.getString(artistIndex);
                albumEntity.albumPhotoUri = query.getString(albumPhotoUriIndex);
                arrayList.add(albumEntity);
            }
            return arrayList;
        } finally {
            // The close is in finally so the cursor is released even if a read throws.
            query.close();
        }
    }
}
