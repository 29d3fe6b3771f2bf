package app.controls;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.n_2;

import com.ralnerio.playmusic.R;

import songlist.SongListFragment;

public class QueueClickListener implements View.OnClickListener {

    public final PlayerDetailFragment host;

    public QueueClickListener(PlayerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Without a playlist name or with host.j() null, the click is ignored.
        if (host.musicService.getPlaylistName() != null && host.j() != null) {
            n_2 fragment = new SongListFragment();
            Bundle b = new Bundle();
            // The song list receives the playlist name under the key "musicQueueTitle".
            b.putString("musicQueueTitle", host.musicService.getPlaylistName());
            fragment.n0(b);
            e0_2 fm = host.j().t();
            n0_2 t = new androidx.fragment.app.a_2(fm);
            t.c(null);
            t.g(R.id.main_activity_container, fragment);
            t.d();
        }
    }
}
