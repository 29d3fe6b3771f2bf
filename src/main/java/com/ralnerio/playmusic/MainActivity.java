/*
 * Runs the app's main screen: a tabbed pager of four list fragments plus a mini player card with
 * title, artist, artwork, play/pause, next and a seek bar, all driven by a bound PlayMusicService.
 * Player data reaches the screen three ways: MediaControllerCompat callbacks from the service's
 * session, a "playServiceMusic" broadcast handled by PlaybackReceiver, and LiveData fields on
 * EqualizerViewModel (currentSong, playRequested, songCount). updateUi pulls duration and position
 * from the service and redraws the card, while ProgressThread polls the position every 500 ms to
 * move the seek bar. Lifecycle order matters: onStart binds and registers the receiver,
 * onServiceConnected attaches the media controller, onStop detaches both listeners, and onDestroy
 * unbinds and stops the polling thread.
 */
package com.ralnerio.playmusic;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import ui.album.AlbumListFragment;
import ui.artist.ArtistListFragment;
import app.controls.PlayerDetailFragment;
import app.data.Song;
import ui.playlist.PlaylistFragment;
import data.room.PlaybackQueue;
import app.search.SongListFragment;
import app.ui2.EqualizerViewModel;
import app.ui2.PlaylistPagerAdapter;
import app.ui2.SharedSongsViewModel;
import app.ui2.ViewModelFactory;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.ralnerio.playmusic.services.PlayMusicService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;

import app.target.Target;

/**
 * Implements the seek bar listener itself, so a user drag is turned into a service seek only when
 * the finger is lifted (onStopTrackingTouch); the other two callbacks are empty.
 */
