/*
 * A notification style that carries compact-view action indices and a media session token, both
 * null until a caller sets them.
 */
package app.media;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;

public class MediaSessionStyleParams extends NotificationCompat.Style {
	public int[] compactActions = null;
	public MediaSessionCompat.Token token;
}
