package ui.playlist;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.a_2;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.n_2;

import com.ralnerio.playmusic.R;

import songlist.SongListFragment;

public class LikedSongsClickListener implements View.OnClickListener {

    public final PlaylistFragment owner;

    public LikedSongsClickListener(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // When j() gives null, the click does nothing.
        if (owner.j() != null) {
            n_2 songListFragment = new SongListFragment();
            Bundle arguments = new Bundle();
            // The list screen receives the key "likedSongs" with the label "Liked songs".
            arguments.putString("likedSongs", "Liked songs");
            songListFragment.n0(arguments);

            e0_2 fm = owner.j().t();
            n0_2 fragmentTransaction = new a_2(fm);
            fragmentTransaction.c(null);
            fragmentTransaction.g(R.id.main_activity_container, songListFragment);
            fragmentTransaction.d();
        }
    }
}
