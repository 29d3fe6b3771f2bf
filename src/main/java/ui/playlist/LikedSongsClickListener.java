/*
 * On a click, opens the song list for liked songs, replacing the fragment in the main container of
 * the owner's activity.
 */
package ui.playlist;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnerio.playmusic.R;

import songlist.SongListFragment;

public class LikedSongsClickListener implements View.OnClickListener {

    public final PlaylistFragment owner;

    public LikedSongsClickListener(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // When getActivity() gives null, the click does nothing.
        if (owner.getActivity() != null) {
            Fragment songListFragment = new SongListFragment();
            Bundle arguments = new Bundle();
            // The new fragment gets one argument: a fixed label stored under the key likedSongs.
            arguments.putString("likedSongs", "Liked songs");
            songListFragment.setArguments(arguments);

            FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
            // Adding to the back stack before commit lets a back press bring the playlist screen
            // back instead of leaving it.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.main_activity_container, songListFragment);
            fragmentTransaction.commit();
        }
    }
}
