/*
 * Runnable whose run() does nothing; the write tasks' constructors accept one and ignore it.
 */
package app.data;

public class PlaceholderRunnable implements Runnable {
    @Override
    public void run() {

    }
}
