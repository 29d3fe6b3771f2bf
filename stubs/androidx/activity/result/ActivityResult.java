// Stand-in for AndroidX Activity's ActivityResult (androidx.activity:activity): the result code (field e)
// and data Intent (field f) an activity returned, under the field names the app reads; getResultCode() and
// getData() read them under the real names.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int e;
    public final Intent f;

    public ActivityResult(int resultCode, Intent data) {
        this.e = resultCode;
        this.f = data;
    }

    public int getResultCode() {
        return e;
    }

    public Intent getData() {
        return f;
    }
}
