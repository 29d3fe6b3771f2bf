package app.ui2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j0_2;

import java.util.ArrayList;

public class PlaylistPagerAdapter extends j0_2 {

    public ArrayList<Fragment> fragments;

    public PlaylistPagerAdapter(FragmentManager fm, Context context,
                                ArrayList<Fragment> fragments) {
        super(fm);
        // The list is held by reference, so changes the caller makes to it change the count.
        this.fragments = fragments;
    }


    @Override
    public int c() {
        return fragments.size();
    }

}
