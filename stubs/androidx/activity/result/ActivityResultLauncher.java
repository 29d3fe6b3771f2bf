// Stand-in for AndroidX Activity's ActivityResultLauncher (androidx.activity:activity): the launcher a
// registration returns; launch(input) starts the registered contract through the host activity's
// ActivityResultRegistry.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public class ActivityResultLauncher<I> {
    private final ActivityResultRegistry registry;
    private final int requestCode;
    private final ActivityResultContract<I, ?> contract;

    ActivityResultLauncher(ActivityResultRegistry registry, int requestCode, ActivityResultContract<I, ?> contract) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.contract = contract;
    }

    public void launch(I input) {
        registry.launch(requestCode, contract, input);
    }
}
