// Stand-in for AndroidX ViewPager's PagerAdapter (androidx.viewpager:viewpager): the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Makes the page at position, whose view ends up a child of container; returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);
}
