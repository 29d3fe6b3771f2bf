/*
 * Acts on one item of a playlist's popup menu, using the playlist and list position given when the
 * listener was built.
 */
package ui.playlist;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.ralnerio.playmusic.AddSongsActivity;

import app.data.MusicRepository;
import app.data.Playlist;

public class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final PlaylistFragment fragment;
    public final Playlist playlist;
    public final int position;

    public PlaylistMenuListener(PlaylistFragment fragment, Playlist playlist, int position) {
        this.fragment = fragment;
        this.playlist = playlist;
        this.position = position;
    }

    /**
     * Item ids follow the popup built in PlaylistAdapter: 1 manages the songs, 2 renames, 3
     * deletes. The playlist LiveData the fragment observes delivers the changed list.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                Intent intent = new Intent(fragment.getActivity(), AddSongsActivity.class);
                intent.putExtra("playListName", playlist.playlistName);
                intent.putExtra("pId", playlist.primaryId);
                // The result comes back to the fragment's updatePlaylistLauncher callback, which
                // shows a toast and reloads the playlists on RESULT_OK.
                fragment.updatePlaylistLauncher.launch(intent);
                return true;
            case 2:
                // The playlist and its position are kept on the fragment before the sheet opens,
                // since the sheet reports back only through the fragment.
                fragment.selectedPlaylist = playlist;
                fragment.selectedPosition = position;
                PlaylistFragment.showPlaylistDialog(fragment, "Rename Playlist");
                return true;
            case 3:
                new MusicRepository.DeletePlaylistTask(fragment.viewModel.repository.playlistDao, null).execute(playlist);
                return true;
        }
        // Any other id returns false, so this listener leaves the click unhandled.
        return false;
    }
}
