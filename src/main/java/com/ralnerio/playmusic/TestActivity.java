/*
 * Hosts a four-tab ViewPager of song, artist, album and playlist lists above a mini player bar,
 * and keeps that bar in step with PlayMusicService. onStart binds and starts the service once;
 * onServiceConnected then sets isBound, attaches to the service's media session and pushes the
 * service's current song into EqualizerViewModel. The bar is refreshed from three sources:
 * LiveData observers on the view model, a BroadcastReceiver for the service's action strings, and
 * a MediaControllerCompat callback. A ProgressThread polls the service position to move the seek
 * bar. isBound, playMusicService, currentSong, playerDuration and currentPosition are shared by
 * all of these paths, and every service call from the UI checks isBound or a null service first.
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
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import app.ui2.EqualizerViewModel;
import app.ui2.PlaylistPagerAdapter;
import app.ui2.SharedSongsViewModel;
import app.ui2.ViewModelFactory;
import app.search.SongListFragment;
import app.controls.PlayerDetailFragment;
import app.data.Song;
import ui.artist.ArtistListFragment;
import ui.album.AlbumListFragment;
import ui.playlist.PlaylistFragment;
import data.room.PlaybackQueue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import app.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.ralnerio.playmusic.services.PlayMusicService;

import java.util.ArrayList;

/**
 * Implements the seek bar listener so that releasing the thumb seeks the bound service; only
 * onStopTrackingTouch acts.
 */
