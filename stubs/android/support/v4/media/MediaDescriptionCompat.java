// Stand-in for AndroidX Media (androidx.media:media): MediaDescriptionCompat, read by getTitle, getSubtitle,
// getIconBitmap and getIconUri.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Keeps title, subtitle and icons only; AndroidX also keeps media ID, description, extras and
 * media URI.
 */
public final class MediaDescriptionCompat {

    private final CharSequence mTitle;
    private final CharSequence mSubtitle;
    private final Bitmap mIcon;
    private final Uri mIconUri;

    MediaDescriptionCompat(CharSequence title, CharSequence subtitle, Bitmap iconBitmap, Uri iconUri) {
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mIcon = iconBitmap;
        this.mIconUri = iconUri;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getSubtitle() {
        return mSubtitle;
    }

    public Bitmap getIconBitmap() {
        return mIcon;
    }

    public Uri getIconUri() {
        return mIconUri;
    }
}
