// Stand-in for AndroidX Fragment (androidx.fragment:fragment): a part of an activity's screen with its own
// lifecycle, arguments, view lifecycle owner and view model store; the FragmentManager calls its callbacks.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.UUID;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    static final int INITIALIZING = 0;
    static final int ATTACHED = 1;
    static final int CREATED = 2;
    static final int VIEW_CREATED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    /** The arguments (getArguments / setArguments). */
    Bundle mArguments;

    int mState = INITIALIZING;
    String mWho = UUID.randomUUID().toString();
    String mTag;
    int mContainerId;
    boolean mAdded;
    int mBackStackNesting;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    Bundle mSavedState;
    View mView;
    private ViewOwner mViewOwner;
    private Lifecycle mLifecycle = new Lifecycle();
    private ViewModelStore mStore;

    /** The lifecycle of the fragment's view, from onCreateView to onDestroyView (getViewLifecycleOwner). */
    private static final class ViewOwner implements LifecycleOwner {
        final Lifecycle lifecycle = new Lifecycle();

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    public Fragment() {
    }

    // ---- arguments, host, context ----

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    // ---- lifecycle owners and view models ----

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (mViewOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when "
                    + "getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return mViewOwner;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (mFragmentManager == null) {
            throw new IllegalStateException("Can't access ViewModels from detached fragment");
        }
        if (mStore == null) {
            mStore = mFragmentManager.takeRetainedStore(mWho);
        }
        return mStore;
    }

    // ---- activity results ----

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Calling this before the fragment is attached, for example from a field initializer,
        // throws here, unlike AndroidX, which accepts registration any time before the fragment is
        // created and connects the launcher once the fragment is attached.
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " is not attached to an activity.");
        }
        return mHost.resultRegistry.register(contract, callback);
    }

    // ---- callbacks (called by the FragmentManager) ----

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    // ---- state moves, driven by the FragmentManager ----

    void performAttach(FragmentActivity host, FragmentManager manager) {
        if (mLifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            mLifecycle = new Lifecycle();
        }
        mHost = host;
        mFragmentManager = manager;
        onAttach(host);
        mState = ATTACHED;
    }

    void performCreate() {
        onCreate(mSavedState);
        mLifecycle.setCurrentState(Lifecycle.State.CREATED);
        mState = CREATED;
    }

    void performCreateView(ViewGroup container) {
        Bundle savedState = mSavedState;
        mViewOwner = new ViewOwner();
        View view = onCreateView(mHost.getLayoutInflater(), container, savedState);
        mView = view;
        if (view != null) {
            placeView(view, container);
            onViewCreated(view, savedState);
            mViewOwner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        } else {
            mViewOwner = null;
        }
        mSavedState = null;
        mState = VIEW_CREATED;
    }

    /** Puts the new view on screen: into its container (DialogFragment puts it into its dialog). */
    void placeView(View view, ViewGroup container) {
        if (container != null) {
            container.addView(view);
        }
    }

    void performStart() {
        onStart();
        mLifecycle.setCurrentState(Lifecycle.State.STARTED);
        if (mViewOwner != null) {
            mViewOwner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        }
        mState = STARTED;
    }

    void performResume() {
        onResume();
        mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
        if (mViewOwner != null) {
            mViewOwner.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }
        mState = RESUMED;
    }

    void performPause() {
        if (mViewOwner != null) {
            mViewOwner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        }
        mLifecycle.setCurrentState(Lifecycle.State.STARTED);
        onPause();
        mState = STARTED;
    }

    void performStop() {
        if (mViewOwner != null) {
            mViewOwner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        }
        mLifecycle.setCurrentState(Lifecycle.State.CREATED);
        onStop();
        mState = VIEW_CREATED;
    }

    void performDestroyView() {
        if (mViewOwner != null) {
            mViewOwner.lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        }
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        mViewOwner = null;
        mState = CREATED;
    }

    void performDestroy(boolean keepViewModels) {
        mLifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroy();
        if (mStore != null && !keepViewModels) {
            mStore.clear();
        }
        mStore = null;
        mState = ATTACHED;
    }

    /**
     * No onDetach callback runs when the fragment is detached in this stub, unlike AndroidX, where
     * the manager calls the fragment's onDetach as it leaves its host.
     */
    void performDetach() {
        mHost = null;
        mFragmentManager = null;
        mState = INITIALIZING;
    }

    ViewModelStore storeForRetain() {
        return mStore;
    }
}
