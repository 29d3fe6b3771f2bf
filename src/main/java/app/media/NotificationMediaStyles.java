/*
 * Static helpers that create a framework Notification.MediaStyle, configure it and attach it to a
 * Notification.Builder. configureMediaStyle applies compact-view actions and a session token, each
 * only when it is non-null, and returns the same style object so calls can be chained.
 */
package app.media;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public class NotificationMediaStyles {

	public static Notification.MediaStyle configureMediaStyle(Notification.MediaStyle mediaStyle, int[] compactActions, MediaSessionCompat.Token mediaToken) {

		/* Set compact actions */
		if (compactActions != null) {
			setCompactActions(mediaStyle, compactActions);
		}

		if (mediaToken != null) {
			// getToken returns Object, so the compat token is cast to the framework
			// MediaSession.Token that setMediaSession requires.
			setMediaSessionToken(mediaStyle, (MediaSession.Token)mediaToken.getToken());
		}

		return mediaStyle;
	}

	public static Notification.MediaStyle newMediaStyle() {
		return new Notification.MediaStyle();
	}

	public static void setMediaSessionToken(Notification.MediaStyle mediaStyle, MediaSession.Token token) {
		mediaStyle.setMediaSession(token);
	}

	public static void applyStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
		builder.setStyle(mediaStyle);
	}

	public static void setCompactActions(Notification.MediaStyle mediaStyle, int... actions) {
		mediaStyle.setShowActionsInCompactView(actions);
	}

}
