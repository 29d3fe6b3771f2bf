package ui.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.c_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.o_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.u_2;
import androidx.lifecycle.v_2;
import androidx.lifecycle.x_2;
import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnerio.playmusic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import d.d_2;
import app.data.Playlist;
import app.data.PlaylistAdapter;
import app.data.Song;
import app.ui2.CreatePlaylistSheet;

public class PlaylistFragment extends Fragment
        implements CreatePlaylistSheet.Callback, PlaylistAdapter.PlaylistClickListener,
        PlaylistAdapter.PlaylistMoreListener {

    public PlaylistAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public PlaylistViewModel viewModel;

    public FloatingActionButton addButton;

    public c_2<Intent> createPlaylistLauncher;
    public c_2<Intent> updatePlaylistLauncher;

    public String taskMessage = null;
    public Playlist selectedPlaylist = null;
    public int selectedPosition = -1;

    /**
     * Stores the title in taskMessage before showing the sheet. The sheet reports back through
     * this fragment because it is set as the sheet's callback.
     */
    public static void showPlaylistDialog(PlaylistFragment fragment, String title) {
        // W saves taskMessage and N restores it, so the title survives the fragment being
        // recreated.
        fragment.taskMessage = title;
        CreatePlaylistSheet createPlaylistSheet = new CreatePlaylistSheet();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        createPlaylistSheet.n0(arguments);
        createPlaylistSheet.callback = fragment;
        createPlaylistSheet.y0(
                fragment.j().t(), "Create Playlist"
        );
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        // take the view model from the fragment's store, creating it when missing
        u_2 factory = t_2.b(j().getApplication());
        y_2 store = o();
        String canonicalName = PlaylistViewModel.class.getCanonicalName();
        // A local or anonymous class has no canonical name, so no store key could be built for it.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the prefix plus the canonical name, so each view model class has one slot in
        // the store.
        String key = k.f_2.a("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        s_2 model = store.a.get(key);
        // An instance already stored under this key is reused as is; the factory only creates one
        // when the slot is empty or holds another type.
        if (PlaylistViewModel.class.isInstance(model)) {
            if (factory instanceof x_2) {
                Objects.requireNonNull((x_2) factory);
            }
        } else {
            // A v_2 factory is also given the key; any other factory gets only the class.
            model = factory instanceof v_2
                    ? ((v_2) factory).b(key, PlaylistViewModel.class)
                    : factory.a(PlaylistViewModel.class);
            // put replaces whatever held the key, and the displaced value has a() called on it.
            s_2 previous = store.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        viewModel = (PlaylistViewModel) model;

        // On a fresh start there is no bundle, so taskMessage stays null.
        if (savedInstanceState != null) {
            taskMessage = savedInstanceState.getString("taskMessage", null);
        }
    }

    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);

        recyclerView = root.findViewById(R.id.play_list_recycler_view);
        emptyView = root.findViewById(R.id.no_play_list_tv);

        addButton = root.findViewById(R.id.fab_add);

        adapter = new PlaylistAdapter(p());
        adapter.clickListener = this;
        adapter.moreListener = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager(j());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Turning off event splitting stops one multi-touch gesture from reaching two rows at
        // once.
        recyclerView.setMotionEventSplittingEnabled(false);

        // RESULT_OK reloads and shows the playlists; RESULT_CANCELED only shows a toast. Any other
        // result code does nothing.
        createPlaylistLauncher = f0(new d_2(), result -> {
            if (result.e == Activity.RESULT_OK) {
                Toast
                        .makeText(p(), "Playlist created successfully", Toast.LENGTH_SHORT)
                        .show();
                viewModel.reloadPlaylists().e(H(), new AddPlaylistObserver(this));
            }
            if (result.e == Activity.RESULT_CANCELED) {
                Toast
                        .makeText(p(), "Failed to create playlist", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        updatePlaylistLauncher = f0(new d_2(), result -> {
            if (result.e == Activity.RESULT_OK) {
                Toast
                        .makeText(p(), "Playlist has been updated", Toast.LENGTH_SHORT)
                        .show();
                viewModel.reloadPlaylists().e(H(), new EditPlaylistObserver(this));
            }
            if (result.e == Activity.RESULT_CANCELED) {
                Toast
                        .makeText(p(), "Failed to update playlist", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Both branches hand the list to the adapter. Only the empty view differs: it is hidden
        // for a non-empty list and shown for an empty one. A null list changes neither.
        viewModel.playlists.e(H(), (o_2<List<Playlist>>) playlists -> {
            if (playlists != null) {
                if (playlists.size() > 0) {
                    adapter.setPlaylists(playlists);
                    emptyView.setVisibility(View.GONE);
                } else {
                    adapter.setPlaylists(playlists);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        if (viewModel.likedCount != null) {
            // If d() gives 0, likedCount is replaced with a fresh getLikedSongCount(true). The
            // observer below then attaches to that new LiveData.
            if (viewModel.likedCount.d() != null && viewModel.likedCount.d() == 0) {
                viewModel.likedCount = viewModel.repository.getLikedSongCount(true);
            }
        }

        viewModel.likedCount.e(H(), (o_2<Integer>) swipeCount -> {
            TextView tvSwipeCount = root.findViewById(R.id.liked_songs_count_tv);
            // Null or negative counts leave the label and the row untouched. The row only becomes
            // clickable once a valid count arrives.
            if (swipeCount != null && swipeCount >= 0) {
                // show the songs count
                tvSwipeCount.setText(swipeCount + " " + ((swipeCount != 1) ? "songs" : "song"));
                RelativeLayout likedSongsLayout = root.findViewById(R.id.liked_songs_relative_layout);
                likedSongsLayout.setOnClickListener(new LikedSongsClickListener(this));
            }
        });

        // copy the ids of the received songs into the repository's liked songs list
        viewModel.repository.getLikedSongs().e(H(), song -> {
            // A null or empty emission is skipped: the table is empty while a rescan refills it,
            // and ClearSongsTask has kept the liked songs for the scanner. Each other emission
            // replaces the list, null songs are skipped, and only songId is copied into each new Song.
            if (song != null && !song.isEmpty()) {
                viewModel.repository.likedSongs = new ArrayList<>();
                for (Song s : song) {
                    if (s != null) {
                        Song newSong = new Song();
                        newSong.songId = s.songId;
                        viewModel.repository.likedSongs.add(newSong);
                    }
                }
            }
        });

        addButton.setOnClickListener(
                view -> showPlaylistDialog(this, "New Playlist")
        );

        return root;
    }

    @Override
    public void W(Bundle outState) {
        // This is the counterpart of the restore in N; the key names must match.
        outState.putString("taskMessage", taskMessage);
    }

}
