// Stand-in for Kotlin's SynchronizedLazyImpl (bundled in Google Mobile Ads): runs the initializer once, under a lock.
package e6;

import g6.a_2;

public final class d_2<T> implements b_2<T> {
    private a_2<? extends T> initializer;
    private final Object lock;
    private boolean done;
    private T value;

    /** mask is Kotlin's default-argument mask; bit 2 means "no lock given, use this". */
    public d_2(a_2<? extends T> initializer, Object lock, int mask) {
        this.initializer = initializer;
        this.lock = ((mask & 2) != 0 || lock == null) ? this : lock;
    }

    @Override
    public T getValue() {
        synchronized (lock) {
            if (!done) {
                value = initializer.a();
                initializer = null;
                done = true;
            }
            return value;
        }
    }
}
