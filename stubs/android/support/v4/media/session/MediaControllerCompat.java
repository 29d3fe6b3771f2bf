// Stand-in for AndroidX Media (androidx.media:media): MediaControllerCompat, an in-process view on a
// MediaSessionCompat: its getters read the session's current values, and its callbacks get the session's
// changes on the looper of the registering thread.
package android.support.v4.media.session;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

import java.util.Map;
import java.util.WeakHashMap;

public final class MediaControllerCompat {

    private static final Map<Activity, MediaControllerCompat> ACTIVITY_CONTROLLERS = new WeakHashMap<>();

    private final MediaSessionCompat.MediaSessionImpl session;

    public MediaControllerCompat(Context context, MediaSessionCompat.Token sessionToken) {
        if (sessionToken == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        }
        this.session = sessionToken.session;
    }

    /** The controller set on the activity, or null. */
    public static MediaControllerCompat getMediaController(Activity activity) {
        synchronized (ACTIVITY_CONTROLLERS) {
            return ACTIVITY_CONTROLLERS.get(activity);
        }
    }

    /**
     * Only records the pair in a weak map; AndroidX also tags the window's decor view and sets a
     * platform MediaController on the activity.
     */
    public static void setMediaController(Activity activity, MediaControllerCompat mediaController) {
        synchronized (ACTIVITY_CONTROLLERS) {
            if (mediaController == null) {
                ACTIVITY_CONTROLLERS.remove(activity);
            } else {
                ACTIVITY_CONTROLLERS.put(activity, mediaController);
            }
        }
    }

    public boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
        if (keyEvent == null) {
            throw new IllegalArgumentException("KeyEvent may not be null");
        }
        return session.dispatchMediaButton(keyEvent);
    }

    public MediaMetadataCompat getMetadata() {
        return session.getMetadata();
    }

    public PlaybackStateCompat getPlaybackState() {
        return session.getPlaybackState();
    }

    /** Registering the same callback again changes nothing. */
    public void registerCallback(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // From a thread with no looper, callbacks run on the main looper here; AndroidX creates
        // new Handler() there, which throws.
        session.addCallback(callback);
    }

    public void unregisterCallback(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        session.removeCallback(callback);
    }

    public abstract static class Callback {

        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }
    }
}
