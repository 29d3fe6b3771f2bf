// Stand-in for AndroidX Core (androidx.core:core): NotificationCompat.Style, the base of app.media.MediaSessionStyleParams.
package app.compat;

public abstract class NotificationStyle {
}
