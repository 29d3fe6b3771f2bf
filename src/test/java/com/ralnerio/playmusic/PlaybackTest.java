/*
 * Plays songs through PlayMusicService with the main activity attached. It checks the session
 * metadata, the mini player, the full player, the notification, media-button keys, audio focus and
 * browser binding. Setup writes songs of 60, 90 and 30 seconds and a solid blue cover for Anna's
 * Xray album, then taps One. Every test therefore starts with One playing from the queue [Four,
 * One, Two]. Tests drive the service both through its views and by calling its methods and fields
 * directly. They idle the main looper so that posted work runs before each assertion.
 */
package com.ralnerio.playmusic;

import static com.ralnerio.playmusic.TestHost.await;
import static com.ralnerio.playmusic.TestHost.idle;
import static com.ralnerio.playmusic.TestHost.tap;
import static com.ralnerio.playmusic.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.ralnerio.playmusic.services.PlayMusicService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

import app.data.MusicRepository;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    /**
     * This is the instance that TestHost.service holds after serveMusic. Tests read and set its
     * fields directly, such as currentIndex, songUri, looping and mediaPlayer.
     */
    private PlayMusicService service;

    @Before
    public void playOne() throws Exception {
        TestHost.wav(folder.getRoot(), "Anna/Xray/One.wav", 60000);
        TestHost.wav(folder.getRoot(), "Anna/Xray/Two.wav", 90000);
        TestHost.wav(folder.getRoot(), "Bert/Zulu/Four.wav", 30000);
        // A solid blue cover for Anna's album; Bert's has none.
        TestHost.cover(folder.getRoot(), "Anna/Xray", Color.rgb(40, 80, 200));
        TestHost.serveMusic(folder.getRoot(), true);
        service = TestHost.service;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three titles must be listed before the tap, or tapping One could miss its row.
        await(() -> texts(activity.findViewById(R.id.view_pager)).containsAll(Arrays.asList("Four", "One", "Two")));
        tap(activity.findViewById(R.id.view_pager), "One");
        // isPlaying turning true shows that the tap reached the service.
        await(() -> service.isPlaying());
    }

    private String playing() {
        return service.getCurrentSong().title;
    }

    private static int icon(ImageView view) {
        // The icon is compared by the drawable resource id it was created from, so checks can use
        // R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private app.controls.PlayerDetailFragment detailScreen() {
        // The fragment manager's "added" list is read through reflection. The first
        // PlayerDetailFragment in it is returned, and an AssertionError is thrown when none is
        // open.
        for (Object fragment : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(activity.getSupportFragmentManager(), "added")) {
            if (fragment instanceof app.controls.PlayerDetailFragment) {
                return (app.controls.PlayerDetailFragment) fragment;
            }
        }
        throw new AssertionError("no full player");
    }

    /**
     * Idling after the click lets the work the click handlers post to the main looper run before
     * any assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void aTappedSongPlaysAndTheMiniPlayerShowsIt() {
        // queue [Four, One, Two]: One is at 1
        assertEquals(1, service.currentIndex);
        assertEquals("content://media/external/audio/media/1", service.songUri.toString());
        // A controller on the service's session token reads the metadata and playback state that
        // outside controllers see.
        MediaControllerCompat controller = new MediaControllerCompat(activity, service.getSessionToken());
        MediaMetadataCompat metadata = controller.getMetadata();
        assertEquals("One", metadata.getBundle().getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
        assertEquals("Anna", metadata.getBundle().getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
        // The session's duration is the 60000 ms written for One in setup.
        assertEquals(60000, metadata.getBundle().getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        assertEquals("content://media/external/audio/albumart/1", metadata.getBundle().getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view).getVisibility());
        assertEquals("One", ((TextView) activity.findViewById(R.id.song_title_tv)).getText().toString());
        assertEquals("Anna", ((TextView) activity.findViewById(R.id.singer_title_tv)).getText().toString());
        // While a song plays, the mini player's button shows the pause icon.
        assertEquals(R.drawable.ic_baseline_pause_24, icon(activity.findViewById(R.id.btn_play_pause)));
        // The top-left pixel of the mini player's art equals the cover colour from setup, which
        // shows the art was loaded from Anna's cover file.
        assertEquals(Color.rgb(40, 80, 200), ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) activity.findViewById(R.id.song_photo)).getDrawable()).getBitmap().getPixel(0, 0));

        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // The seek bar's range is the song's duration in milliseconds.
        assertEquals(60000, seekBar.getMax());
        // Five seconds of clock time should move the progress to at least 5000 ms; await allows
        // for the update arriving later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> seekBar.getProgress() >= 5000);
    }

    @Test
    public void controlsPauseResumeSkipSeekAndRepeat() {
        // One button both pauses and resumes, and its icon switches to play while paused.
        click(R.id.btn_play_pause);
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.ic_baseline_play_arrow_24, icon(activity.findViewById(R.id.btn_play_pause)));
        click(R.id.btn_play_pause);
        assertTrue(service.isPlaying());
        // Next from One, at index 1, gives Two at index 2.
        click(R.id.btn_next);
        assertEquals("Two", playing());
        // After the last comes the first; before the first comes the last.
        service.playNext();
        assertEquals("Four", playing());
        service.playPrevious();
        assertEquals("Two", playing());

        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        seekBar.setProgress(45000);
        // The seek is applied only when the touch ends, so the test calls the activity's
        // stop-tracking callback after setting the progress.
        activity.onStopTrackingTouch(seekBar);
        idle();
        // The position may differ from 45000 by up to 100 ms.
        assertEquals(45000, service.getCurrentPosition(), 100);

        // Media-button keys: the receiver starts the service with the key, as the system would.
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        // Clearing first makes getNextStartedService return the receiver's intent rather than an
        // earlier start.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        new androidx.media.session.MediaButtonReceiver().onReceive(activity, key);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records the start, so the test passes the recorded intent to
        // onStartCommand itself, with start id 1.
        service.onStartCommand(started, 0, 1);
        idle();
        // From Two, at the end of the queue, the next key wraps round to Four.
        assertEquals("Four", playing());

        // A finished song moves on; with repeat on it plays again.
        await(() -> service.isPlaying());
        // Idling 31 s runs past Four's 30 s length. Its completion moves on to One, the next entry
        // in [Four, One, Two].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        await(() -> "One".equals(playing()) && service.isPlaying());
        // Repeat is switched on through the field, not through the view.
        service.looping = true;
        // Idling 61 s runs past One's 60 s length. With looping on, One starts again, so its
        // position falls back below 60000 while it is still One.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> service.isPlaying() && service.getCurrentPosition() < 60000);
        assertEquals("One", playing());
    }

    @Test
    public void theNotificationShowsTheSongAndItsActionsReachTheService() throws Exception {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("One", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Anna", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The actions are used below by index: 0 Previous, 1 Pause or Play, 2 Next, 3 Stop.
        assertEquals(Arrays.asList("Previous", "Pause", "Next", "Stop"),
                Arrays.stream(notification.actions).map(a -> a.title.toString()).collect(java.util.stream.Collectors.toList()));
        // Next from One gives Two; Previous then returns to One.
        notification.actions[2].actionIntent.send();
        idle();
        assertEquals("Two", playing());
        notification.actions[0].actionIntent.send();
        idle();
        assertEquals("One", playing());
        // The latest foreground notification is read again, because the actions of the one
        // captured earlier may be out of date.
        shadowOf(service).getLastForegroundNotification().actions[1].actionIntent.send();
        idle();
        assertFalse(service.isPlaying());
        android.app.NotificationManager notifications = activity.getSystemService(android.app.NotificationManager.class);
        // After a pause, the notification is read from the notification manager's active list, and
        // its middle action has turned into Play.
        Notification paused = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Play", paused.actions[1].title.toString());
        paused.actions[1].actionIntent.send();
        idle();
        assertTrue(service.isPlaying());
        // Stop must end playback, leave the foreground and clear every active notification.
        paused.actions[3].actionIntent.send();
        idle();
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void aMediaBrowserGetsTheBrowserBinderAndOnlyThisAppARoot() {
        // Binding with the media browser service action yields a BrowserBinder. Connecting as this
        // app's package gives a root, and connecting as any other package gives null.
        MediaBrowserServiceCompat.BrowserBinder browser = (MediaBrowserServiceCompat.BrowserBinder) service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
        assertNotNull(browser.connect(activity.getPackageName(), null));
        assertNull(browser.connect("com.example.other", null));
    }

    @Test
    public void audioFocusAndNoisyOutputPauseAndResume() {
        // The player's shadow exposes the volume that the service last set.
        ShadowMediaPlayer player = shadowOf(service.mediaPlayer);
        // Ducking lowers the volume to 0.3, and regaining focus restores it to 1.0.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, player.getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1.0f, player.getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());
        // The test expects playback to resume on regaining focus even after a permanent loss.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());
        // A paused song stays paused when focus comes back.
        click(R.id.btn_play_pause);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service.isPlaying());

        // Playback is resumed first, so the noisy broadcast has something to pause.
        click(R.id.btn_play_pause);
        // The broadcast goes through the application, and idling delivers it to the registered
        // receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void theFullPlayerShowsAndControlsTheSong() throws Exception {
        // Tapping the mini player's card opens the full player inside main_activity_container.
        click(R.id.card_view);
        ViewGroup detail = activity.findViewById(R.id.main_activity_container);
        await(() -> texts(detail).contains("One"));
        // The header names the list the song was started from, here the Songs tab.
        assertEquals("Songs", ((TextView) detail.findViewById(R.id.play_list_title_tv)).getText().toString());
        // One's 60000 ms are formatted as minutes and seconds: 01:00.
        assertEquals("01:00", ((TextView) detail.findViewById(R.id.player_duration_tv)).getText().toString());
        assertEquals("Anna", ((TextView) detail.findViewById(R.id.singer_title_tv)).getText().toString());
        // The cover's palette colours the screen: its vibrant swatch is the cover's blue.
        int background = ((ColorDrawable) detail.findViewById(R.id.nested_scroll_view).getBackground()).getColor();
        // Green and blue may each be off by up to 8 from the cover's 80 and 200; red is not
        // checked.
        assertEquals(80, Color.green(background), 8);
        assertEquals(200, Color.blue(background), 8);

        detail.findViewById(R.id.play_pause_btn).performClick();
        assertFalse(service.isPlaying());
        detail.findViewById(R.id.play_pause_btn).performClick();
        assertTrue(service.isPlaying());
        // The progress thread is captured before skipping, so the test can check that it ends.
        Thread firstProgress = detailScreen().progressThread;
        detail.findViewById(R.id.next_btn).performClick();
        idle();
        await(() -> "Two".equals(((TextView) detail.findViewById(R.id.song_title_tv)).getText().toString()));
        // A new track's progress thread replaces the old one.
        firstProgress.join(2000);
        assertFalse(firstProgress.isAlive());
        detail.findViewById(R.id.previous_btn).performClick();
        idle();
        await(() -> "One".equals(((TextView) detail.findViewById(R.id.song_title_tv)).getText().toString()));

        // The loop toggle sets the service's looping flag and switches to the repeat-one icon.
        detail.findViewById(R.id.loop_toggle_btn).performClick();
        assertTrue(service.looping);
        assertEquals(R.drawable.ic_baseline_repeat_one_24, icon(detail.findViewById(R.id.loop_toggle_btn)));

        detail.findViewById(R.id.like_btn).performClick();
        assertEquals(R.drawable.ic_baseline_favorite_24, icon(detail.findViewById(R.id.like_btn)));
        // The liked-songs LiveData may still be null right after the click, so the test waits
        // until it exists.
        await(() -> MusicRepository.INSTANCE.getLikedSongs() != null);
        java.util.List<java.util.List<app.data.Song>> liked = new java.util.ArrayList<>();
        // Each emission is recorded, and only the last one is checked, because earlier emissions
        // may come from before the like.
        MusicRepository.INSTANCE.getLikedSongs().observe(activity, liked::add);
        await(() -> !liked.isEmpty() && liked.get(liked.size() - 1).size() == 1);
        assertEquals("One", liked.get(liked.size() - 1).get(0).title);

        detail.findViewById(R.id.shuffle_btn).performClick();
        // Shuffling reorders the queue but keeps the current song at currentIndex, and One keeps
        // playing.
        assertSame(service.currentSong, service.songs.get(service.currentIndex));
        assertEquals("One", playing());

        // The queue lists the other songs; back returns to the full player, which shows its down
        // button again.
        detail.findViewById(R.id.music_queue_btn).performClick();
        idle();
        await(() -> texts(detail).containsAll(Arrays.asList("Four", "Two")));
        activity.onBackPressed();
        idle();
        await(() -> detail.findViewById(R.id.down_btn) != null);
        Thread lastProgress = detailScreen().progressThread;
        // The down button closes the full player, empties the container and ends its progress
        // thread.
        detail.findViewById(R.id.down_btn).performClick();
        idle();
        assertEquals(0, detail.getChildCount());
        lastProgress.join(2000);
        assertFalse(lastProgress.isAlive());
    }

    @Test
    public void withoutACoverTheFullPlayerTurnsWhite() {
        service.playNext(); // Two
        service.playNext(); // Four, whose album has no cover
        idle();
        click(R.id.card_view);
        ViewGroup detail = activity.findViewById(R.id.main_activity_container);
        await(() -> texts(detail).contains("Four"));
        // Without a cover, the full player's title and duration texts are white.
        assertEquals(Color.WHITE, ((TextView) detail.findViewById(R.id.song_title_tv)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) detail.findViewById(R.id.player_duration_tv)).getCurrentTextColor());
    }
}
