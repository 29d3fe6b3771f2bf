// Stand-in for AndroidX Media (androidx.media:media): MediaBrowserServiceCompat, under its obfuscated
// name y0.b_2 (e = impl, i = handler, j = session token, b(...) = onGetRoot, a_2 = BrowserRoot).
// androidx.media.MediaBrowserServiceCompat is the same service under its real names.
package y0;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class b_2 extends Service {

    /** The service implementation, made in onCreate. */
    public d_2 e;
    /** Runs the service's work on the main thread. */
    public final ServiceHandler i = new ServiceHandler();
    /** The session token; set once by the subclass. */
    public MediaSessionCompat.Token j;

    @Override
    public void onCreate() {
        super.onCreate();
        e = new d_2();
    }

    /** onGetRoot: the browsing root for a client, or null to refuse it. */
    public abstract a_2 b(String clientPackageName, int clientUid, Bundle rootHints);

    /** The action a media browser client binds with. */
    public static final String SERVICE_INTERFACE = "android.media.browse.MediaBrowserService";

    /** The binder for an intent with SERVICE_INTERFACE, else null. */
    @Override
    public IBinder onBind(Intent intent) {
        return SERVICE_INTERFACE.equals(intent.getAction()) ? new BrowserBinder() : null;
    }

    /** A browser client's connection: connect answers the root b(...) gives it, or null when refused. */
    public final class BrowserBinder extends Binder {
        public a_2 connect(String clientPackageName, Bundle rootHints) {
            return b(clientPackageName, Binder.getCallingUid(), rootHints);
        }
    }

    public MediaSessionCompat.Token getSessionToken() {
        return j;
    }

    /** BrowserRoot. */
    public static final class a_2 {
        public a_2(String rootId, Bundle extras) {
            if (rootId == null) {
                throw new IllegalArgumentException("The root id in BrowserRoot cannot be null.");
            }
        }
    }

    /** The service implementation: holds the session token handed over by y0.c_2. */
    public static class d_2 {
        private MediaSessionCompat.Token sessionToken;

        /** setSessionToken. */
        public void a(MediaSessionCompat.Token token) {
            sessionToken = token;
        }
    }

    /** ServiceHandler: a(r) runs r now on the main thread, or posts it there from another thread. */
    public static final class ServiceHandler extends Handler {
        ServiceHandler() {
            super(Looper.getMainLooper());
        }

        public void a(Runnable r) {
            if (Thread.currentThread() == getLooper().getThread()) {
                r.run();
            } else {
                post(r);
            }
        }
    }
}
