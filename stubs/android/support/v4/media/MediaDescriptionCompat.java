// Stand-in for AndroidX Media (androidx.media:media): MediaDescriptionCompat (f title, g subtitle, i icon bitmap, j icon uri;
// getTitle, getSubtitle, getIconBitmap, getIconUri under the real names).
package android.support.v4.media;

import android.graphics.Bitmap;
import android.net.Uri;

public final class MediaDescriptionCompat {

    /** Title. */
    public final CharSequence f;
    /** Subtitle. */
    public final CharSequence g;
    /** Icon bitmap. */
    public final Bitmap i;
    /** Icon uri. */
    public final Uri j;

    MediaDescriptionCompat(CharSequence title, CharSequence subtitle, Bitmap iconBitmap, Uri iconUri) {
        this.f = title;
        this.g = subtitle;
        this.i = iconBitmap;
        this.j = iconUri;
    }

    public CharSequence getTitle() {
        return f;
    }

    public CharSequence getSubtitle() {
        return g;
    }

    public Bitmap getIconBitmap() {
        return i;
    }

    public Uri getIconUri() {
        return j;
    }
}
