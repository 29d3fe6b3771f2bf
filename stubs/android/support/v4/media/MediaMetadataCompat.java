// Stand-in for AndroidX Media (androidx.media:media): MediaMetadataCompat, its builder (b_2, or Builder under the
// real names: mBundle = a, putString = b, putBitmap = a, build) and key type table (h = METADATA_KEYS_TYPE);
// getBundle() gives the values bundle e.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.Bundle;

public final class MediaMetadataCompat {

    public static final String METADATA_KEY_DURATION = MediaMetadata.METADATA_KEY_DURATION;
    public static final String METADATA_KEY_ALBUM_ART = MediaMetadata.METADATA_KEY_ALBUM_ART;
    public static final String METADATA_KEY_ALBUM_ART_URI = MediaMetadata.METADATA_KEY_ALBUM_ART_URI;
    public static final String METADATA_KEY_DISPLAY_TITLE = MediaMetadata.METADATA_KEY_DISPLAY_TITLE;
    public static final String METADATA_KEY_DISPLAY_SUBTITLE = MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE;

    private static final int TYPE_LONG = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_BITMAP = 2;

    /** METADATA_KEYS_TYPE: the value type each known key must hold. */
    public static final t.h_2<String, Integer> h = new t.h_2<>();
    public static final androidx.collection.ArrayMap<String, Integer> METADATA_KEYS_TYPE = h;

    static {
        h.put(METADATA_KEY_DURATION, TYPE_LONG);
        h.put(METADATA_KEY_ALBUM_ART, TYPE_BITMAP);
        h.put(METADATA_KEY_ALBUM_ART_URI, TYPE_TEXT);
        h.put(METADATA_KEY_DISPLAY_TITLE, TYPE_TEXT);
        h.put(METADATA_KEY_DISPLAY_SUBTITLE, TYPE_TEXT);
    }

    /** The metadata values (a copy of the bundle given to the constructor). */
    public final Bundle e;

    public MediaMetadataCompat(Bundle bundle) {
        this.e = new Bundle(bundle);
    }

    public Bundle getBundle() {
        return e;
    }

    public long getLong(String key) {
        return e.getLong(key, 0);
    }

    /** getDescription. */
    @SuppressWarnings("deprecation")
    public MediaDescriptionCompat d() {
        CharSequence iconUri = e.getCharSequence(METADATA_KEY_ALBUM_ART_URI);
        return new MediaDescriptionCompat(e.getCharSequence(METADATA_KEY_DISPLAY_TITLE),
                e.getCharSequence(METADATA_KEY_DISPLAY_SUBTITLE), e.getParcelable(METADATA_KEY_ALBUM_ART),
                iconUri == null ? null : Uri.parse(iconUri.toString()));
    }

    public MediaDescriptionCompat getDescription() {
        return d();
    }

    static void checkType(String key, int type) {
        Integer expected = h.get(key);
        if (expected != null && expected != type) {
            throw new IllegalArgumentException("The " + key + " key cannot be used to put a value of type " + type);
        }
    }

    /** Builder under its real names. */
    public static final class Builder extends b_2 {

        public final Bundle mBundle = a;

        public Builder putString(String key, String value) {
            b(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            a(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(mBundle);
        }
    }

    /** Builder. */
    public static class b_2 {

        public final Bundle a = new Bundle();

        public b_2() {
        }

        /** putString. */
        public b_2 b(String key, String value) {
            checkType(key, TYPE_TEXT);
            a.putCharSequence(key, value);
            return this;
        }

        /** putBitmap. */
        public b_2 a(String key, Bitmap value) {
            checkType(key, TYPE_BITMAP);
            a.putParcelable(key, value);
            return this;
        }
    }
}
