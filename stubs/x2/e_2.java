// Stand-in for Glide's Executors under its obfuscated name x2.e (com.github.bumptech.glide:glide): a = the main-thread executor.
package x2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 {
    /** Runs at once when called on the main thread (keeps loads deterministic), else posts to the main looper. */
    public static final Executor a = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private e_2() {
    }
}
