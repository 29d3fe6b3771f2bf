/*
 * Plays audio as a bound media-browser service: one MediaPlayer plays songs from the queue that
 * playSong takes from PlaybackQueue, and a MediaSessionCompat publishes playback state and
 * metadata to controllers and the notification. Commands reach the player through the local
 * binder's public methods, the session callback, media-button intents in onStartCommand,
 * audio-focus changes and the noisy-audio receiver. Loading a song resets the player and prepares
 * it synchronously; onPrepared then starts it, publishes state and metadata, shows the foreground
 * notification and broadcasts the duration. onCompletion either reloads the same song when looping
 * is set or moves to the next song, wrapping around. Several of these paths read and write the
 * shared fields currentIndex, currentSong and playing.
 */
package com.ralnerio.playmusic.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.collection.ArrayMap;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.ralnerio.playmusic.R;

import java.io.IOException;
import java.util.ArrayList;

import app.data.Song;
import app.target.Target;
import com.bumptech.glide.request.transition.Transition;

import notification.NotificationHelper;

import data.room.PlaybackQueue;

/**
 * Registers itself with the player as its prepared, completion and error listener in
 * initMediaPlayer, and with the AudioManager as its focus listener in requestAudioFocus.
 */
public class PlayMusicService extends MediaBrowserServiceCompat
	implements MediaPlayer.OnCompletionListener, 
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener,
		AudioManager.OnAudioFocusChangeListener
 {
	/**
	 * playSong fills both from the queue; songs is the list that the index-based navigation walks.
	 */
	public String playlistName;
	public ArrayList<Song> songs;

	/**
	 * Last values read from the player, in milliseconds, returned whenever the player cannot
	 * answer.
	 */
	public int duration;
	public int position;
	public Uri songUri;
	public PlaybackQueue playlist;
	public Song currentSong;
	public static final int INITIAL_INDEX = 0;
	/**
	 * Index into songs; next, previous and completion only act while it is below songs.size().
	 */
	public int currentIndex = INITIAL_INDEX;
	/**
	 * looping makes onCompletion replay the current song; playing is the last known player state.
	 */
	public boolean looping, playing;
	/**
	 * Set only when a focus loss pauses a playing song, so that AUDIOFOCUS_GAIN resumes in that
	 * case and no other.
	 */
	public boolean resumeAfterFocusLoss = false;
	public LocalBinder binder = new LocalBinder();
	/**
	 * Created in onCreate, rebuilt by onPlayFromUri when setDataSource fails with
	 * IllegalStateException, and released in onDestroy.
	 */
	public MediaPlayer mediaPlayer;
	public NotificationHelper notificationHelper;

	/**
	 * Created in onCreate, where its token is also handed to the browser service.
	 */
	public MediaSessionCompat mediaSession;

	/**
	 * Returns the last cached value when there is no player. If the player throws, it falls back
	 * to currentSong.duration, the same field updateMetadata publishes as the duration.
	 */
	public int getDuration() {
		if (mediaPlayer != null) {
			try {
				duration = mediaPlayer.getDuration();
				return duration;

			} catch (IllegalStateException e) {
				if (currentSong != null) {
					return currentSong.duration;
				}
				return duration;
			}
		}
		return duration;

	}

	/**
	 * Uses the same fallback as getDuration: the value last read from the player is kept in
	 * position, which loadSong and playSong reset to 0, and it is returned when the player throws
	 * or is absent.
	 */
	public int getCurrentPosition() {
		if (mediaPlayer != null) {
			try {
				position = mediaPlayer.getCurrentPosition();
				return position;
			} catch (IllegalStateException e) {
				return position;
			}
		}

		return position;
	}

	/**
	 * Steps back one entry and wraps around. At index 0 the index is first set to the size, so the
	 * decrement lands on the last song; for example, size 5 and index 0 gives 5, then 4. Nothing
	 * happens when songs is null or the index is already out of range.
	 */
	public void playPrevious() {
		if (songs != null && currentIndex < songs.size()) {
			if (currentIndex <= 0) {
				currentIndex = songs.size(); // loop back to the end
			}
			currentIndex -= 1;
			Log.e("songs list", " size" + songs.size());
			currentSong = songs.get(currentIndex);
			songUri = Uri.parse(currentSong.filePath);
			loadSong(currentSong);
		}
	}

	/**
	 * Stops the player only while it is playing, so a paused player stays paused, but the
	 * notification is removed in both cases. A stopped player needs reset() before it takes a new
	 * source, and loadSong and playSong both do that.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {

			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				playing = false;

			}
		}
		notificationHelper.stopNotification();
	}

	/**
	 * Returns 0 when no player exists.
	 */
	public int getAudioSessionId() {
		int audioSessionId = 0;
		if (mediaPlayer != null) {
			audioSessionId = mediaPlayer.getAudioSessionId();
		}

		return audioSessionId;
	}

	/**
	 * When a queue is set, its source is returned even if that source is null; the cached name and
	 * "Default" are used only when there is no queue.
	 */
	public String getPlaylistName() {
		if (playlist != null) {
			return playlist.source;
		} else if (playlistName != null) {
			return playlistName;
		} else {
			return "Default";
		}
	}

	/**
	 * Rereads the shared queue and caches its song list and source; index is the song's position
	 * in that queue and becomes currentIndex. reset() returns the player to the idle state, in
	 * which setDataSource is allowed. On IOException the session gets STATE_ERROR and nothing
	 * starts.
	 */
	public void playSong(Song song, int index) {

		songUri = Uri.parse(song.filePath);
		position = 0;
		playlist = PlaybackQueue.getInstance(this);
		songs = playlist.songs;
		playlistName = playlist.source == null ? "Default" : playlist.source;
		currentIndex = index;

		if (mediaPlayer != null) {
			mediaPlayer.reset();

			// Metadata is published only when index lies inside the queue; otherwise currentSong
			// keeps its old value. It is set before prepare(), whose onPrepared starts the song.
			if (songs != null && index < songs.size()) {
				currentSong = song;
				updateMetadata();
			} else {
				Log.e("can't init", " media meta data");
			}

			try {
				mediaPlayer.setDataSource(this, songUri);
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				updatePlaybackState(PlaybackStateCompat.STATE_ERROR);
			}

		}

	}

	/**
	 * Refreshes the cached flag from the player; if the player throws, the last cached flag is
	 * returned unchanged.
	 */
	public boolean isPlaying() {
		if (mediaPlayer != null) {
			try {
				playing = mediaPlayer.isPlaying();
				return playing;
			} catch (IllegalStateException | NullPointerException e) {

			}
		}

		return playing;
	}

	/**
	 * Acts only while playing, so repeated calls from the focus, noisy and button paths publish
	 * STATE_PAUSED only once.
	 */
	public void pausePlayback() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playing = false;
			updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
		}
	}

	/**
	 * Starts the player from its current position and publishes STATE_PLAYING, but only when it is
	 * not already playing.
	 */
	public void resumePlayback() {

		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			playing = true;
			updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
		}
	}

	/**
	 * Used by the next, previous and completion paths, which set currentSong first. Unlike
	 * playSong, it does not reread the queue, and it publishes metadata after prepare() instead of
	 * before; starting playback is left to onPrepared.
	 */
	public void loadSong(Song song) {
		songUri = Uri.parse(song.filePath);

		position = 0;
		if (mediaPlayer != null) {

			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(this, songUri);
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				updatePlaybackState(PlaybackStateCompat.STATE_ERROR);
			}

			if (currentSong != null) {
				updateMetadata();

			}

		}

	}

	@Override
	public void onAudioFocusChange(int focusChange) {

		// Each focus change is handled differently. On permanent loss, a playing player is paused
		// and flagged for resume. On transient loss, the flag is set only if the player is
		// playing, and pausePlayback does nothing when it is already paused. Ducking lowers the
		// volume to 0.3. For example, a transient loss during playback sets the flag, and the
		// following GAIN resumes playback.
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				// resume playback
				if (mediaPlayer == null) {
					return;
				} else if (!mediaPlayer.isPlaying() && resumeAfterFocusLoss) {
					resumeAfterFocusLoss = false;
					resumePlayback();
				}
				// Runs on every gain, so it undoes an earlier duck even when playback is not
				// resumed.
				mediaPlayer.setVolume(1.0f, 1.0f);

				break;

			case AudioManager.AUDIOFOCUS_LOSS:
				// lost focus, pause playback so that regaining focus can resume it

				if (mediaPlayer.isPlaying()) {
					resumeAfterFocusLoss = true;
					pausePlayback();
				}
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				// transient focus loss, pause playback
				if (isPlaying()) {
					resumeAfterFocusLoss = true;
				}
				pausePlayback();
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// transient focus loss, reduce volume
				if (mediaPlayer == null) {
					return;
				}
				mediaPlayer.setVolume(0.3f, 0.3f);

				break;

		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Media browser clients bind with the browser-service action and get the browser binder,
		// whose connections onGetRoot checks; the app's screens get the local binder.
		if (SERVICE_INTERFACE.equals(intent.getAction())) {
			return super.onBind(intent);
		}
		return binder;
	}

	/**
	 * Returning false means onRebind is not called when clients bind again.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion. The session is told that playback stopped on an error.
		playing = false;
		updatePlaybackState(PlaybackStateCompat.STATE_ERROR);
		return true;
	}

	/**
	 * Starts playback only when both currentSong and songs are set, so a source prepared by
	 * onPlayFromUri before any queue is loaded is prepared but not started. showNotification
	 * requests focus and may stop the service. The duration in milliseconds is broadcast under
	 * action "playServiceMusic" with extra "playerDuration". STATE_PLAYING is published again
	 * after the session is made active.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (currentSong != null && songs != null) {
			playing = true;
			mp.start();
			duration = mp.getDuration();
			updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
			updateMetadata();
			showNotification();
			Intent intent = new Intent();
			intent.setAction("playServiceMusic");
			intent.putExtra("playerDuration", mp.getDuration());

			sendBroadcast(intent);

			mediaSession.setActive(true);
			updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
		}
	}

	/**
	 * Advances one entry and wraps around; for example, size 5 and index 4 gives (4 + 1) % 5 = 0.
	 * The guard is the same as in playPrevious.
	 */
	public void playNext() {

		if (songs != null && currentIndex < songs.size()) {
			currentIndex = (currentIndex + 1) % songs.size();
			currentSong = songs.get(currentIndex);
			Log.e("size list is", "" + songs.size());
			songUri = Uri.parse(currentSong.filePath);
			loadSong(currentSong);
		}
	}

	/**
	 * Publishes the state that matches whether the player is playing; updatePlaybackState reads
	 * the new position through getCurrentPosition, so controllers see the seek.
	 */
	public void seekTo(int position) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(position);
			if (mediaPlayer.isPlaying()) {
				updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
			} else {
				updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
			}
		}
	}

	/**
	 * With looping on, the session first gets STATE_PLAYING at position 0 so controllers reset
	 * their progress, and then the same song is reloaded and onPrepared starts it again. Without
	 * looping, the index advances as in playNext, so after the last song playback wraps to the
	 * first instead of stopping.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("onCompletion", " called");

		if (looping) {
			Log.e("if part is true", "true");
			if (looping) {
				try {
					Log.e("Looping activated in", " the looping");
					// The replay happens only while currentIndex still lies inside the queue.
					if (currentSong != null && currentIndex < songs.size()) {
						if (mediaSession != null) {
							mediaSession.setPlaybackState(new PlaybackStateCompat(PlaybackStateCompat.STATE_PLAYING, 0, 0, 1.0f, PlaybackStateCompat.ACTION_SEEK_TO, 0, null, SystemClock.elapsedRealtime(), new ArrayList<PlaybackStateCompat.CustomAction>(), -1, null));
							Log.e("seekbar notify", " set to zero");
						}
						loadSong(currentSong);
					}
				} catch (IllegalStateException e) {
					Log.e("exception", "ocurred!");
					e.printStackTrace();
				}
			}
		} else {
			Log.e("Not looping in ", " the else part");
			// The pause is wrapped because a completed player may reject isPlaying or pause; a
			// failure is only logged, and the next song still loads.
			try {
				if (mp.isPlaying()) {
					mp.pause();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			if (songs != null && currentIndex < songs.size()) {
				currentIndex = (currentIndex + 1) % songs.size();
				currentSong = songs.get(currentIndex);
				loadSong(currentSong);
			}
		}

	}

	/**
	 * Builds the player before the session so that session callbacks always find one. The
	 * media-button receiver and the flags route hardware buttons and transport controls to
	 * sessionCallback.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		initMediaPlayer();
		ComponentName mediaReceiverComponent = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
		mediaSession = new MediaSessionCompat(getApplicationContext(), "Tag", mediaReceiverComponent, null);


		// Set the session's callback
		mediaSession.setCallback(sessionCallback, null);

		// Enable callbacks from MediaButtons and TransportControls
		mediaSession.setFlags(
				MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
						MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

		Intent mediaButtonReceiverIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		mediaButtonReceiverIntent.setClass(this, MediaButtonReceiver.class);

		// Media-button broadcasts are directed at MediaButtonReceiver; onStartCommand then
		// receives them and forwards them to the session.
		PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonReceiverIntent, 0);
		mediaSession.setMediaButtonReceiver(mediaButtonPendingIntent);
		// Hand the session token to the browser service
		MediaSessionCompat.Token token = mediaSession.getSessionToken();

		// The token is written into the inherited browser-service fields, and the implementation
		// is told through its handler; a second assignment throws instead of replacing the token.
		if (token == null) {
			throw new IllegalArgumentException("Session token may not be null");
		}
		if (mSession != null) {
			throw new IllegalStateException("The session token has already been set");
		}
		mSession = token;
		MediaBrowserServiceCompat.MediaBrowserServiceImpl impl = mImpl;
		mHandler.postOrRun(() -> impl.setSessionToken(token));

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		registerReceiver(noisyReceiver, filter);


		try {

			// If the constructor throws RemoteException, notificationHelper stays null.
			notificationHelper = new NotificationHelper(this);

		} catch (RemoteException e) {
			Log.e("Can't create ", " notification remote exeption");
		}
	}

	/**
	 * Requests focus on every call. When focus is granted, the foreground notification starts only
	 * once, guarded by notificationHelper.started: the helper reads the current metadata and state
	 * from its controller, registers its controller callback and a receiver for the five
	 * notification actions, and then calls startForeground. Later calls find started set and only
	 * log.
	 */
	public void showNotification() {
		if (currentSong == null) {
			Log.e("currentPlaying song", " is null in notification");

		} else {
			// Request audio focus
			int focusResult = requestAudioFocus() ? AudioManager.AUDIOFOCUS_REQUEST_GRANTED : AudioManager.AUDIOFOCUS_REQUEST_FAILED;
			// Without focus the service stops itself and shows no notification.
			if (focusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				stopSelf();
				return;
			} else {
				if (!notificationHelper.started) {
					notificationHelper.metadata = notificationHelper.controller.getMetadata();
					notificationHelper.playbackState = notificationHelper.controller.getPlaybackState();
					Notification notification = notificationHelper.createNotification();
					if (notification != null) {
						notificationHelper.controller.registerCallback(notificationHelper.controllerCallback);
						IntentFilter filter = new IntentFilter();
						filter.addAction(NotificationHelper.ACTION_NEXT);
						filter.addAction(NotificationHelper.ACTION_PAUSE);
						filter.addAction(NotificationHelper.ACTION_PLAY);
						filter.addAction(NotificationHelper.ACTION_PREV);
						filter.addAction(NotificationHelper.ACTION_STOP);
						notificationHelper.service.registerReceiver(notificationHelper, filter);
						notificationHelper.service.startForeground(NotificationHelper.NOTIFICATION_ID, notification);
						notificationHelper.started = true;
					} else {
						Log.e("notification is", " null");
					}
				} else {
					Log.e("mStarted is false", "false");
				}

			}

			Log.e("notification has ", "started");
		}
	}

	/**
	 * Asks for permanent focus on the music stream, with this service as the listener; returns
	 * true only when the request is granted.
	 */
	public final boolean requestAudioFocus() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int result = audioManager.requestAudioFocus(this,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	/**
	 * The partial wake lock keeps the CPU running during playback while the screen is off; every
	 * listener routes back to this service.
	 */
	public final void initMediaPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setWakeMode(getApplicationContext(),
				PowerManager.PARTIAL_WAKE_LOCK);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setVolume(1.0f, 1.0f);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);

	}

	/**
	 * Publishes the player's current position at speed 1 and advertises only seeking. The update
	 * time is taken from elapsedRealtime, so controllers can extrapolate the position; -1 means no
	 * active queue item.
	 */
	public final void updatePlaybackState(int playbackState) {
		mediaSession.setPlaybackState(new PlaybackStateCompat(playbackState, getCurrentPosition(), 0, 1, PlaybackStateCompat.ACTION_SEEK_TO, 0, null, SystemClock.elapsedRealtime(), new ArrayList<PlaybackStateCompat.CustomAction>(), -1, null));

	}

	/**
	 * Builds the title, subtitle and duration, and adds the album-art URI when one exists. The
	 * metadata is published at once without a bitmap; the bitmap, loaded asynchronously by Glide,
	 * is published later by the listener.
	 */
	public final void updateMetadata() {

		MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
		builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, currentSong.title);
		builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, currentSong.artist);
		// The duration published to the session comes from the song's duration, not from the player.
		long songDuration = currentSong.duration;
		// the duration key may only hold a long value
		ArrayMap<String, Integer> keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
		// Repeats the builder's own type check for the duration key; in this library 0 is the long
		// type, so any other registered type is rejected.
		if (keyTypes.indexOfKey(MediaMetadataCompat.METADATA_KEY_DURATION) >= 0
				&& keyTypes.getOrDefault(MediaMetadataCompat.METADATA_KEY_DURATION, null).intValue() != 0) {
			throw new IllegalArgumentException("The android.media.metadata.DURATION key cannot be used to put a long");
		}
		builder.mBundle.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, songDuration);
		if (currentSong != null && currentSong.albumArtPath != null) {
			builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, currentSong.albumArtPath);
		}
		if (currentSong != null && currentSong.albumArtPath != null) {
			// Captures the song so the listener can tell whether it is still current when the
			// bitmap arrives.
			final Song song = currentSong;
			RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(Uri.parse(currentSong.albumArtPath)).listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					// Returning false lets Glide carry on and deliver the result to the target as
					// usual.
					return false;
				}

				@Override
				public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					if (bitmap != null) {
						builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
						// The load may end after the metadata below was published: publish it
						// again with the art, unless another song is current by then.
						if (song == currentSong) {
							mediaSession.setMetadata(builder.build());
						}
					}
					return false;
				}
			});
			// the listener above stores and publishes the bitmap; this target only starts the load
			request.into(new CustomTarget<Bitmap>() {
					   @Override
					   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

					   }

					   @Override
					   public void onLoadCleared(Drawable errorDrawable) {
					   }

				   }


			);

		}


		mediaSession.setMetadata(builder.build());

	}

	/**
	 * Maps session transport controls onto the service's methods. onPlayFromUri only prepares the
	 * new source; onPrepared decides whether it starts.
	 */
	public MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {

		@Override
		public void onPlayFromUri(Uri uri, Bundle extras) {


			try {
				try {
					// If the player is not idle, setDataSource throws IllegalStateException. The
					// player is then released and rebuilt before retrying. An IOException leaves
					// the player unprepared and the session in the error state.
					mediaPlayer.setDataSource(PlayMusicService.this, uri);

				} catch (IllegalStateException e) {

					mediaPlayer.release();
					initMediaPlayer();
					mediaPlayer.setDataSource(PlayMusicService.this, uri);
				}
				mediaPlayer.prepare();
			} catch (IOException e) {
				updatePlaybackState(PlaybackStateCompat.STATE_ERROR);
			}
		}


		// Without focus nothing changes. With focus, the session is activated, STATE_PLAYING is
		// published and the notification is shown before the player starts.
		@Override
		public void onPlay() {

			int focusResult = requestAudioFocus() ? AudioManager.AUDIOFOCUS_REQUEST_GRANTED : AudioManager.AUDIOFOCUS_REQUEST_FAILED;


			if (focusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				return;
			} else {
				mediaSession.setActive(true);
				updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
				showNotification();
				resumePlayback();


			}

		}

		// pausePlayback has already published STATE_PAUSED, so the second publish repeats that
		// state with the position unchanged.
		@Override
		public void onPause() {
			if (mediaPlayer.isPlaying()) {
				pausePlayback();
				updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
			}
		}

		@Override
		public void onStop() {
			stopPlayback();
		}

		@Override
		public void onSkipToNext() {
			// Skip to next item
			playNext();
		}

		@Override
		public void onSkipToPrevious() {
			playPrevious();
		}

		@Override
		public void onSeekTo(long pos) {
			seekTo((int) pos);
		}

		@Override
		public void onCommand(String action, Bundle extras, ResultReceiver cb) {
		}

		// Acts only on the first key-down (repeat count 0), so a held key or the key-up does not
		// trigger the action twice. The event is then always passed on to the base handler.
		@Override
		public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
			if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
				KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

				if (event == null) {
					return super.onMediaButtonEvent(mediaButtonEvent);
				}
				int keycode = event.getKeyCode();
				int action = event.getAction();
				long eventTime = event.getEventTime();

				if (event.getRepeatCount() == 0 && action == KeyEvent.ACTION_DOWN) {
					switch (keycode) {
						case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
							if (isPlaying()) {
								pausePlayback();
							} else {
								resumePlayback();
							}
							break;
						case KeyEvent.KEYCODE_MEDIA_PLAY:
							resumePlayback();
							break;
						case KeyEvent.KEYCODE_MEDIA_PAUSE:
							pausePlayback();
							break;
						case KeyEvent.KEYCODE_MEDIA_NEXT:
							playNext();
							break;
						case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
							playPrevious();
							break;
						case KeyEvent.KEYCODE_MEDIA_STOP:
							stopPlayback();
							break;
						default:
							break;
					}
				}
			}
			return super.onMediaButtonEvent(mediaButtonEvent);
		}
	};
	/**
	 * LocalBinder
	 *
	 * Binder returned to clients that bind to this service.
	 */
	public class LocalBinder extends Binder {
		/**
		 * Returns the running service, so bound screens call its public methods in the same
		 * process.
		 */
		public PlayMusicService getService() {
			return PlayMusicService.this;
		}
	}

	/**
	 * Pauses when audio output is about to become noisy, for example when headphones are
	 * unplugged. It does not set resumeAfterFocusLoss, so a later focus gain does not resume
	 * playback.
	 */
	public BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				pausePlayback();
			}
		}
	};

	/**
	 * Media-button intents delivered here pass through the session controller to
	 * sessionCallback.onMediaButtonEvent. START_STICKY lets the system recreate the service with a
	 * null intent, and the null check covers that case.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MediaSessionCompat mediaSession = this.mediaSession;
		// Forward media button presses to the session's controller
		if (mediaSession != null && intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
				&& intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
			KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			mediaSession.getController().dispatchMediaButtonEvent(keyEvent);
		}
		return START_STICKY;
	}

	/**
	 * Releases focus, the receiver and the session, stores true under "wasEqualizerException" in
	 * the "PlayMusic" preferences, and broadcasts the close of the audio-effect control session.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.abandonAudioFocus(this);
		unregisterReceiver(noisyReceiver);
		mediaSession.release();
		SharedPreferences preferences;
		preferences = getSharedPreferences("PlayMusic", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("wasEqualizerException", true).apply();
		Intent intent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
		// getAudioSessionId reads the player, so this must run before mediaPlayer.release() at the
		// end of the method.
		intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
		intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
		sendBroadcast(intent);

		stopPlayback();
		notificationHelper.stopNotification();
		mediaPlayer.release();
	}

	/**
	 * Only this app's own package gets a root, named after app_name; any other caller gets null,
	 * which refuses the browser connection.
	 */
	@Override
	public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
		if (TextUtils.equals(clientPackageName, getPackageName())) {
			return new BrowserRoot(getString(R.string.app_name), null);
		}
		return null;

	}

	/**
	 * Returns null unless a queue is loaded, the index lies inside it and a song is set.
	 */
	public Song getCurrentSong() {

		if (songs != null && currentIndex < songs.size() && currentSong != null) {
			return currentSong;
		}
		return null;


	}

}
