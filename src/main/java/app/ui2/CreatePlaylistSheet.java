/*
 * Shows a bottom sheet that collects a playlist name of 1 to 50 characters. Depending on the
 * owning PlaylistFragment's sheetTitle, the create button either launches AddSongsActivity with
 * that name or renames the fragment's selected playlist in the repository and in its adapter. A
 * text watcher keeps playlistName at the last valid input, and the name and title are saved and
 * restored across recreation. The sheet then dismisses itself.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralnerio.playmusic.AddSongsActivity;
import com.ralnerio.playmusic.R;

import java.util.List;

import app.data.MusicRepository;
import app.data.Playlist;
import ui.playlist.PlaylistFragment;
import ui.playlist.PlaylistRefresher;

/**
 * Simple BottomSheet implementation to create or rename a playlist.
 */
public class CreatePlaylistSheet extends BottomSheetDialogFragment {

    /**
     * These view references are only set in onCreateView, so the listeners that use them work only
     * after the view is inflated.
     */
    public ImageButton cancelButton, createButton;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEditText;
    /**
     * The create handler casts this to PlaylistFragment, so it must be one. If it is null, a valid
     * click only dismisses the sheet.
     */
    public Callback callback;
    /**
     * playlistName holds the last input of 1 to 50 characters, not the raw field text. title, when
     * present, replaces the layout's heading.
     */
    public String playlistName, title;

    /**
     * Android recreates fragments through a public no-argument constructor, so state must come
     * from the bundles, not from constructor parameters.
     */
    public CreatePlaylistSheet() {
    }

    /**
     * A saved state takes precedence over the arguments. If the key is missing, playlistName keeps its
     * current value. The title falls back to "New Playlist". If neither bundle exists, the title
     * stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            playlistName = savedInstanceState.getString("playListName", playlistName);
            title = savedInstanceState.getString("title", "New Playlist");
        } else if (getArguments() != null) {
            title = getArguments().getString("title", "New Playlist");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_create_playlist, container, false);
        //hook ups
        cancelButton = view.findViewById(R.id.cancel_sheet_btn);
        createButton = view.findViewById(R.id.create_playlist_btn);
        inputLayout = view.findViewById(R.id.playlist_input);
        inputEditText = view.findViewById(R.id.playlist);
        TextView titleView = view.findViewById(R.id.title_tv);
        if (title != null) titleView.setText(title);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is empty or longer than 50 characters neither updates playlistName nor
                // clears the error. For example, typing a 51st character leaves playlistName at
                // the 50-character name.
                if (s != null && s.length() > 0 && s.length() <= 50) {
                    inputLayout.setError(null);
                    playlistName = inputEditText.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an error is shown, clicks do nothing. Only valid text in the watcher
                // clears the error, so after "Empty!" the user must type before create works
                // again.
                if (inputLayout.getError() == null) {
                    if (TextUtils.isEmpty(inputEditText.getText())) {
                        inputLayout.setError("Empty!");
                    } else {
                        if (inputEditText.getText() != null && inputEditText.getText().toString().length() > 50) {
                            inputLayout.setError("Exceeded limit!");
                        } else {
                            // The mode is decided by the fragment's sheetTitle, not by this
                            // sheet's own title field. A title matching neither mode still reaches
                            // dismiss.
                            if (callback != null && playlistName != null && playlistName.length() > 0) {
                                PlaylistFragment fragment = (PlaylistFragment) callback;
                                String name = playlistName;
                                if (name != null && name.length() != 0) {
                                    String sheetTitle = fragment.sheetTitle;
                                    if (sheetTitle != null) {
                                        if (sheetTitle.equals("New Playlist")) {
                                            // The name travels under the "playListName" extra. The
                                            // launcher's result is handled on the fragment's side.
                                            Intent intent = new Intent(fragment.getActivity(), AddSongsActivity.class);
                                            intent.putExtra("playListName", name);
                                            fragment.createPlaylistLauncher.launch(intent);
                                        }
                                        if (fragment.sheetTitle.equals("Rename Playlist")) {
                                            Playlist playlist = fragment.selectedPlaylist;
                                            // A selectedPosition of -1 means no row is chosen, and
                                            // the rename is then skipped entirely.
                                            if (playlist != null && fragment.selectedPosition != -1) {
                                                playlist.playlistName = name;
                                                MusicRepository repository = fragment.viewModel.repository;
                                                // The database update runs as a task while the
                                                // adapter's item is edited in place and redrawn, so
                                                // the new name shows without waiting for a reload.
                                                new MusicRepository.UpdatePlaylistTask(repository.playlistDao, null).execute(playlist);
                                                List<Playlist> playlists = fragment.adapter.getCurrentList();
                                                if (playlists != null && fragment.selectedPosition < playlists.size()) {
                                                    fragment.adapter.getCurrentList().get(fragment.selectedPosition).playlistName = name;
                                                    fragment.adapter.notifyItemChanged(fragment.selectedPosition);
                                                }
                                                // Handler() binds to the current thread's looper,
                                                // which is the main thread in a click handler. The
                                                // refresher runs 500 ms after the update task
                                                // starts.
                                                new Handler().postDelayed(new PlaylistRefresher(fragment), 500L);
                                                Toast.makeText(fragment.requireContext(), "Playlist renamed successfully", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            }
                            // This runs for any text of valid length, whether or not a callback
                            // existed or a mode matched.
                            dismiss();
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Writes the same two keys that onCreate reads back. The keys must stay in sync.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("playListName", playlistName);
        outState.putString("title", title);
    }

    /**
     * Marker interface with no methods; implementers are cast to PlaylistFragment when used.
     */
    public interface Callback {
    }
}
