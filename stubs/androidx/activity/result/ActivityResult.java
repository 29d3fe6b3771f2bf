// Stand-in for AndroidX Activity's ActivityResult (androidx.activity:activity): the result code an activity
// returned (its data Intent is not read).
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    private final int mResultCode;

    public ActivityResult(int resultCode, Intent data) {
        this.mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
