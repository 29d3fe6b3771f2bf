// Stand-in for AndroidX Fragment's FragmentPagerAdapter under its obfuscated name: c() = getCount, and
// getItem(position) gives each page's fragment, added to the FragmentManager into the ViewPager (tag
// "android:switcher:<pager id>:<position>", so a fragment restored after recreation is reused).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class j0_2 extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public j0_2(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int c();

    public abstract n_2 getItem(int position);

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        n_2 fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            new BackStackRecord(fragmentManager).add(container.getId(), fragment, tag).commitNow();
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((n_2) object).mView == view;
    }
}
