// Stand-in for AndroidX Media (androidx.media:media): MediaMetadataCompat, its Builder and key type table
// (METADATA_KEYS_TYPE); getBundle() gives the values bundle.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.Bundle;

import androidx.collection.ArrayMap;

public final class MediaMetadataCompat {

    public static final String METADATA_KEY_DURATION = MediaMetadata.METADATA_KEY_DURATION;
    public static final String METADATA_KEY_ALBUM_ART = MediaMetadata.METADATA_KEY_ALBUM_ART;
    public static final String METADATA_KEY_ALBUM_ART_URI = MediaMetadata.METADATA_KEY_ALBUM_ART_URI;
    public static final String METADATA_KEY_DISPLAY_TITLE = MediaMetadata.METADATA_KEY_DISPLAY_TITLE;
    public static final String METADATA_KEY_DISPLAY_SUBTITLE = MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE;

    private static final int TYPE_LONG = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_BITMAP = 2;

    /** The value type each known key must hold. */
    public static final ArrayMap<String, Integer> METADATA_KEYS_TYPE = new ArrayMap<>();

    static {
        METADATA_KEYS_TYPE.put(METADATA_KEY_DURATION, TYPE_LONG);
        METADATA_KEYS_TYPE.put(METADATA_KEY_ALBUM_ART, TYPE_BITMAP);
        METADATA_KEYS_TYPE.put(METADATA_KEY_ALBUM_ART_URI, TYPE_TEXT);
        METADATA_KEYS_TYPE.put(METADATA_KEY_DISPLAY_TITLE, TYPE_TEXT);
        METADATA_KEYS_TYPE.put(METADATA_KEY_DISPLAY_SUBTITLE, TYPE_TEXT);
    }

    /** The metadata values (a copy of the bundle given to the constructor). */
    final Bundle mBundle;

    public MediaMetadataCompat(Bundle bundle) {
        this.mBundle = new Bundle(bundle);
    }

    /**
     * Returns the stored bundle itself, so a change to it changes this metadata; AndroidX returns
     * a copy.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    public long getLong(String key) {
        return mBundle.getLong(key, 0);
    }

    @SuppressWarnings("deprecation")
    public MediaDescriptionCompat getDescription() {
        CharSequence iconUri = mBundle.getCharSequence(METADATA_KEY_ALBUM_ART_URI);
        return new MediaDescriptionCompat(mBundle.getCharSequence(METADATA_KEY_DISPLAY_TITLE),
                mBundle.getCharSequence(METADATA_KEY_DISPLAY_SUBTITLE), mBundle.getParcelable(METADATA_KEY_ALBUM_ART),
                iconUri == null ? null : Uri.parse(iconUri.toString()));
    }

    static void checkType(String key, int type) {
        Integer expected = METADATA_KEYS_TYPE.get(key);
        if (expected != null && expected != type) {
            throw new IllegalArgumentException("The " + key + " key cannot be used to put a value of type " + type);
        }
    }

    public static final class Builder {

        public final Bundle mBundle = new Bundle();

        public Builder() {
        }

        public Builder putString(String key, String value) {
            checkType(key, TYPE_TEXT);
            mBundle.putCharSequence(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            checkType(key, TYPE_BITMAP);
            mBundle.putParcelable(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(mBundle);
        }
    }
}
