// Stand-in for AndroidX Media (androidx.media:media): MediaSessionCompat, kept in-process. The session
// stores its metadata and playback state and posts them to the callbacks registered through its
// controllers; media-button events go to the session callback on its handler.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class MediaSessionCompat {

    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    /** The session implementation. */
    final MediaSessionImpl mImpl;
    /** The session's own controller. */
    private final MediaControllerCompat mController;

    public MediaSessionCompat(Context context, String tag, ComponentName mediaButtonReceiver,
                              PendingIntent mediaButtonIntent) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (tag == null || tag.isEmpty()) {
            throw new IllegalArgumentException("tag must not be null or empty");
        }
        mImpl = new MediaSessionImpl();
        mController = new MediaControllerCompat(context, mImpl.getSessionToken());
    }

    /** Nothing here reads it. */
    public void setActive(boolean active) {
    }

    /** The callback runs on the handler, or on this thread's looper when it is null. */
    public void setCallback(Callback callback, Handler handler) {
        mImpl.setCallback(callback, handler);
    }

    public void setFlags(int flags) {
        mImpl.setFlags(flags);
    }

    public void setMediaButtonReceiver(PendingIntent mediaButtonIntent) {
        mImpl.setMediaButtonReceiver(mediaButtonIntent);
    }

    public Token getSessionToken() {
        return mImpl.getSessionToken();
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        mImpl.setPlaybackState(state);
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        mImpl.setMetadata(metadata);
    }

    public void release() {
        mImpl.release();
    }

    public MediaControllerCompat getController() {
        return mController;
    }

    /** Token: identifies the session; controllers built from it read and follow it. */
    public static final class Token {
        /** The platform session token; there is no platform session here, so it is null. */
        private final Object mInner;
        final MediaSessionImpl session;

        Token(Object inner, MediaSessionImpl session) {
            this.mInner = inner;
            this.session = session;
        }

        /** The platform session token. */
        public Object getToken() {
            return mInner;
        }
    }

    /** The session's handlers for transport controls and media buttons. */
    public abstract static class Callback {

        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        }

        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            return false;
        }

        public void onPause() {
        }

        public void onPlay() {
        }

        public void onPlayFromUri(Uri uri, Bundle extras) {
        }

        public void onSeekTo(long pos) {
        }

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }

        public void onStop() {
        }
    }

    /** The session state and the registrations of its controllers' callbacks. */
    public static final class MediaSessionImpl {

        private final Token token;
        private final List<Registration> registrations = new ArrayList<>();
        private boolean released;
        private MediaMetadataCompat metadata;
        private PlaybackStateCompat playbackState;
        private Callback callback;
        private Handler callbackHandler;

        MediaSessionImpl() {
            this.token = new Token(null, this);
        }

        /** No more callbacks are called. */
        public void release() {
            synchronized (this) {
                released = true;
                registrations.clear();
                callback = null;
                callbackHandler = null;
            }
        }

        public Token getSessionToken() {
            return token;
        }

        public void setPlaybackState(PlaybackStateCompat state) {
            List<Registration> targets;
            synchronized (this) {
                playbackState = state;
                targets = new ArrayList<>(registrations);
            }
            for (Registration r : targets) {
                r.handler.post(() -> {
                    if (isRegistered(r)) {
                        r.callback.onPlaybackStateChanged(state);
                    }
                });
            }
        }

        public void setMetadata(MediaMetadataCompat metadata) {
            List<Registration> targets;
            synchronized (this) {
                this.metadata = metadata;
                targets = new ArrayList<>(registrations);
            }
            for (Registration r : targets) {
                r.handler.post(() -> {
                    if (isRegistered(r)) {
                        r.callback.onMetadataChanged(metadata);
                    }
                });
            }
        }

        /** Nothing here reads the intent. */
        public void setMediaButtonReceiver(PendingIntent mediaButtonIntent) {
        }

        /** Nothing here reads the flags. */
        public void setFlags(int flags) {
        }

        synchronized MediaMetadataCompat getMetadata() {
            return metadata;
        }

        synchronized PlaybackStateCompat getPlaybackState() {
            return playbackState;
        }

        synchronized void setCallback(Callback callback, Handler handler) {
            this.callback = callback;
            this.callbackHandler = callback == null ? null : (handler != null ? handler : new Handler(currentLooper()));
        }

        /** Registers a controller callback once; it is called on the registering thread's looper. */
        synchronized void addCallback(MediaControllerCompat.Callback cb) {
            if (released) {
                return;
            }
            for (Registration r : registrations) {
                if (r.callback == cb) {
                    return;
                }
            }
            registrations.add(new Registration(cb, new Handler(currentLooper())));
        }

        synchronized void removeCallback(MediaControllerCompat.Callback cb) {
            registrations.removeIf(r -> r.callback == cb);
        }

        /** Hands the key to the session callback as an ACTION_MEDIA_BUTTON intent, on its handler. */
        boolean dispatchMediaButton(KeyEvent keyEvent) {
            Callback target;
            Handler handler;
            synchronized (this) {
                target = callback;
                handler = callbackHandler;
            }
            if (target == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
            handler.post(() -> {
                synchronized (this) {
                    if (callback != target) {
                        return;
                    }
                }
                target.onMediaButtonEvent(intent);
            });
            return true;
        }

        private synchronized boolean isRegistered(Registration r) {
            return registrations.contains(r);
        }

        private static Looper currentLooper() {
            Looper looper = Looper.myLooper();
            return looper != null ? looper : Looper.getMainLooper();
        }
    }

    private static final class Registration {
        final MediaControllerCompat.Callback callback;
        final Handler handler;

        Registration(MediaControllerCompat.Callback callback, Handler handler) {
            this.callback = callback;
            this.handler = handler;
        }
    }
}
