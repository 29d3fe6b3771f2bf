/*
 * Lets the user pick songs from the library and saves them as a playlist's comma-joined id string.
 * It creates a playlist when no id came in, or updates the existing one. Repository songs feed a
 * SelectSongAdapter, and for an existing playlist its stored ids are loaded through a Room
 * LiveData query to mark matching rows. The LibraryViewModel.selectedSongs list drives the add
 * button's visibility and label, and the select-all box and resetSelection write to it. A click
 * saves through a repository task, clears the selection and finishes with a result code.
 */
package com.ralnerio.playmusic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import app.data.FirstStringCallable;
import app.data.MusicRepository;
import app.data.Playlist;
import app.data.PlaylistDaoImpl;
import app.data.SelectSongAdapter;
import app.data.Song;
import app.ui2.LibraryViewModel;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddSongsActivity extends AppCompatActivity implements SelectSongAdapter.SelectionHost {
    public static final int DEFAULT_FLAG = 0;
    public SelectSongAdapter adapter;
    public MaterialButton addSongsButton;
    public String playListName;
    /**
     * -1 means no existing playlist, so the add button inserts a new row instead of updating one.
     */
    public long playListId = -1;
    /**
     * Ids are kept as strings, the form used by the stored playlist and by TextUtils.join; the
     * selectedSongs observer replaces this with the ViewModel's list whenever that list is
     * non-empty.
     */
    public List<String> selectedSongs;
    public CheckBox selectAllCheckBox;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LibraryViewModel viewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_songs);
        toolbar = findViewById(R.id.toolbar);
        selectAllCheckBox = findViewById(R.id.select_all_checkbox);
        addSongsButton = findViewById(R.id.add_songs_btn);
        recyclerView = findViewById(R.id.select_songs_recycler_view);
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        // Fetched from this activity's ViewModelStore, so the same LibraryViewModel instance
        // outlives a configuration change.
        viewModel = new ViewModelProvider(getViewModelStore(), factory).get(LibraryViewModel.class);
        adapter = new SelectSongAdapter(this);
        adapter.listener = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // A null bundle means a fresh start, so the playlist name and id come from the
        // "playListName" and "pId" intent extras.
        if (bundle == null) {
            playListName = getIntent().getStringExtra("playListName");
            playListId = getIntent().getLongExtra("pId", -1);
            viewModel.songs = viewModel.repository.allSongs;
            viewModel.songs.observe(this, songs -> {
                if (songs != null) {
                    // Songs that arrive after the stored ids are flagged here.
                    for (Song song : songs)
                        song.selected = selectedSongs != null && selectedSongs.contains(String.valueOf(song.songId));
                    adapter.submitList(songs);
                    new ArrayList(songs);
                }
            });
            // With no playlist id there are no stored songs to preselect, so every flag is
            // cleared.
            if (playListId == -1) {
                resetSelection();
            } else {
                // Load the song ids stored for this playlist
                PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) viewModel.repository.playlistDao;
                // One bound parameter: only the playListSongs column is selected, for the row
                // whose pId equals playListId.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT playListSongs FROM playlist_table WHERE pId=?", 1);
                query.bindLong(1, playListId);
                // Watching playlist_table makes Room re-run the query whenever that table changes,
                // so the selection is rebuilt after each insert or update.
                LiveData<String> playListSongs = playlistDao.database.getInvalidationTracker().createLiveData(
                        new String[]{"playlist_table"}, false, new FirstStringCallable(playlistDao, query));
                playListSongs.observe(this, songIds -> {
                    if (songIds != null) {
                        selectedSongs = new ArrayList<>();
                        // Example: "4,17,9" splits into ["4","17","9"]; an empty stored string
                        // yields a single empty id, which matches no song.
                        String[] ids = songIds.split(",");
                        Collections.addAll(selectedSongs, ids);

                        // Publishing the list triggers the selectedSongs observer below, which for
                        // three ids shows the button as "Add 3 Selected".
                        viewModel.selectedSongs.setValue(selectedSongs);
                        if (selectedSongs != null && selectedSongs.size() > 0) {
                            if (adapter != null && adapter.getCurrentList() != null) {
                                // Ids are compared as strings. Only songs already in the adapter's
                                // list get their flags set here; the songs observer flags later ones.
                                for (int i = 0; i < adapter.getCurrentList().size(); i++) {
                                    adapter.getCurrentList().get(i).selected = selectedSongs.contains(
                                            String.valueOf(adapter.getCurrentList().get(i).songId));
                                }
                                // The flags were changed in place rather than through a new list,
                                // so the adapter must be told to redraw every row.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        } else {
            // On recreation the name and id are read back, and this relies on songs having been
            // assigned earlier in the same ViewModel.
            playListName = bundle.getString("playListName", null);
            playListId = bundle.getLong("pId", -1);
            viewModel.songs.observe(this, songs -> {
                if (songs != null) {
                    adapter.submitList(songs);
                    new ArrayList(songs);
                }
            });
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Choose tracks");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Checking selects only songs already in the adapter's current list; unchecking clears
        // everything through resetSelection.
        selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (selectedSongs == null) {
                    selectedSongs = new ArrayList<>();
                } else {
                    // Clearing first keeps ids from being added twice when select-all is checked
                    // again.
                    selectedSongs.clear();
                }
                for (Song song : adapter.getCurrentList()) {
                    selectedSongs.add(String.valueOf(song.songId));
                    song.selected = true;
                }
                viewModel.selectedSongs.setValue(selectedSongs);
                adapter.notifyDataSetChanged();
            } else {
                resetSelection();
            }
        });

        // The button's visibility and label change only here: an empty list hides it, and five ids
        // give "Add 5 Selected".
        viewModel.selectedSongs.observe(this, songs -> {
            if (songs != null) {
                if (songs.size() > 0) {
                    addSongsButton.setVisibility(View.VISIBLE);
                    selectedSongs = songs;
                    StringBuilder buttonText = new StringBuilder("Add ").append(selectedSongs.size()).append(
                            " Selected");
                    addSongsButton.setText(buttonText);
                } else {
                    addSongsButton.setVisibility(View.GONE);
                }
            }
        });

        // Ensures a list exists when neither the intent path nor an observer has created one yet.
        if (selectedSongs == null) {
            selectedSongs = new ArrayList<>();
        }

        addSongsButton.setOnClickListener(v -> {
            // A click with nothing selected does nothing.
            if (selectedSongs == null || selectedSongs.size() == 0) return;
            // Without a playlist name nothing can be saved, so the activity clears the selection
            // and ends as cancelled.
            if (playListName == null) {
                resetSelection();
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
            if (playListId == -1) {
                Playlist playlistModel = new Playlist();
                // Ids are joined with commas, e.g. ["4","17"] becomes "4,17", the format the split
                // above reads back.
                String playListSongs = TextUtils.join(",", selectedSongs);
                playlistModel.playlistName = playListName;
                playlistModel.playlistSongs = playListSongs;
                // The new playlist is handed to a repository task together with the playlist DAO.
                new MusicRepository.InsertPlaylistTask(viewModel.repository.playlistDao).execute(playlistModel);
            } else {
                Playlist playlistModel = new Playlist();
                // Setting primaryId to the existing id makes the update target that playlist's
                // row; the whole song string is rewritten, not appended.
                playlistModel.primaryId = playListId;
                String playListSongs = TextUtils.join(",", selectedSongs);
                playlistModel.playlistName = playListName;
                playlistModel.playlistSongs = playListSongs;
                new MusicRepository.UpdatePlaylistTask(viewModel.repository.playlistDao).execute(playlistModel);
            }

            // Clears the flags and the list, then returns RESULT_OK to the caller.
            resetSelection();
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The playlist name and id are saved; the restore branch reads them back.
        outState.putString("playListName", playListName);
        outState.putLong("pId", playListId);
    }

    /**
     * Empties the id list in place and unflags every adapter row, then republishes the list so the
     * observer hides the add button; adapter must already be set when this runs.
     */
    public final void resetSelection() {
        if (selectedSongs != null) {
            selectedSongs.clear();
        }
        for (Song song : adapter.getCurrentList()) {
            song.selected = false;
        }
        viewModel.selectedSongs.setValue(selectedSongs);
        adapter.notifyDataSetChanged();
    }

}
