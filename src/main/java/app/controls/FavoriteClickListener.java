/*
 * Click handler for the like button: flips the liked flag of the view model's current song, saves
 * it through updateTrack and swaps the heart icon to match.
 */
package app.controls;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.ralnerio.playmusic.R;

import app.data.Song;

public class FavoriteClickListener implements View.OnClickListener {

    public final PlayerDetailFragment host;

    public FavoriteClickListener(PlayerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        LiveData<Song> currentSong = host.viewModel.currentTrack;
        if (currentSong != null) {
            Song song = currentSong.getValue();
            if (song != null) {
                // The Song is changed in place and no new LiveData value is posted, so the icon is
                // set here directly. Nothing happens when no song is set.
                if (song.liked) {
                    song.liked = false;
                    host.viewModel.updateTrack(song);
                    host.likeButton.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                } else {
                    song.liked = true;
                    host.viewModel.updateTrack(song);
                    host.likeButton.setImageResource(R.drawable.ic_baseline_favorite_24);
                }
            }
        }
    }
}
