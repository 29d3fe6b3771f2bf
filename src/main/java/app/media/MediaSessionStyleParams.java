package app.media;

import android.support.v4.media.session.MediaSessionCompat;

import app.compat.NotificationStyle;

public class MediaSessionStyleParams extends NotificationStyle {
	/**
	 * Left null, configureMediaStyle skips setting compact actions.
	 */
	public int[] compactActions = null;
	public MediaSessionCompat.Token token;
}