public class MainActivity extends AppCompatActivity
        implements SeekBar.OnSeekBarChangeListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set to true in onServiceConnected and to false on disconnect and in onDestroy; the button,
     * seek bar and play-request handlers check it before touching playMusicService.
     */
    public boolean isBound = false;
    /**
     * Stays null until the first onStart and is never reset, so binding and starting the service
     * happen once per activity instance rather than on every start.
     */
    public Intent serviceIntent = null;
    public RelativeLayout songLayout;
    public AppCompatSeekBar seekBar;
    public ImageButton playPauseButton, nextButton;
    /**
     * Mirror of the service's play state, used to pick the play/pause icon; saved in
     * onSaveInstanceState and restored in onCreate so a recreated screen shows the right icon
     * before the service reconnects.
     */
    public boolean isPlaying;
    public ShapeableImageView songPhoto;
    public TextView songTitleView, singerTitleView;
    public PlayMusicService playMusicService;
    /**
     * Last value seen from musicViewModel.playRequested; kept across recreation through the
     * saved-instance bundle.
     */
    public boolean playNow;
    public EqualizerViewModel musicViewModel;
    /**
     * At most one polling thread is meant to be referenced here: updateUi starts one only when
     * this is null, and the receiver interrupts the old one before replacing it.
     */
    public Thread progressThread = null;
    /**
     * Both values are in milliseconds as reported by the service or the metadata duration;
     * currentPosition is written by the UI thread and by ProgressThread.
     */
    public int playerDuration, currentPosition;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    /**
     * The song currently drawn as highlighted in the lists; kept separately from the view model
     * value so the previous song's flag can be cleared on change.
     */
    public Song currentSong = null;
    public CardView cardView;
    /**
     * PlaybackQueue singleton, fetched lazily on the first play request and then reused.
     */
    public PlaybackQueue playlist;
    public PlaybackReceiver playbackReceiver;

    /**
     * Registered on the activity's media controller in registerMediaController and unregistered in
     * onStop, so session updates only reach the UI between those calls.
     */
    public final MediaControllerCompat.Callback mediaControllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadataCompat) {
                    // A null metadata object leaves the card, duration and text exactly as they
                    // were.
                    if (metadataCompat != null) {
                        updateDescription(metadataCompat.getDescription());
                        updateDuration(metadataCompat);
                        updateUi();
                        Log.e("relative layout should", "show");
                    } else Log.e("metadata is ", " null on metadata changed");

                }

                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
                    updatePlaybackState(playbackStateCompat);
                }

            };

    /**
     * Converts the session's long duration to int and uses it as the seek bar range; for example
     * 215000 ms metadata gives playerDuration 215000 and seekBar max 215000. A missing duration
     * key reads as 0.
     */
    public final void updateDuration(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }
        playerDuration = (int)
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        if (seekBar != null) {
            seekBar.setMax(playerDuration);
        }
    }

    /**
     * A null description hides both the card and the song layout; a non-null one shows them, sets
     * the text, starts the scroll animation and picks artwork.
     */
    public final void updateDescription(MediaDescriptionCompat description) {
        if (description == null) {
            Log.e("description is ", "null");
            songLayout.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            return;
        }

        cardView.setVisibility(View.VISIBLE);
        songLayout.setVisibility(View.VISIBLE);
        // Clips the layout's children to its background outline so content does not draw past
        // rounded corners.
        songLayout.setClipToOutline(true);
        Log.e("relative layout", " visible");
        songTitleView.setText(description.getTitle());
        if (description.getSubtitle() != null)
            singerTitleView.setText(description.getSubtitle());

        // The layout was made visible just above, so every non-null description restarts the
        // scroll: both text views share one animation moving from +100 px to -400 px over 8 s,
        // reversing forever.
        if (songLayout.getVisibility() != View.GONE) {
            TranslateAnimation animation = new TranslateAnimation(100.0f, -400.0f, 0.0f, 0.0f);
            animation.setDuration(8000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            // fillAfter keeps the last translated position applied instead of snapping back when
            // an animation cycle ends.
            animation.setFillAfter(true);
            songTitleView.startAnimation(animation);
            singerTitleView.startAnimation(animation);
        }
        // Artwork order: the icon bitmap wins, then the icon URI loaded as a string, and the note
        // icon is the last resort.
        if (description.getIconBitmap() != null) {
            songPhoto.setImageBitmap(description.getIconBitmap());
        } else {
            if (description.getIconUri() != null) {
                loadAlbumArt(description.getIconUri().toString());
            } else {
                songPhoto.setImageResource(R.drawable.ic_baseline_music_note_24);

            }
        }
    }

    /**
     * Only PLAYING and PAUSED change the icon and isPlaying; states such as buffering or stopped
     * fall through the switch and leave both untouched.
     */
    public final void updatePlaybackState(PlaybackStateCompat state) {

        if (state == null) {
            return;
        }
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                isPlaying = true;

                playPauseButton
                        .setImageResource(R.drawable.ic_baseline_pause_24);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                isPlaying = false;
                playPauseButton
                        .setImageResource(R.drawable.ic_baseline_play_arrow_24);
                break;
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service handing back its LocalBinder, which is only possible
            // because the binding is in-process.
            PlayMusicService.LocalBinder binder = (PlayMusicService.LocalBinder) service;
            Log.e("Play Music Service", "onService connected");
            playMusicService = binder.getService();
            isBound = true;
            if (playMusicService != null) {
                try {
                    // A RemoteException from attaching the controller is swallowed, leaving the
                    // screen without session callbacks until the next onResume tries again.
                    registerMediaController(playMusicService.getSessionToken());
                } catch (RemoteException ignored) {

                }
            }
            // Publishing connection state and the playing song through the view model lets the
            // currentSong observer in onCreate redraw the card and move the highlight.
            if (musicViewModel != null) {
                musicViewModel.serviceConnected.setValue(true);
                if (playMusicService.getCurrentSong() != null) {
                    musicViewModel.currentSong.setValue(playMusicService.getCurrentSong());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("Play Music Service", "onServiceDisconnected");
            // Android calls this only when the service connection is lost unexpectedly, not on
            // unbindService, which is why onDestroy clears the same flags itself.
            musicViewModel.serviceConnected.setValue(false);
            isBound = false;
        }
    };

    /**
     * Inner (non-static) class so it can write the activity's fields and views directly; an
     * instance is created and registered in onStart and removed in onStop.
     */
    public class PlaybackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "playServiceMusic":
                    // The duration extra falls back to 1000 when absent; the new ProgressThread
                    // snapshots this value as its loop limit.
                    playerDuration = intent.getIntExtra("playerDuration", 1000);
                    // Reads the song straight from the bound service, so this branch expects
                    // playMusicService to be set when the broadcast arrives.
                    musicViewModel.currentSong.setValue(playMusicService.getCurrentSong());
                    // The previous song's thread ends before the new one starts.
                    if (progressThread != null) progressThread.interrupt();
                    progressThread = new ProgressThread();
                    progressThread.start();
                    updateUi();
                    break;
                case "changeIconToPlay":
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    break;
                case "changeIconToPause":
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    break;
                case "next":
                    break;
                case "previous":
                    break;
            }
        }
    }

    /**
     * Wires views, view models, tabs and click handlers, and on a fresh launch checks storage
     * permission and schedules a library scan; on recreation it only restores the saved playback
     * fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts the ads SDK with an empty completion callback; nothing here waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });


        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        songLayout = findViewById(R.id.relative_layout);
        seekBar = findViewById(R.id.seek_bar);
        songPhoto = findViewById(R.id.song_photo);
        playPauseButton = findViewById(R.id.btn_play_pause);
        nextButton = findViewById(R.id.btn_next);
        songTitleView = findViewById(R.id.song_title_tv);
        singerTitleView = findViewById(R.id.singer_title_tv);
        cardView = findViewById(R.id.card_view);

        setSupportActionBar(toolbar);

        getSupportActionBar();

        // fetch the view models from this activity's store, creating them when missing
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = EqualizerViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Uses the same key prefix that AndroidX ViewModelProvider uses for its default key, so
        // this lookup and a ViewModelProvider.get of the same class share one instance in this
        // activity's store.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = viewModelStore.mMap.get(key);
        // A new instance is made only when the store holds nothing of this type under the key.
        // Whatever it displaces gets its clear() call before being dropped.
        if (!EqualizerViewModel.class.isInstance(viewModel)) {
            // The keyed create is used when the factory supports it, otherwise the plain create;
            // the (Object) casts let the instanceof test compile against the factory's static
            // type.
            viewModel = (Object) factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) (Object) factory).create(key, EqualizerViewModel.class)
                    : factory.create(EqualizerViewModel.class);
            ViewModel previousViewModel = viewModelStore.mMap.put(key, viewModel);
            if (previousViewModel != null) {
                previousViewModel.clear();
            }
        }
        musicViewModel = (EqualizerViewModel) viewModel;

        // Repeats the same store lookup for SharedSongsViewModel, but with the app's
        // ViewModelFactory and a direct constructor call as the fallback.
        ViewModelFactory viewModelFactory = new ViewModelFactory();
        ViewModelStore sharedViewModelStore = getViewModelStore();
        String sharedCanonicalName = SharedSongsViewModel.class.getCanonicalName();
        if (sharedCanonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String sharedKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + sharedCanonicalName;
        ViewModel sharedViewModel = sharedViewModelStore.mMap.get(sharedKey);
        if (!SharedSongsViewModel.class.isInstance(sharedViewModel)) {
            sharedViewModel = (Object) viewModelFactory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) (Object) viewModelFactory).create(sharedKey, SharedSongsViewModel.class)
                    : new SharedSongsViewModel();
            ViewModel previousSharedViewModel = sharedViewModelStore.mMap.put(sharedKey, sharedViewModel);
            if (previousSharedViewModel != null) {
                previousSharedViewModel.clear();
            }
        }
        SharedSongsViewModel sharedSongsViewModel = (SharedSongsViewModel) sharedViewModel;
        // A null bundle means a fresh launch: only then is permission checked and a scan
        // considered; a recreated activity instead restores the four fields saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            boolean hasPermission = false;
            // Runtime permissions exist from API 23; below that the manifest grant is enough.
            if (Build.VERSION.SDK_INT >= 23) {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    Log.v("TAG", "Permission is revoked");
                    // Request code 0 is the one matched in onRequestPermissionsResult, which
                    // starts the scan if the user grants access.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                } else {
                    Log.v("Tag", "Permission is granted");
                    hasPermission = true;
                }
            } else { //permission is automatically granted on sdk<23 upon installation
                Log.v("TAG", "Permission is granted");
                hasPermission = true;
            }

            if (hasPermission) {
                // A nonzero count LiveData already held by the view model is kept; a missing,
                // empty or zero one is replaced with a fresh query from the repository.
                if (musicViewModel.songCount == null || musicViewModel.songCount.getValue() == null
                        || musicViewModel.songCount.getValue() == 0) {
                    musicViewModel.songCount = musicViewModel.repository.getSongCount();
                }
                // scan the device while the library is still empty
                musicViewModel.songCount.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer count) {
                        // Only an explicit count of 0 triggers the three refreshes; a null value
                        // is ignored, so a library with songs is not rescanned on every launch.
                        if (count != null && count == 0) {
                            musicViewModel.refreshAlbums(MainActivity.this);
                            musicViewModel.refreshArtists(MainActivity.this);
                            musicViewModel.refreshSongs(MainActivity.this);
                        }
                    }
                });
            }
        } else { //get the saved instance
            // Each key falls back to false or 0 when absent from the bundle.
            isPlaying = savedInstanceState.getBoolean("isPlaying", false);
            playerDuration = savedInstanceState.getInt("playerDuration", 0);
            currentPosition = savedInstanceState.getInt("currentPosition", 0);
            playNow = savedInstanceState.getBoolean("playNow", false);
        }

        // The four tab fragments are handed to the pager adapter in this order: songs, artists,
        // albums, playlists.
        fragments = new ArrayList<>();

        final SongListFragment songListFragment = new SongListFragment();
        ArtistListFragment artistListFragment = new ArtistListFragment();
        AlbumListFragment albumListFragment = new AlbumListFragment();
        PlaylistFragment playlistFragment = new PlaylistFragment();

        fragments.add(songListFragment);
        fragments.add(artistListFragment);
        fragments.add(albumListFragment);
        fragments.add(playlistFragment);

        PlaylistPagerAdapter adapter = new PlaylistPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page and keeps tab selection and swipes in sync.
        tabLayout.setupWithViewPager(viewPager);

        // Restored isPlaying sets the icon immediately, before any service or session update
        // arrives.
        if (isPlaying) {
            playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);

        } else {
            playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        }

        // Decides by asking the service, not the cached isPlaying field, then re-reads the service
        // state after toggling; taps while unbound do nothing.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isBound) {
                    if (playMusicService.isPlaying()) {
                        playMusicService.pausePlayback();
                        isPlaying = playMusicService.isPlaying();
                        playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);

                    } else {
                        playMusicService.resumePlayback();
                        isPlaying = playMusicService.isPlaying();
                        playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);

                    }
                }
            }
        });

        // Skips to the next track through the service; ignored while unbound.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBound) {
                    playMusicService.playNext();
                }
            }
        });

        // Runs whenever the view model's song changes, including the value pushed from
        // onServiceConnected and onResume.
        musicViewModel.currentSong.observe(this, new Observer<Song>() {
            @Override
            public void onChanged(Song song) {
                if (song != null) {
                    Log.e("hi", "there");
                    updateUi();
                    // Only one song is highlighted: the previous one is cleared before the new
                    // one is marked.
                    if (currentSong != null) {
                        currentSong.highlighted = false;
                    }
                    currentSong = song;
                    currentSong.highlighted = true;
                    // The cover is requested only when the song has none yet and has an album art
                    // path. The liveness check
                    // keeps Glide from starting a load for a destroyed or finishing activity.
                    if (currentSong.thumbnail == null && song.albumArtPath != null) {
                        // The cover request targets ArtworkTarget with SongCoverListener attached
                        // to the song; both are only built for a song lacking a thumbnail.
                        if (isContextAlive(MainActivity.this)) {
                            RequestBuilder<Bitmap> requestBuilder = Glide.with(MainActivity.this)
                                    .asBitmap()
                                    .load(Uri.parse(song.albumArtPath))
                                    .listener(new SongCoverListener(this, song));
                            requestBuilder.into(new ArtworkTarget(this));
                        }
                    }
                }
            }

        });

        // Reacts to a play request set elsewhere through the view model by locating the current
        // song in the playback queue and starting it on the service.
        musicViewModel.playRequested.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean requested) {
                playNow = requested;
                Log.e("playNow is ", "" + playNow);
                // All four conditions must hold; otherwise nothing is played for this change and
                // playRequested keeps its value.
                if (isBound && playMusicService != null && playNow && currentSong != null) {
                    if (musicViewModel.playRequested != null && musicViewModel.playRequested.getValue() != null
                            && musicViewModel.playRequested.getValue()) {
                        if (playlist == null) {
                            playlist = PlaybackQueue.getInstance(MainActivity.this);
                        }
                        // Linear search by songId that stops at the first match; for queue ids [7,
                        // 12, 12] and current id 12 the index is 1, and an id not in the queue
                        // leaves -1.
                        int index = -1;
                        ArrayList<Song> songs = playlist.songs;
                        // The service is given the queue's list before playSong so the index
                        // refers to that same list.
                        playMusicService.songs = songs;
                        for (int i = 0; i < songs.size(); i++) {
                            if (songs.get(i).songId == currentSong.songId) {
                                index = i;
                                break;
                            }
                        }
                        // postValue(false) is called only after the song was found and started. If its id
                        // is not in the queue, the flag stays set and nothing plays.
                        if (index != -1) {
                            playMusicService.playSong(currentSong, index);
                            // A locally built PLAYING state (position 0, speed 1) flips the icon
                            // to pause right away instead of waiting for the session callback.
                            updatePlaybackState(new PlaybackStateCompat(
                                    PlaybackStateCompat.STATE_PLAYING,
                                    0, 0, 1, 0, 0, null, SystemClock.elapsedRealtime(), new ArrayList<PlaybackStateCompat.CustomAction>(),
                                    -1, null));
                            // postValue delivers false later on the main thread; this observer
                            // then runs again with playNow false and skips the play branch.
                            musicViewModel.playRequested.postValue(false);
                        }
                    }
                }
                if (currentSong == null) {
                    Log.e("currentSong is null", " null");
                }
            }
        });

        // Tapping the mini player opens PlayerDetailFragment in main_activity_container; adding to
        // the back stack lets Back return to the tabs.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerDetailFragment playerDetailFragment = new PlayerDetailFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The transaction is a BackStackRecord built directly on the support fragment
                // manager rather than obtained from beginTransaction.
                FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.main_activity_container, playerDetailFragment);
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Refreshes the play/pause icon, card text, artwork and seek bar from the service and the view
     * model, and makes sure a progress thread is running.
     */
    public final void updateUi() {

        if (playMusicService != null) {
            // When the service reference exists, its duration and position overwrite the cached
            // fields before the seek bar is drawn from them.
            playerDuration = playMusicService.getDuration();
            currentPosition = playMusicService.getCurrentPosition();
            if (playMusicService.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
            } else playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        }

        // The card is drawn only when the view model holds a song; with no song the card keeps its
        // previous state.
        if (musicViewModel.currentSong != null && musicViewModel.currentSong.getValue() != null) {
            cardView.setVisibility(View.VISIBLE);
            songLayout.setVisibility(View.VISIBLE);
            songLayout.setClipToOutline(true);
            Song song = musicViewModel.currentSong.getValue();
            songTitleView.setText(song.title);
            singerTitleView.setText(song.artist);
            if (song.albumArtPath != null)
                loadAlbumArt(song.albumArtPath);
            // Max is set before progress so the position is not clamped by an old range; with max
            // 1000 left over, a progress of 150000 would show as 1000.
            seekBar.setMax(playerDuration);
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setProgress(currentPosition);
        }

        // The receiver also replaces this field with a fresh thread on each "playServiceMusic"
        // broadcast, interrupting the old one.
        if (progressThread == null) {
            seekBar.setOnSeekBarChangeListener(this);
            progressThread = new ProgressThread();
            progressThread.start();
        }
    }

    /**
     * Null counts as dead; an Activity is alive only if neither destroyed nor finishing; any other
     * Context is treated as alive.
     */
    public final boolean isContextAlive(Context context) {

        if (context == null)
            return false;
        if (context instanceof Activity) {

            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }

        return true;

    }

    /**
     * Polls the service position twice a second and posts it to the seek bar until the snapshotted
     * duration is reached or the thread is interrupted.
     */
    public class ProgressThread extends Thread {

        @Override
        public void run() {

            // The limit is fixed at start; with the receiver's default of 1000, polling ends as
            // soon as the reported position reaches 1000 ms.
            int songLength = playerDuration;
            currentPosition = 0;
            while (currentPosition < songLength) {
                try {

                    // An interrupt (a new song or onDestroy) ends the thread.
                    Thread.sleep(500);

                    // Read on this background thread; the same field is also written on the UI
                    // thread by updateUi, onResume and seek handling.
                    if (playMusicService != null) {
                        currentPosition = playMusicService.getCurrentPosition();
                    }
                    // Views may only be changed on the main thread, so the progress update is
                    // posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            seekBar.setProgress(currentPosition);
                        }
                    });
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Binding on the first start only, because serviceIntent is kept after onStop; the binding
     * therefore lasts until onDestroy unbinds it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, PlayMusicService.class);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            // Starting the service as well as binding it keeps it running as a started service
            // after this activity unbinds.
            startService(serviceIntent);
        }

        // A fresh receiver is made on each start and paired with the unregister in onStop.
        playbackReceiver = new PlaybackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("playServiceMusic");
        registerReceiver(playbackReceiver, filter);
    }

    /**
     * When bound, syncs play state, position and duration from the service, then either redraws or
     * pushes the service's song into the view model so its observer redraws; it also reattaches
     * the media controller callback removed in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isBound) {
            Log.e("mbound true", " in onResume");
            isPlaying = playMusicService.isPlaying();
            currentPosition = playMusicService.getCurrentPosition();
            playerDuration = playMusicService.getDuration();
            // Equal song ids mean the view model is current and only a redraw is needed; a
            // different id is corrected by setting the service's song, which fires the currentSong
            // observer.
            if (playMusicService != null && playMusicService.getCurrentSong() != null) {
                if (musicViewModel != null)
                    if (musicViewModel.currentSong != null && musicViewModel.currentSong.getValue() != null
                            && musicViewModel.currentSong.getValue().songId ==
                            playMusicService.getCurrentSong().songId) {
                        updateUi();
                    } else {
                        musicViewModel.currentSong.setValue(playMusicService.getCurrentSong());
                    }
                else updateUi();
            } else updateUi();
        }
        else { // !isbound
            // While unbound, the card is updated later through an observer that redraws and
            // records the song once one is set.
            if (musicViewModel != null) {
                musicViewModel.currentSong.observe(this, new Observer<Song>() {
                    @Override
                    public void onChanged(Song song) {
                        if (song != null) {
                            updateUi();
                            currentSong = song;
                        }
                    }
                });
            }
        }
        // Reattaching on every resume restores session callbacks after onStop unregistered them.
        if (playMusicService != null) {
            try {
                registerMediaController(playMusicService.getSessionToken());
            } catch (RemoteException r) {

            }
        } else {
            Log.e("music service", " null");
        }
    }

    /**
     * Reuses the controller already attached to the activity, building one from the token only
     * when none exists, then registers the callback; with no metadata yet it returns early, so the
     * initial state and description wait for the first callback.
     */
    public final void registerMediaController(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(MainActivity.this);
        if (mediaController == null)
            mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(MainActivity.this, mediaController);
        mediaController.registerCallback(mediaControllerCallback);
        Log.e("mController callback", " has been registered");
        if (mediaController.getMetadata() == null) {
            Log.e("metadata is ", "null");
            return;
        }
        // Applies playback state first, then description and duration, so the icon, text, artwork
        // and seek range match the session at attach time.
        updatePlaybackState(mediaController.getPlaybackState());
        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            updateDescription(metadata.getDescription());
            updateDuration(metadata);
        }

    }

    /**
     * Loads the cover into songPhoto with Glide and, once the bitmap arrives, derives card and
     * text colors from its Palette; a null URL or a dead activity skips the load.
     */
    public final void loadAlbumArt(final String albumArtUrl) {
        if (albumArtUrl != null) {
            if (isContextAlive(this)) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                        .asBitmap()
                        .load(Uri.parse(albumArtUrl))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(@Nullable Bitmap resource, Object model,
                                             Target<Bitmap> target, DataSource dataSource,
                                             boolean isFirstResource) {
                                // The palette is generated synchronously inside the Glide callback
                                // from the decoded bitmap.
                                if (resource != null) {
                                    Palette palette =
                                            new Palette.Builder(resource).generate();
                                    Palette.Swatch
                                            muted = palette.getMutedSwatch(),
                                            vibrant = palette.getVibrantSwatch(),
                                            darkVibrant = palette.getDarkVibrantSwatch(),
                                            darkMuted = palette.getDarkMutedSwatch(),
                                            lightMuted = palette.getLightMutedSwatch(),
                                            lightVibrant = palette.getLightVibrantSwatch();
                                    // Background colors follow night mode. In day mode only the
                                    // dark vibrant swatch is used. At night the dark muted swatch is
                                    // applied first and a vibrant swatch overrides it when usable.
                                    int nightModeFlags = getResources().getConfiguration().uiMode &
                                            Configuration.UI_MODE_NIGHT_MASK;
                                    switch (nightModeFlags) {
                                        case Configuration.UI_MODE_NIGHT_NO:
                                            if (darkVibrant != null && darkVibrant.getRgb() != -1) {
                                                songLayout.setBackgroundColor(darkVibrant.getRgb());
                                                cardView.setCardBackgroundColor(darkVibrant.getRgb());
                                                songTitleView.setTextColor(darkVibrant.getTitleTextColor());
                                                singerTitleView.setTextColor(darkVibrant.getTitleTextColor());
                                            }
                                            break;
                                        case Configuration.UI_MODE_NIGHT_YES:
                                            if (darkMuted != null) {
                                                songLayout.setBackgroundColor(darkMuted.getRgb());
                                                cardView.setCardBackgroundColor(darkMuted.getRgb());
                                            }
                                            if (vibrant != null && vibrant.getRgb() != -1) {
                                                songLayout.setBackgroundColor(vibrant.getRgb());
                                                cardView.setCardBackgroundColor(vibrant.getRgb());
                                                songTitleView.setTextColor(Color.WHITE);
                                                singerTitleView.setTextColor(Color.WHITE);
                                            }
                                            break;
                                    }
                                }
                                // Returning false lets Glide go on to put the bitmap into
                                // songPhoto itself.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                             Target<Bitmap> target,
                                             boolean isFirstResource) {
                                // Returning false lets Glide show the error drawable set below.
                                return false;
                            }
                        })
                        .error(R.drawable.ic_baseline_music_note_24);
                requestBuilder.into(songPhoto);
            }
        }

    }

    /**
     * Undoes what onStart and onResume set up: the broadcast receiver and the session callback, so
     * no UI updates arrive while hidden; the service binding stays.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(playbackReceiver);
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(MainActivity.this);
        if (mediaController != null)
            mediaController.unregisterCallback(mediaControllerCallback);
    }

    /**
     * Inflates the search menu and ties its SearchView to this activity's searchable
     * configuration.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = null;

        if (searchItem != null) {
            searchView =
                    (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }


        // Returning true makes the menu show.
        return true;
    }

    /**
     * Seeks only when the drag ends, to the bar's final progress, and then re-reads the position
     * so currentPosition matches the service.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (isBound && playMusicService != null) {
            playMusicService.seekTo(seekBar.getProgress());
            currentPosition = playMusicService.getCurrentPosition();
            Log.e("successfully", " seekTo");
        } else {
            Log.e("mBound is false", "on stop track touch");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Stores exactly the four fields that onCreate reads back from the bundle on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("isPlaying", isPlaying);
        outState.putInt("playerDuration", playerDuration);
        outState.putInt("currentPosition", currentPosition);
        outState.putBoolean("playNow", playNow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.scan_songs) {
            // The songCount observer rescans once the count reaches zero. That observer exists only
            // if access was granted at first launch; otherwise the scan is started here.
            musicViewModel.repository.deleteAllContent();
            // hasActiveObservers is true only while the songCount observer from onCreate exists
            // and this activity is started.
            if (!musicViewModel.songCount.hasActiveObservers()) {
                musicViewModel.refreshAlbums(this);
                musicViewModel.refreshArtists(this);
                musicViewModel.refreshSongs(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unbinds and stops polling; the view model is marked disconnected here because a normal
     * unbind does not invoke onServiceDisconnected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        isBound = false;
        if (progressThread != null)
            progressThread.interrupt();
        if (musicViewModel != null)
            musicViewModel.serviceConnected.setValue(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 0 is the storage request from onCreate; in that path no songCount observer was
        // registered, so a grant starts the three refreshes directly.
        switch (requestCode) {
            case 0:

                // An empty result array means the request was interrupted and is handled like a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.v("TAG", "Permission: "
                            + permissions[0] + "was " + grantResults[0]);
                    Toast.makeText(MainActivity.this,
                            "Storage permission granted", Toast.LENGTH_SHORT).show();

                    musicViewModel.refreshAlbums(this);
                    musicViewModel.refreshArtists(this);
                    musicViewModel.refreshSongs(this);

                } else {
                    Toast.makeText(MainActivity.this, "Please grant Storage permission",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
