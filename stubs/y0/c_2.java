// Stand-in for AndroidX Media (androidx.media:media): the obfuscated Runnable y0.c_2 with which
// MediaBrowserServiceCompat hands the session token to its implementation.
package y0;

import android.support.v4.media.session.MediaSessionCompat;

public final class c_2 implements Runnable {

    private final b_2.d_2 impl;
    private final MediaSessionCompat.Token token;

    public c_2(b_2.d_2 impl, MediaSessionCompat.Token token) {
        this.impl = impl;
        this.token = token;
    }

    @Override
    public void run() {
        impl.a(token);
    }
}
