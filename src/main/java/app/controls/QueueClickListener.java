/*
 * Click handler that opens the song list for the playing queue. It passes the service's playlist
 * name to a new SongListFragment as the argument musicQueueTitle and swaps that fragment into the
 * main activity container.
 */
package app.controls;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnerio.playmusic.R;

import songlist.SongListFragment;

public class QueueClickListener implements View.OnClickListener {

    public final PlayerDetailFragment host;

    public QueueClickListener(PlayerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Without a playlist name or with host.getActivity() null, the click is ignored.
        if (host.musicService.getPlaylistName() != null && host.getActivity() != null) {
            Fragment fragment = new SongListFragment();
            Bundle b = new Bundle();
            b.putString("musicQueueTitle", host.musicService.getPlaylistName());
            fragment.setArguments(b);
            FragmentManager fm = host.getActivity().getSupportFragmentManager();
            FragmentTransaction t = new BackStackRecord(fm);
            // Adding the transaction to the back stack lets Back pop the list and restore the
            // player fragment it replaced.
            t.addToBackStack(null);
            t.replace(R.id.main_activity_container, fragment);
            t.commit();
        }
    }
}
