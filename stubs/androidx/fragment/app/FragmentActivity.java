// Stand-in for AndroidX FragmentActivity / ComponentActivity (androidx.fragment:fragment,
// androidx.activity:activity): a LifecycleOwner whose Lifecycle follows onCreate..onDestroy, a
// ViewModelStoreOwner whose store survives configuration changes, the host of a FragmentManager
// (getSupportFragmentManager) whose fragments move with it, and the ActivityResultRegistry the fragments'
// launchers use. Back pops the fragment back stack first.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.HashMap;

public class FragmentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    private static final String FRAGMENTS_TAG = "android:support:fragments";

    /** What a configuration change carries over to the new instance. */
    private static final class NonConfig {
        final ViewModelStore viewModelStore;
        final HashMap<String, ViewModelStore> fragmentStores;

        NonConfig(ViewModelStore viewModelStore, HashMap<String, ViewModelStore> fragmentStores) {
            this.viewModelStore = viewModelStore;
            this.fragmentStores = fragmentStores;
        }
    }

    private final Lifecycle lifecycle = new Lifecycle();
    private final FragmentManager fragments = new FragmentManager(this);
    final ActivityResultRegistry resultRegistry = new ActivityResultRegistry(this);
    private ViewModelStore viewModelStore;
    boolean retainingInstance;

    /** Moves the Lifecycle after each step returns (and before pause / stop / destroy), as AndroidX does. */
    private final Application.ActivityLifecycleCallbacks lifecycleDispatcher =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                    lifecycle.setCurrentState(Lifecycle.State.CREATED);
                }

                @Override
                public void onActivityPostStarted(Activity activity) {
                    lifecycle.setCurrentState(Lifecycle.State.STARTED);
                }

                @Override
                public void onActivityPostResumed(Activity activity) {
                    lifecycle.setCurrentState(Lifecycle.State.RESUMED);
                }

                @Override
                public void onActivityPrePaused(Activity activity) {
                    lifecycle.setCurrentState(Lifecycle.State.STARTED);
                }

                @Override
                public void onActivityPreStopped(Activity activity) {
                    lifecycle.setCurrentState(Lifecycle.State.CREATED);
                }

                @Override
                public void onActivityPreDestroyed(Activity activity) {
                    lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // This makes a store even when called before the activity is attached to its Application,
        // unlike AndroidX's ComponentActivity, which throws an IllegalStateException in that case.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Object last = getLastNonConfigurationInstance();
        if (last instanceof NonConfig) {
            viewModelStore = ((NonConfig) last).viewModelStore;
            fragments.setRetainedStores(((NonConfig) last).fragmentStores);
        }
        registerActivityLifecycleCallbacks(lifecycleDispatcher);
        super.onCreate(savedInstanceState);
        Bundle fragmentState = savedInstanceState == null ? null : savedInstanceState.getBundle(FRAGMENTS_TAG);
        if (fragmentState != null) {
            fragments.restoreState(fragmentState);
        }
        fragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchState(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The Lifecycle keeps its STARTED or RESUMED state while state is saved here, unlike
        // AndroidX's ComponentActivity, which marks its Lifecycle CREATED at this point.
        super.onSaveInstanceState(outState);
        outState.putBundle(FRAGMENTS_TAG, fragments.saveState());
    }

    @Override
    public final Object onRetainNonConfigurationInstance() {
        retainingInstance = true;
        return new NonConfig(getViewModelStore(), fragments.storesToRetain());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchState(Fragment.INITIALIZING);
        if (viewModelStore != null && !isChangingConfigurations() && !retainingInstance) {
            viewModelStore.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes only to the fragment back stack here; AndroidX's ComponentActivity first hands
        // it to callbacks registered with its OnBackPressedDispatcher, and the fragment back stack
        // is popped through that dispatcher.
        if (!fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!resultRegistry.dispatchPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
