/*
 * Pages through a fixed list of fragments, one page per entry and in list order, with each tab
 * titled by the string at the same index in R.array.tab_titles.
 */
package app.ui2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralnerio.playmusic.R;

import java.util.ArrayList;

public class PlaylistPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<? extends Fragment> fragments;
    public Context context;

    public PlaylistPagerAdapter(FragmentManager fm, Context context,
                                ArrayList<? extends Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The tabs are titled in the order the fragments are added: songs, artists, albums, playlists.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes both the fragment list and the string array, so the array needs at
        // least as many entries as there are fragments, or this throws.
        return context.getResources().getStringArray(R.array.tab_titles)[position];
    }

}
