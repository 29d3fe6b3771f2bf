// Stand-in for AndroidX Fragment's BackStackRecord (androidx.fragment:fragment): the concrete transaction,
// made by FragmentManager.beginTransaction() or directly with new BackStackRecord(manager).
package androidx.fragment.app;

public class BackStackRecord extends n0_2 {
    public BackStackRecord(FragmentManager manager) {
        super(manager);
    }
}
