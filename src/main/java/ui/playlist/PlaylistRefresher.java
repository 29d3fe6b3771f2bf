package ui.playlist;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import app.data.Playlist;

/**
 * Reloads the playlists and observes the new LiveData with the fragment's view lifecycle owner. The adapter
 * and the empty view are updated the same way as the fragment's own observer.
 */
public class PlaylistRefresher implements Runnable {

    public final PlaylistFragment fragment;

    public PlaylistRefresher(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewModel.reloadPlaylists().observe(fragment.getViewLifecycleOwner(), new Observer<List<Playlist>>() {
            @Override
            public void onChanged(List<Playlist> playlists) {
                if (playlists != null) {
                    // An empty list shows the empty view and a non-empty one hides it. Null
                    // changes nothing.
                    if (playlists.size() > 0) {
                        fragment.adapter.setPlaylists(playlists);
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.adapter.setPlaylists(playlists);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
