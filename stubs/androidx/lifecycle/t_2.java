// Stand-in for AndroidX Lifecycle ViewModelProvider.AndroidViewModelFactory under its obfuscated name:
// b(app) = getInstance (one shared factory per Application), a(Class) = create.
package androidx.lifecycle;

import android.app.Application;

public class t_2 extends ViewModelProvider.AndroidViewModelFactory {
    private static t_2 instance;

    public t_2(Application application) {
        super(application);
    }

    public static t_2 b(Application application) {
        if (instance == null || instance.application != application) {
            instance = new t_2(application);
        }
        return instance;
    }
}
