package app.ui2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.n_2;

import com.ralnerio.playmusic.R;

import java.util.ArrayList;

public class PlaylistPagerAdapter extends j0_2 {

    public ArrayList<? extends n_2> fragments;
    public Context context;

    public PlaylistPagerAdapter(FragmentManager fm, Context context,
                                ArrayList<? extends n_2> fragments) {
        super(fm);
        this.context = context;
        // The list is held by reference, so changes the caller makes to it change the count.
        this.fragments = fragments;
    }


    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public n_2 getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The tabs are titled in the order the fragments are added: songs, artists, albums, playlists.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getStringArray(R.array.tab_titles)[position];
    }

}
