// Stand-in for AndroidX Activity's ActivityResultLauncher under its obfuscated name: the launcher a
// registration returns; it launches through the host activity's ActivityResultRegistry.
package androidx.activity.result;

import android.app.ActivityOptions;

import androidx.activity.result.contract.ActivityResultContract;

public class c_2<I> extends ActivityResultLauncher<I> {
    private final ActivityResultRegistry registry;
    private final int requestCode;
    private final ActivityResultContract<I, ?> contract;

    c_2(ActivityResultRegistry registry, int requestCode, ActivityResultContract<I, ?> contract) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.contract = contract;
    }

    @Override
    public void a(I input, ActivityOptions options) {
        registry.launch(requestCode, contract, input, options);
    }
}
