// Stand-in for AndroidX Media (androidx.media:media): MediaControllerCompat, an in-process view on a
// MediaSessionCompat: its getters read the session's current values, and its callbacks (a_2, or
// Callback under the real names) get the session's changes on the looper of the registering thread.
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

    /** getMediaController: the controller set on the activity, or null. */
    public static MediaControllerCompat b(Activity activity) {
        synchronized (ACTIVITY_CONTROLLERS) {
            return ACTIVITY_CONTROLLERS.get(activity);
        }
    }

    public static MediaControllerCompat getMediaController(Activity activity) {
        return b(activity);
    }

    /** setMediaController. */
    public static void f(Activity activity, MediaControllerCompat mediaController) {
        synchronized (ACTIVITY_CONTROLLERS) {
            if (mediaController == null) {
                ACTIVITY_CONTROLLERS.remove(activity);
            } else {
                ACTIVITY_CONTROLLERS.put(activity, mediaController);
            }
        }
    }

    public static void setMediaController(Activity activity, MediaControllerCompat mediaController) {
        f(activity, mediaController);
    }

    /** dispatchMediaButtonEvent. */
    public boolean a(KeyEvent keyEvent) {
        if (keyEvent == null) {
            throw new IllegalArgumentException("KeyEvent may not be null");
        }
        return session.dispatchMediaButton(keyEvent);
    }

    public boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
        return a(keyEvent);
    }

    /** getMetadata. */
    public MediaMetadataCompat c() {
        return session.getMetadata();
    }

    public MediaMetadataCompat getMetadata() {
        return c();
    }

    /** getPlaybackState. */
    public PlaybackStateCompat d() {
        return session.getPlaybackState();
    }

    public PlaybackStateCompat getPlaybackState() {
        return d();
    }

    /** registerCallback; registering the same callback again changes nothing. */
    public void e(a_2 callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        session.addCallback(callback);
    }

    public void registerCallback(Callback callback) {
        e(callback);
    }

    /** unregisterCallback. */
    public void g(a_2 callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        session.removeCallback(callback);
    }

    public void unregisterCallback(Callback callback) {
        g(callback);
    }

    /** Callback under its obfuscated names: a = onMetadataChanged, b = onPlaybackStateChanged. */
    public abstract static class a_2 {

        public void a(MediaMetadataCompat metadata) {
        }

        public void b(PlaybackStateCompat state) {
        }
    }

    /** Callback under its real names; the session calls a/b, which lead here. */
    public abstract static class Callback extends a_2 {

        @Override
        public void a(MediaMetadataCompat metadata) {
            onMetadataChanged(metadata);
        }

        @Override
        public void b(PlaybackStateCompat state) {
            onPlaybackStateChanged(state);
        }

        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }
    }
}
