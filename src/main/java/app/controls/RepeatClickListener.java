/*
 * Click handler that toggles single-track repeat: it flips the host's isLooping flag, copies it to
 * the service's looping field and shows the repeat-one icon while looping is on.
 */
package app.controls;

import android.view.View;

import com.ralnerio.playmusic.R;

public class RepeatClickListener implements View.OnClickListener {

    public final PlayerDetailFragment host;

    public RepeatClickListener(PlayerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.isLooping) {
            host.isLooping = false;
            // With no media player, the service flag stays unchanged while the host flag and icon
            // still toggle.
            if (host.musicService.mediaPlayer != null) {
                host.musicService.looping = false;
            }
            host.loopButton.setImageResource(R.drawable.ic_baseline_repeat_24);

        } else {
            host.isLooping = true;
            if (host.musicService.mediaPlayer != null) {
                host.musicService.looping = true;
            }
            host.loopButton.setImageResource(R.drawable.ic_baseline_repeat_one_24);

        }
    }
}
