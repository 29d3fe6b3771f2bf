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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnerio.playmusic.R;

import java.util.ArrayList;
import java.util.Objects;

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

    public ActivityResultLauncher<Intent> createPlaylistLauncher;
    public ActivityResultLauncher<Intent> updatePlaylistLauncher;

    public String sheetTitle = null;
    public Playlist selectedPlaylist = null;
    public int selectedPosition = -1;

    /**
     * Stores the title in sheetTitle before showing the sheet. The sheet reports back through
     * this fragment because it is set as the sheet's callback.
     */
    public static void showPlaylistDialog(PlaylistFragment fragment, String title) {
        // onSaveInstanceState saves sheetTitle and onCreate restores it, so the title survives the fragment being
        // recreated.
        fragment.sheetTitle = title;
        CreatePlaylistSheet createPlaylistSheet = new CreatePlaylistSheet();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        createPlaylistSheet.setArguments(arguments);
        createPlaylistSheet.callback = fragment;
        createPlaylistSheet.show(
                fragment.getActivity().getSupportFragmentManager(), "Create Playlist"
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // take the view model from the fragment's store, creating it when missing
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        ViewModelStore store = getViewModelStore();
        String canonicalName = PlaylistViewModel.class.getCanonicalName();
        // A local or anonymous class has no canonical name, so no store key could be built for it.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the prefix plus the canonical name, so each view model class has one slot in
        // the store.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = store.mMap.get(key);
        // An instance already stored under this key is reused as is; the factory only creates one
        // when the slot is empty or holds another type.
        if (PlaylistViewModel.class.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                Objects.requireNonNull((ViewModelProvider.OnRequeryFactory) factory);
            }
        } else {
            // A KeyedFactory is also given the key; any other factory gets only the class.
            model = factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) factory).create(key, PlaylistViewModel.class)
                    : factory.create(PlaylistViewModel.class);
            // put replaces whatever held the key, and the displaced value has clear() called on it.
            ViewModel previous = store.mMap.put(key, model);
            if (previous != null) {
                previous.clear();
            }
        }
        viewModel = (PlaylistViewModel) model;

        // On a fresh start there is no bundle, so sheetTitle stays null.
        if (savedInstanceState != null) {
            sheetTitle = savedInstanceState.getString("taskMessage", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);

        recyclerView = root.findViewById(R.id.play_list_recycler_view);
        emptyView = root.findViewById(R.id.no_play_list_tv);

        addButton = root.findViewById(R.id.fab_add);

        adapter = new PlaylistAdapter(requireContext());
        adapter.clickListener = this;
        adapter.moreListener = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Turning off event splitting stops one multi-touch gesture from reaching two rows at
        // once.
        recyclerView.setMotionEventSplittingEnabled(false);

        // RESULT_OK reloads and shows the playlists; RESULT_CANCELED only shows a toast. Any other
        // result code does nothing.
        createPlaylistLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Toast
                        .makeText(requireContext(), "Playlist created successfully", Toast.LENGTH_SHORT)
                        .show();
                viewModel.reloadPlaylists().observe(getViewLifecycleOwner(), new AddPlaylistObserver(this));
            }
            if (result.getResultCode() == Activity.RESULT_CANCELED) {
                Toast
                        .makeText(requireContext(), "Failed to create playlist", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        updatePlaylistLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Toast
                        .makeText(requireContext(), "Playlist has been updated", Toast.LENGTH_SHORT)
                        .show();
                viewModel.reloadPlaylists().observe(getViewLifecycleOwner(), new EditPlaylistObserver(this));
            }
            if (result.getResultCode() == Activity.RESULT_CANCELED) {
                Toast
                        .makeText(requireContext(), "Failed to update playlist", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Both branches hand the list to the adapter. Only the empty view differs: it is hidden
        // for a non-empty list and shown for an empty one. A null list changes neither.
        viewModel.playlists.observe(getViewLifecycleOwner(), playlists -> {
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
            // If getValue() gives 0, likedCount is replaced with a fresh getLikedSongCount(true). The
            // observer below then attaches to that new LiveData.
            if (viewModel.likedCount.getValue() != null && viewModel.likedCount.getValue() == 0) {
                viewModel.likedCount = viewModel.repository.getLikedSongCount(true);
            }
        }

        viewModel.likedCount.observe(getViewLifecycleOwner(), likedCount -> {
            TextView likedCountView = root.findViewById(R.id.liked_songs_count_tv);
            // Null or negative counts leave the label and the row untouched. The row only becomes
            // clickable once a valid count arrives.
            if (likedCount != null && likedCount >= 0) {
                // show the songs count
                likedCountView.setText(likedCount + " " + ((likedCount != 1) ? "songs" : "song"));
                RelativeLayout likedSongsLayout = root.findViewById(R.id.liked_songs_relative_layout);
                likedSongsLayout.setOnClickListener(new LikedSongsClickListener(this));
            }
        });

        // copy the ids of the received songs into the repository's liked songs list
        viewModel.repository.getLikedSongs().observe(getViewLifecycleOwner(), likedSongs -> {
            // A null or empty emission is skipped: the table is empty while a rescan refills it,
            // and ClearSongsTask has kept the liked songs for the scanner. Each other emission
            // replaces the list, null songs are skipped, and only songId is copied into each new Song.
            if (likedSongs != null && !likedSongs.isEmpty()) {
                viewModel.repository.likedSongs = new ArrayList<>();
                for (Song likedSong : likedSongs) {
                    if (likedSong != null) {
                        Song newSong = new Song();
                        newSong.songId = likedSong.songId;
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
    public void onSaveInstanceState(Bundle outState) {
        // This is the counterpart of the restore in onCreate; the key names must match.
        outState.putString("taskMessage", sheetTitle);
    }

}
