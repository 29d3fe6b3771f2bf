// Stand-in for AndroidX Core (androidx.core:core): NotificationCompat and its Style, the base of
// app.media.MediaSessionStyleParams.
package androidx.core.app;

public class NotificationCompat {
    public abstract static class Style {
    }
}