public class TestActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public static final int INITIAL_VALUE = 0;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ShapeableImageView songPhoto;
    public TextView songTitle;
    public TextView singerTitle;
    public ArrayList<Fragment> fragments;
    public PlaybackQueue playQueue;
    public AppCompatSeekBar seekBar;
    public ImageButton playPauseButton;
    public ImageButton nextButton;
    public RelativeLayout playerBar;
    public EqualizerViewModel playerViewModel;
    /**
     * Mirrors whether the service is playing. It is saved and restored across recreation, and it
     * picks the play/pause icon in onCreate before the service is bound.
     */
    public boolean isPlaying;
    public boolean playNow;
    /**
     * Duration in the same unit as the service's getDuration. It is used directly as the seek bar
     * maximum, and ProgressThread loops until the position reaches it.
     */
    public int playerDuration;
    /**
     * Last polled playback position, in the same unit as playerDuration. ProgressThread writes it
     * on its background thread and the UI thread reads it.
     */
    public int currentPosition;
    public PlayMusicService playMusicService;
    /**
     * True from onServiceConnected until onServiceDisconnected or onDestroy. Button handlers and
     * the seek handler do nothing while it is false.
     */
    public boolean isBound = false;
    /**
     * Stays non-null after the first onStart, so later stop/start cycles do not bind or start the
     * service again; the binding ends only in onDestroy.
     */
    public Intent serviceIntent = null;
    /**
     * Replaced on each "playServiceMusic" broadcast after the old thread is interrupted.
     * updateControls starts one only while it is null.
     */
    public Thread progressThread = null;
    /**
     * Song last delivered by the currentSong observer. Its highlighted flag is cleared when the
     * next song arrives, so only the newest song stays highlighted.
     */
    public Song currentSong = null;
    /**
     * Created and registered in every onStart and unregistered in onStop, so broadcasts reach the
     * activity only while it is started.
     */
    public PlaybackReceiver musicReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        playerBar = findViewById(R.id.relative_layout);
        seekBar = findViewById(R.id.seek_bar);
        songPhoto = findViewById(R.id.song_photo);
        playPauseButton = findViewById(R.id.btn_play_pause);
        nextButton = findViewById(R.id.btn_next);
        songTitle = findViewById(R.id.song_title_tv);
        singerTitle = findViewById(R.id.singer_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar();
        // Activity-scoped view model from the application factory. It survives configuration
        // changes, so its LiveData still holds the current song after rotation.
        playerViewModel = new ViewModelProvider(TestActivity.this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(EqualizerViewModel.class);
        // Creating it here with ViewModelFactory makes an activity-scoped SharedSongsViewModel,
        // which later lookups with this activity as owner receive.
        SharedSongsViewModel sharedSongsViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(SharedSongsViewModel.class);
        // Permission checks and library refreshes run only on first creation. On recreation the
        // four saved fields are restored instead.
        if (savedInstanceState == null) {
            // Set to 1 when write permission is already held, or below API 23 where it is granted
            // at install. Otherwise it stays 0 and the refresh waits for
            // onRequestPermissionsResult.
            int permissionCheck = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.v("TAG","Permission is revoked");
                    // Request code 0 matches the only case handled in onRequestPermissionsResult,
                    // which runs the same three refreshes once permission is granted.
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                } else {
                    Log.v("Tag", "Permission is granted");
                    permissionCheck = 1;
                }
            }else {
                Log.v("TAG","Permission is granted");
                permissionCheck = 1;
            }
            if (permissionCheck == 1) {
                playerViewModel.refreshAlbums(this);
                playerViewModel.refreshArtists(this);
                playerViewModel.refreshSongs(this);
            }
        }else{
            // Keys and defaults match what onSaveInstanceState writes, so a missing key yields
            // false or 0.
            isPlaying = savedInstanceState.getBoolean("isPlaying",false);
            playerDuration = savedInstanceState.getInt("playerDuration",0);
            currentPosition = savedInstanceState.getInt("currentPosition",0);
            playNow = savedInstanceState.getBoolean("playNow",false);
        }
        fragments = new ArrayList<>();
        SongListFragment allSongsFragment = new SongListFragment();
        ArtistListFragment artistListFragment = new ArtistListFragment();
        AlbumListFragment albumListFragment = new AlbumListFragment();
        PlaylistFragment playlistFragment = new PlaylistFragment();
        fragments.add(allSongsFragment);
        fragments.add(artistListFragment);
        fragments.add(albumListFragment);
        fragments.add(playlistFragment);
        // Tab order follows the order the fragments were added to the list.
        PlaylistPagerAdapter playlistPagerAdapter = new PlaylistPagerAdapter(getSupportFragmentManager(),this,fragments);
        viewPager.setAdapter(playlistPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Icon from the restored flag only; updateControls and updatePlaybackState correct it once
        // the service or the session reports.
        if(isPlaying) playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
        else playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the service's own isPlaying to decide between pause and resume, then
                // re-reads it into the field. Clicks while unbound are ignored.
                if(isBound){
                    if(playMusicService.isPlaying()) {
                        playMusicService.pausePlayback();
                        isPlaying = playMusicService.isPlaying();
                        playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    }
                    else{
                        playMusicService.resumePlayback();
                        isPlaying = playMusicService.isPlaying();
                        playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    }
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks while unbound are ignored.
                if(isBound)
                playMusicService.playNext();
            }
        });
        // LiveData also delivers the latest value when the observer becomes active, so a song set
        // before recreation fills the bar again.
        playerViewModel.currentSong.observe(this, new Observer<Song>() {
            @Override
            public void onChanged(Song song) {
                if(song != null){
                    Log.e("hi","there");
                    updateControls();
                    // Clears the previous song's highlight before the new song takes it.
                    if(currentSong != null)currentSong.highlighted = false;
                    currentSong = song;
                    song.highlighted = true;
                    // An already loaded thumbnail is kept as is; album art is fetched only when it
                    // is null.
                    Bitmap art = song.thumbnail;
                    // The art load is skipped without an album art path, and for a destroyed or
                    // finishing activity, because Glide refuses to start a load for a destroyed activity.
                    if (art == null && song.albumArtPath != null && isActivityAlive(TestActivity.this)) {
                        Glide
                                .with(TestActivity.this)
                                .asBitmap()
                                .load(Uri.parse(song.albumArtPath))
                                .listener(new ArtworkRequestListener(this,song))
                                .into(new BitmapTarget(this));
                    }
                }
            }
        });
        // Plays the current song from the shared PlaybackQueue once the service is bound and a
        // play request is pending.
        playerViewModel.playRequested.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean playNow) {
                TestActivity.this.playNow = playNow;
                Log.e("playNow is ", ""+ TestActivity.this.playNow);
                if (isBound && playMusicService != null) {
                    if (TestActivity.this.playNow && currentSong != null) {
                        // Stays -1 when the song is not in the queue; then nothing plays and the
                        // request is not reset.
                        int position = -1;
                        if(playerViewModel.playRequested != null) {
                            // Reads the LiveData's current value again, so a false posted since
                            // this dispatch stops the play here.
                            if (playerViewModel.playRequested.getValue() != null&&playerViewModel.playRequested.getValue()) {
                                if (playQueue == null)
                                    playQueue = PlaybackQueue.getInstance(TestActivity.this);
                                // The service gets the queue's song list before playSong, so the
                                // position found below indexes that list. For example, queue [A,
                                // B, C] with current song B gives position 1.
                                playMusicService.songs = playQueue.songs;
                                for (int k = 0; k < playQueue.songs.size(); k++) {
                                    if (playQueue.songs.get(k).songId == currentSong.songId) {
                                        position = k;
                                        break;
                                    }
                                }
                                if (position != -1) {
                                    playMusicService.playSong(currentSong, position);
                                    // postValue is asynchronous; the observer later runs again
                                    // with false and skips this block, so a re-delivered value
                                    // cannot replay the song.
                                    playerViewModel.playRequested.postValue(false);

                                }

                            }
                        }
                    }
                }
                if(currentSong == null){
                    Log.e("currentSong is null"," null");
                }
            }
        });
        // Opens the player detail screen in main_activity_container. The back stack entry lets
        // Back return to the tabs.
        playerBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerDetailFragment playerDetailFragment = new PlayerDetailFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.main_activity_container, playerDetailFragment);
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Bridges binding to UI state. Connecting sets the flag, attaches the media session and seeds
     * the view model; disconnecting clears the flags.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service returning its LocalBinder, as a local bound service
            // does.
            PlayMusicService.LocalBinder binder = (PlayMusicService.LocalBinder) service;
            Log.e("Play Music Service","onService connected");
            playMusicService = binder.getService();
            isBound = true;
            if(playMusicService != null ){
                try {
                    // A RemoteException from attachSession is swallowed, so the flags and the view
                    // model are still set below.
                    attachSession(playMusicService.getSessionToken());
                }catch(RemoteException ignored){

                }
            }
            if(playerViewModel !=null){
                // serviceConnected is true only while bound. It is cleared on disconnect and in onDestroy.
                playerViewModel.serviceConnected.setValue(true);
                // Pushes a song the service is already playing into the view model, whose observer
                // then fills the bar.
                if(playMusicService.getCurrentSong() != null) {
                        playerViewModel
                                .currentSong
                                .setValue(playMusicService.getCurrentSong());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("Play Music Service","onServiceDisconnected");
            // Android calls this only when the connection is lost unexpectedly, not on
            // unbindService.
            playerViewModel.serviceConnected.setValue(false);
            isBound = false;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        if(serviceIntent == null){
            serviceIntent = new Intent(this, PlayMusicService.class);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            // Starting as well as binding keeps the service alive after onDestroy unbinds it.
            startService(serviceIntent);
        }
        // The filter lists five actions, but onReceive's switch handles three; the other two fall
        // through with no effect.
        musicReceiver = new PlaybackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("playServiceMusic");
        filter.addAction("changeIconToPause");
        filter.addAction("changeIconToPlay");
        filter.addAction("next");
        filter.addAction("previous");
        registerReceiver(musicReceiver,filter);


    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registration in onStart; leaving it registered would leak the receiver.
        unregisterReceiver(musicReceiver);
        MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(this);
        // Removes the callback that attachSession registers on the activity's controller.
        if(controllerCompat != null)controllerCompat.unregisterCallback(controllerCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService made in the first onStart.
        unbindService(serviceConnection);
        // An explicit unbindService does not trigger onServiceDisconnected, so the flag and
        // serviceConnected are cleared here by hand.
        isBound = false;
        // Interrupting ends ProgressThread through its InterruptedException handler.
        if(progressThread != null)progressThread.interrupt();
        if(playerViewModel != null)playerViewModel.serviceConnected.setValue(false);
    }



    /**
     * Registered without a handler, so onReceive runs on the main thread and may touch views
     * directly.
     */
    public class PlaybackReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case "playServiceMusic":
                    // Falls back to 1000 when the extra is missing. It must be set before the new
                    // ProgressThread starts, because the thread snapshots it at the start of run.
                    playerDuration = intent.getIntExtra("playerDuration",1000);
                    // Setting the view model song triggers the currentSong observer, which
                    // highlights the song and reloads art.
                    playerViewModel.currentSong.setValue(playMusicService.getCurrentSong());
                    // The previous song's thread ends before the new one starts.
                    if (progressThread != null) progressThread.interrupt();
                    progressThread = new ProgressThread();
                    progressThread.start();
                    updateControls();
                    break;
                case "changeIconToPause":
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    break;
                case "changeIconToPlay":
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    break;
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0, sent from onCreate, is handled.
        switch (requestCode) {
            case 0: {
                // grantResults can be empty when the request is interrupted, so length is checked
                // before index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("TAG","Permission: "+permissions[0]+ "was "+grantResults[0]);
                    //resume tasks needing this permission
                    Toast.makeText(this, "Storage permission granted",
                            Toast.LENGTH_SHORT).show();
                            playerViewModel.refreshAlbums(this);
                            playerViewModel.refreshArtists(this);
                            playerViewModel.refreshSongs(this);
                }
                else {
                    Toast.makeText(this, "Please grant Storage permission",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Wires the search action view to this activity's searchable configuration. A missing item or
     * action view leaves search unconfigured, and returning true still shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu,menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if(item != null)searchView = (SearchView) item.getActionView();
        if(searchView != null)searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        return true;
    }

    /**
     * Ignores every progress change, including those set by ProgressThread; seeking happens only
     * when the thumb is released.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the released thumb position and reads the position back, so the field matches
        // the service.
        if(isBound && playMusicService != null) {
            playMusicService.seekTo(seekBar.getProgress());
            currentPosition = playMusicService.getCurrentPosition();
            Log.e("successfully"," seekTo");
        }else{
            Log.e("mBound is false", "on stop track touch");
        }
    }

    /**
     * Polls the service position every 500 ms and posts it to the seek bar. It ends when the
     * position reaches the duration snapshot taken at start, or on interrupt.
     */
    public class ProgressThread extends Thread{
        @Override
        public void run() {
            // Snapshot taken once; later changes to playerDuration do not affect this thread's
            // loop. For example, with 180000 the loop stops once the service reports 180000 or
            // more.
            int duration = playerDuration;
            // Resets the shared position, so the bar restarts from zero until the first poll.
            currentPosition = 0;
            while(currentPosition < duration){
                try {
                    Thread.sleep(500);
                    if(playMusicService != null) {
                        currentPosition = playMusicService.getCurrentPosition();
                    }
                    // Views may only be changed on the main thread. The Runnable reads
                    // currentPosition when it runs, which may already be newer.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            seekBar.setProgress(currentPosition);
                        }
                    });
                } catch (InterruptedException e) {
                    // A new song or onDestroy interrupts the thread, which ends it.
                    return;
                }
            }
        }
    }

    /**
     * Fills the bar from session metadata. A null description hides the bar; a null subtitle keeps
     * the previous artist text; a missing icon falls back to the music-note drawable.
     */
    public final void updateDescription(MediaDescriptionCompat description){
        if(description == null){
            Log.e("description is ","null");
            playerBar.setVisibility(View.GONE);
            return;
        }
        playerBar.setVisibility(View.VISIBLE);
        Log.e("relative layout"," visible");

        songTitle.setText(description.getTitle());
        CharSequence subtitle = description.getSubtitle();
        if(subtitle!=null)singerTitle.setText(subtitle);
        Bitmap image = description.getIconBitmap();
        if(image != null){
            songPhoto.setImageBitmap(image);
        }else{
            songPhoto.setImageResource(R.drawable.ic_baseline_music_note_24);
        }
    }
    /**
     * Only PAUSED and PLAYING change the flag and icon; any other state, such as buffering or
     * stopped, leaves both as they are.
     */
    public final void updatePlaybackState(PlaybackStateCompat state){
        if(state == null){
            return;
        }
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PAUSED:
                isPlaying = false;
                playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                isPlaying = true;
                playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                break;
        }
    }
    public final void updateDuration(MediaMetadataCompat metadata){
        if(metadata == null){
            return;
        }
        // getLong returns 0 when the duration key is absent. The int cast wraps past 2147483647,
        // which is about 24.8 days in milliseconds.
        playerDuration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        if(seekBar != null)seekBar.setMax(playerDuration);
    }

    /**
     * Syncs duration, position and icon from the service, fills the bar from the view model's
     * song, tints it from the album art and makes sure a progress thread exists.
     */
    public final void updateControls(){
        if(playMusicService != null){
            playerDuration = playMusicService.getDuration();
            currentPosition = playMusicService.getCurrentPosition();
            if(playMusicService.isPlaying()){
                playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
            }else{
                playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
            }
        }
        // Without a song, the bar's visibility and text are left as they are.
        if(playerViewModel.currentSong != null && playerViewModel.currentSong.getValue() != null) {
            playerBar.setVisibility(View.VISIBLE);
            Song song = playerViewModel.currentSong.getValue();
            songTitle.setText(song.title);
            singerTitle.setText(song.artist);
            // Both listener methods return false, so Glide still puts the bitmap into songPhoto
            // and shows the error drawable on failure.
            if (song.albumArtPath != null && isActivityAlive(this)) {
                Glide
                        .with(this)
                        .asBitmap()
                        .load(Uri.parse(song.albumArtPath))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Bitmap resource,
                                    Object model,
                                    Target<Bitmap> target,
                                    DataSource dataSource,
                                    boolean isFirstResource) {
                                if (resource != null) {
                                    Palette palette = new Palette.Builder(resource).generate();
                                    palette.getMutedSwatch();
                                    Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                                    Palette.Swatch darkVibrantSwatch = palette.getDarkVibrantSwatch();
                                    Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
                                    palette.getLightMutedSwatch();
                                    palette.getLightVibrantSwatch();
                                    // Picks the colour scheme from the night-mode bits; an
                                    // undefined night mode matches no case and leaves the colours
                                    // unchanged.
                                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                        case Configuration.UI_MODE_NIGHT_NO:
                                            // In day mode, the dark vibrant swatch colours the bar
                                            // and supplies its own title text colour; a swatch
                                            // whose rgb is -1 is skipped.
                                            if (darkVibrantSwatch != null
                                                    && darkVibrantSwatch.getRgb() != -1) {
                                                playerBar.setBackgroundColor(darkVibrantSwatch.getRgb());
                                                songTitle.setTextColor(darkVibrantSwatch.getTitleTextColor());
                                                singerTitle.setTextColor(darkVibrantSwatch.getTitleTextColor());
                                            }
                                            break;
                                        case Configuration.UI_MODE_NIGHT_YES:
                                            // In night mode, dark muted is applied first and
                                            // vibrant then overrides it when usable, so vibrant
                                            // wins. The text turns white only with vibrant.
                                            if (darkMutedSwatch != null) {
                                                playerBar.setBackgroundColor(darkMutedSwatch.getRgb());
                                            }
                                            if (vibrantSwatch != null
                                                    && vibrantSwatch.getRgb() != -1) {
                                                playerBar.setBackgroundColor(vibrantSwatch.getRgb());
                                                songTitle.setTextColor(Color.WHITE);
                                                singerTitle.setTextColor(Color.WHITE);
                                            }
                                            break;

                                    }
                                }
                                return false;
                            }
                        })
                        .error(R.drawable.ic_baseline_music_note_24)
                        .into(songPhoto);
            }

            // Max and progress use the same unit as the service. The listener is attached here so
            // that releases seek.
            seekBar.setMax(playerDuration);
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setProgress(currentPosition);
            // A thread is started only while none has been created.
            if (progressThread == null) {
                progressThread = new TestActivity.ProgressThread();
                progressThread.start();
            }
        }
        // Also covers the case with no current song, so polling starts even before one is set.
        if(progressThread == null){
            seekBar.setOnSeekBarChangeListener(this);
            progressThread = new TestActivity.ProgressThread();
            progressThread.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When bound, the fields are refreshed from the service. A song that differs by songId
        // from the view model's is pushed in and handled by the observer; otherwise the controls
        // are updated directly.
        if(isBound){
            Log.e("mbound true", " in onResume");
            isPlaying = playMusicService.isPlaying();
            currentPosition = playMusicService.getCurrentPosition();
            playerDuration = playMusicService.getDuration();
            if(playMusicService != null && playMusicService.getCurrentSong() != null && playerViewModel !=null) {
                if(playerViewModel.currentSong == null || playerViewModel.currentSong.getValue() == null || playerViewModel.currentSong.getValue().songId != playMusicService.getCurrentSong().songId){
                    playerViewModel
                            .currentSong
                            .setValue(playMusicService.getCurrentSong());
                }else{
                    updateControls();
                }
            }else{
                updateControls();
            }
        }
        else{
            // Not yet bound: adds an observer that updates the controls and tracks currentSong
            // once a song arrives.
            if(playerViewModel != null) {
                playerViewModel.currentSong.observe(this, new Observer<Song>() {
                    @Override
                    public void onChanged(Song song) {

                        if (song != null) {
                            updateControls();
                            currentSong = song;
                        }
                    }
                });
            }
        }

        // Runs whenever a service reference has been obtained, re-attaching the session on each
        // resume.
        if(playMusicService != null){
            try {
                attachSession(playMusicService.getSessionToken());
            }catch(RemoteException ignored){

            }
        }else{
            Log.e("music service", " null");
        }

    }
    /**
     * Reuses the controller already set on the activity, or builds one from the token. With no
     * metadata it returns before setting the controller or registering the callback, so the
     * callback is registered only once a song is loaded.
     */
    public final void attachSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(this);
        if(controllerCompat == null)controllerCompat = new MediaControllerCompat(this,token);
        MediaMetadataCompat mediaMetadata = controllerCompat.getMetadata();
        if(mediaMetadata == null){
            Log.e("metadata is ","null");
            return;
        }
        MediaControllerCompat.setMediaController(this,controllerCompat);
        controllerCompat.registerCallback(controllerCallback);
        // Applies the current state and metadata right away, because the callback reports only
        // later changes.
        PlaybackStateCompat state = controllerCompat.getPlaybackState();
        updatePlaybackState(state);
        MediaMetadataCompat metadata = controllerCompat.getMetadata();
        if(metadata != null){
            updateDescription(metadata.getDescription());
            updateDuration(metadata);
        }

    }
    /**
     * Receives session changes after attachSession registers it and keeps the bar, duration and
     * icon current.
     */
    public final MediaControllerCompat.Callback controllerCallback
            = new MediaControllerCompat.Callback(){
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                updateDescription(metadata.getDescription());
                updateDuration(metadata);
                // updateControls runs after updateDuration and re-reads the duration from the
                // service, so the service's value is the one left in the field.
                updateControls();
                Log.e("relative layout should", "show");

            }else{
                Log.e("metadata is "," null on metadata changed");
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updatePlaybackState(state);
        }
    };
    /**
     * Keys match those read back in onCreate when savedInstanceState is not null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPlaying",isPlaying);
        outState.putInt("playerDuration",playerDuration);
        outState.putInt("currentPosition",currentPosition);
        outState.putBoolean("playNow",playNow);
    }
    /**
     * Returns false for null, and for an activity that is finishing or, on API 17 and up where
     * isDestroyed exists, destroyed. Any other context counts as alive.
     */
    public final boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) || activity.isFinishing());
        }
        return true;
    }

}
