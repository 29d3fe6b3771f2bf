// Stand-in for AndroidX Fragment's FragmentPagerAdapter (androidx.fragment:fragment) under its real name: a
// j0_2 (the obfuscated name, which holds the work) whose c() is getCount() and whose pages are Fragments.
package androidx.fragment.app;

public abstract class FragmentPagerAdapter extends j0_2 {
    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public abstract int getCount();

    @Override
    public int c() {
        return getCount();
    }

    @Override
    public abstract Fragment getItem(int position);
}
