// Stand-in for AndroidX Media (androidx.media:media): MediaSessionCompat, kept in-process. The session
// stores its metadata and playback state and posts them to the callbacks registered through its
// controllers; media-button events go to the session callback (a_2, or Callback under the real names)
// on its handler. The real-name methods (setActive, setCallback, setFlags, setMediaButtonReceiver,
// getSessionToken, setPlaybackState, setMetadata, release, getController) lead to the obfuscated ones.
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
    public final MediaSessionImpl a;
    /** The session's own controller. */
    public final MediaControllerCompat b;

    public MediaSessionCompat(Context context, String tag, ComponentName mediaButtonReceiver,
                              PendingIntent mediaButtonIntent) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (tag == null || tag.isEmpty()) {
            throw new IllegalArgumentException("tag must not be null or empty");
        }
        a = new MediaSessionImpl();
        b = new MediaControllerCompat(context, a.c());
    }

    /** setActive: nothing here reads it. */
    public void c(boolean active) {
    }

    public void setActive(boolean active) {
        c(active);
    }

    /** setCallback: the callback runs on the handler, or on this thread's looper when it is null. */
    public void d(a_2 callback, Handler handler) {
        a.setCallback(callback, handler);
    }

    public void setCallback(Callback callback, Handler handler) {
        d(callback, handler);
    }

    public void setFlags(int flags) {
        a.k(flags);
    }

    public void setMediaButtonReceiver(PendingIntent mediaButtonIntent) {
        a.i(mediaButtonIntent);
    }

    public Token getSessionToken() {
        return a.c();
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        a.d(state);
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        a.h(metadata);
    }

    public void release() {
        a.a();
    }

    public MediaControllerCompat getController() {
        return b;
    }

    /** Token: identifies the session; controllers built from it read and follow it. */
    public static final class Token {
        /** The platform session token; there is no platform session here, so it is null. */
        public final Object f;
        final MediaSessionImpl session;

        Token(Object inner, MediaSessionImpl session) {
            this.f = inner;
            this.session = session;
        }

        /** getToken: the platform session token f. */
        public Object getToken() {
            return f;
        }
    }

    /** Callback: the session's handlers for transport controls and media buttons. */
    public abstract static class a_2 {

        /** onCommand. */
        public void b(String command, Bundle extras, ResultReceiver cb) {
        }

        /** onMediaButtonEvent. */
        public boolean c(Intent mediaButtonEvent) {
            return false;
        }

        /** onPause. */
        public void d() {
        }

        /** onPlay. */
        public void e() {
        }

        /** onPlayFromUri. */
        public void f(Uri uri, Bundle extras) {
        }

        /** onSeekTo. */
        public void g(long pos) {
        }

        /** onSkipToNext. */
        public void h() {
        }

        /** onSkipToPrevious. */
        public void i() {
        }

        /** onStop. */
        public void j() {
        }
    }

    /** Callback under its real names; the session calls the obfuscated ones, which lead here. */
    public abstract static class Callback extends a_2 {

        @Override
        public void b(String command, Bundle extras, ResultReceiver cb) {
            onCommand(command, extras, cb);
        }

        @Override
        public boolean c(Intent mediaButtonEvent) {
            return onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void d() {
            onPause();
        }

        @Override
        public void e() {
            onPlay();
        }

        @Override
        public void f(Uri uri, Bundle extras) {
            onPlayFromUri(uri, extras);
        }

        @Override
        public void g(long pos) {
            onSeekTo(pos);
        }

        @Override
        public void h() {
            onSkipToNext();
        }

        @Override
        public void i() {
            onSkipToPrevious();
        }

        @Override
        public void j() {
            onStop();
        }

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
        private a_2 callback;
        private Handler callbackHandler;

        MediaSessionImpl() {
            this.token = new Token(null, this);
        }

        /** release: no more callbacks are called. */
        public void a() {
            synchronized (this) {
                released = true;
                registrations.clear();
                callback = null;
                callbackHandler = null;
            }
        }

        /** getSessionToken. */
        public Token c() {
            return token;
        }

        /** setPlaybackState. */
        public void d(PlaybackStateCompat state) {
            List<Registration> targets;
            synchronized (this) {
                playbackState = state;
                targets = new ArrayList<>(registrations);
            }
            for (Registration r : targets) {
                r.handler.post(() -> {
                    if (isRegistered(r)) {
                        r.callback.b(state);
                    }
                });
            }
        }

        /** setMetadata. */
        public void h(MediaMetadataCompat metadata) {
            List<Registration> targets;
            synchronized (this) {
                this.metadata = metadata;
                targets = new ArrayList<>(registrations);
            }
            for (Registration r : targets) {
                r.handler.post(() -> {
                    if (isRegistered(r)) {
                        r.callback.a(metadata);
                    }
                });
            }
        }

        /** setMediaButtonReceiver: nothing here reads the intent. */
        public void i(PendingIntent mediaButtonIntent) {
        }

        /** setFlags: nothing here reads the flags. */
        public void k(int flags) {
        }

        synchronized MediaMetadataCompat getMetadata() {
            return metadata;
        }

        synchronized PlaybackStateCompat getPlaybackState() {
            return playbackState;
        }

        synchronized void setCallback(a_2 callback, Handler handler) {
            this.callback = callback;
            this.callbackHandler = callback == null ? null : (handler != null ? handler : new Handler(currentLooper()));
        }

        /** Registers a controller callback once; it is called on the registering thread's looper. */
        synchronized void addCallback(MediaControllerCompat.a_2 cb) {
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

        synchronized void removeCallback(MediaControllerCompat.a_2 cb) {
            registrations.removeIf(r -> r.callback == cb);
        }

        /** Hands the key to the session callback as an ACTION_MEDIA_BUTTON intent, on its handler. */
        boolean dispatchMediaButton(KeyEvent keyEvent) {
            a_2 target;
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
                target.c(intent);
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
        final MediaControllerCompat.a_2 callback;
        final Handler handler;

        Registration(MediaControllerCompat.a_2 callback, Handler handler) {
            this.callback = callback;
            this.handler = handler;
        }
    }
}
