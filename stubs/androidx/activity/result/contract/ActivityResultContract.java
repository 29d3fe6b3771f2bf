// Stand-in for AndroidX Activity's ActivityResultContract (androidx.activity:activity): how to build the
// launch Intent from an input, and how to read the result back.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
