/*
 * Click handler that shuffles the service's song queue in place, then points currentIndex at the
 * song that was playing, so the same track stays current at its new position.
 */
package app.controls;

import android.view.View;
import android.widget.Toast;

import app.data.Song;

import java.util.Collections;
import java.util.Random;

public class ShuffleClickListener implements View.OnClickListener {

    public final PlayerDetailFragment host;

    public ShuffleClickListener(PlayerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Queues of zero or one song are skipped, since a shuffle cannot change them.
        if (host.musicService != null && host.musicService.songs != null && host.musicService.songs.size() > 1) {
            Song song = host.musicService.getCurrentSong();
            if (song != null) {
                Collections.shuffle(host.musicService.songs, new Random());
                // Keep the current song selected at its new position
                for (int i = 0; i < host.musicService.songs.size(); i++) {
                    // Songs are matched by songId. For example, with queue A, B, C and B current,
                    // a shuffle to C, A, B sets currentIndex to 2. The toast shows only when the
                    // song is found.
                    if (host.musicService.songs.get(i).songId == song.songId) {
                        if (i >= 0) {
                            host.musicService.currentIndex = i;
                        }
                        Toast.makeText(host.requireContext(), "Music Queue has been shuffled", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
    }
}
