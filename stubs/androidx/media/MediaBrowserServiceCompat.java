// Stand-in for AndroidX Media (androidx.media:media): MediaBrowserServiceCompat (mImpl, mHandler, mSession =
// the session token, onGetRoot, BrowserRoot).
package androidx.media;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class MediaBrowserServiceCompat extends Service {

    /** The service implementation, made in onCreate. */
    public MediaBrowserServiceImpl mImpl;
    /** Runs the service's work on the main thread. */
    public final ServiceHandler mHandler = new ServiceHandler();
    /** The session token; set once by the subclass. */
    public MediaSessionCompat.Token mSession;

    @Override
    public void onCreate() {
        super.onCreate();
        mImpl = new MediaBrowserServiceImpl();
    }

    /** The browsing root for a client, or null to refuse it. */
    public abstract BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    /** The action a media browser client binds with. */
    public static final String SERVICE_INTERFACE = "android.media.browse.MediaBrowserService";

    /** The binder for an intent with SERVICE_INTERFACE, else null. */
    @Override
    public IBinder onBind(Intent intent) {
        return SERVICE_INTERFACE.equals(intent.getAction()) ? new BrowserBinder() : null;
    }

    /** A browser client's connection: connect answers the root onGetRoot gives it, or null when refused. */
    public final class BrowserBinder extends Binder {
        public BrowserRoot connect(String clientPackageName, Bundle rootHints) {
            return onGetRoot(clientPackageName, Binder.getCallingUid(), rootHints);
        }
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mSession;
    }

    public static final class BrowserRoot {
        public BrowserRoot(String rootId, Bundle extras) {
            if (rootId == null) {
                throw new IllegalArgumentException("The root id in BrowserRoot cannot be null.");
            }
        }
    }

    /** The service implementation: holds the session token handed over on the handler. */
    public static class MediaBrowserServiceImpl {
        private MediaSessionCompat.Token sessionToken;

        public void setSessionToken(MediaSessionCompat.Token token) {
            sessionToken = token;
        }
    }

    /** postOrRun runs r now on the main thread, or posts it there from another thread. */
    public static final class ServiceHandler extends Handler {
        ServiceHandler() {
            super(Looper.getMainLooper());
        }

        public void postOrRun(Runnable r) {
            if (Thread.currentThread() == getLooper().getThread()) {
                r.run();
            } else {
                post(r);
            }
        }
    }
}
