// Stand-in for AndroidX Fragment's FragmentTransaction (androidx.fragment:fragment): a list of fragment
// operations for one FragmentManager, committed together. Commit runs on the main looper, as in AndroidX.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        /** For a replace: the fragments it took out of the container, put back when popped. */
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /** Replaces whatever fragments are in the container view containerViewId with this one. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        setUp(fragment, containerViewId, null);
        ops.add(new Op(OP_REPLACE, fragment));
        return this;
    }

    /** Adds a fragment without a container (a dialog fragment), known by its tag. */
    FragmentTransaction add(Fragment fragment, String tag) {
        setUp(fragment, 0, tag);
        ops.add(new Op(OP_ADD, fragment));
        return this;
    }

    /** Adds a fragment into a container, known by its tag (the pager adapter's pages). */
    FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        setUp(fragment, containerViewId, tag);
        ops.add(new Op(OP_ADD, fragment));
        return this;
    }

    FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    private void setUp(Fragment fragment, int containerViewId, String tag) {
        if (fragment.mFragmentManager != null && fragment.mFragmentManager != manager) {
            throw new IllegalStateException("Fragment " + fragment + " is already attached to another FragmentManager");
        }
        if (tag != null) {
            fragment.mTag = tag;
        }
        fragment.mContainerId = containerViewId;
    }

    /** Runs the operations on the main looper; returns -1 as the back stack id is not tracked. */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(new Runnable() {
            @Override
            public void run() {
                manager.execute(FragmentTransaction.this);
            }
        });
        return -1;
    }

    void commitNow() {
        committed = true;
        manager.executeNow(this);
    }
}
