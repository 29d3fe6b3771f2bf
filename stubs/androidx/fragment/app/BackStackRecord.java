// Stand-in for AndroidX Fragment's BackStackRecord (androidx.fragment:fragment): the concrete transaction,
// made by FragmentManager.beginTransaction() or directly with new BackStackRecord(manager).
package androidx.fragment.app;

public class BackStackRecord extends FragmentTransaction {
    public BackStackRecord(FragmentManager manager) {
        super(manager);
    }
}
