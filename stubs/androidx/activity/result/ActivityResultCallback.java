// Stand-in for AndroidX Activity's ActivityResultCallback (androidx.activity:activity): receives the parsed
// result of a launch.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
