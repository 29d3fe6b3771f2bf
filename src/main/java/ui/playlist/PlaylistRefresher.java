package ui.playlist;

import android.view.View;

import androidx.lifecycle.o_2;

import java.util.List;

import app.data.Playlist;

/**
 * Reloads the playlists and observes the new LiveData with the fragment's H() owner. The adapter
 * and the empty view are updated the same way as the fragment's own observer.
 */
public class PlaylistRefresher implements Runnable {

    public final PlaylistFragment fragment;

    public PlaylistRefresher(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewModel.reloadPlaylists().e(fragment.H(), new o_2() {
            @Override
            public void a(Object o) {
                List<Playlist> playlistList = (List<Playlist>) o;
                if (playlistList != null) {
                    // An empty list shows the empty view and a non-empty one hides it. Null
                    // changes nothing.
                    if (playlistList.size() > 0) {
                        fragment.adapter.setPlaylists(playlistList);
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.adapter.setPlaylists(playlistList);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
