/*
 * Shows the full-screen now-playing view for a song played by PlayMusicService. The view holds
 * title, artist, cover art, elapsed and total time, a seek bar, and transport, loop, like, queue,
 * shuffle, equalizer and visualizer buttons. Playback state reaches it through local broadcasts
 * handled by PlaybackReceiver, through a MediaControllerCompat callback on the service's session,
 * and through LiveData from the hosting MainActivity that supplies the current song and the bound
 * service. A background ProgressThread polls the service every half second and posts the elapsed
 * time to the UI thread. Cover art loaded with Glide is run through Palette to colour the
 * background, text, icons and status bar, and the chosen colours are kept for theming the
 * equalizer screen.
 */
package app.controls;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import app.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.ralnerio.playmusic.MainActivity;
import com.ralnerio.playmusic.R;
import com.ralnerio.playmusic.equalizer.EqualizerFragment;
import com.ralnerio.playmusic.services.PlayMusicService;

import app.data.Song;
import app.ui2.EqualizerViewModel;
import app.player.PlayerFragment;

import java.util.Locale;
import java.util.Objects;

public class PlayerDetailFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
  /**
   * Fallback for the restored duration and position when their keys are absent from the saved
   * state.
   */
  public static final int DEFAULT_VALUE = 0;
  /**
   * Null until taken from MainActivity, either after the service binds or lazily in
   * updateSongInfo.
   */
  public PlayMusicService musicService;
  public TextView playlistTitleText,songTitleText,singerTitleText,currentPositionText,durationText,playingFromText;
  public ShapeableImageView songPhoto;
  public ImageButton playPauseButton,previousButton,nextButton;
  public ImageButton loopButton,equalizerButton,shuffleButton,queueButton,likeButton,downButton,visualizerButton;
  public AppCompatSeekBar seekBar;
  public NestedScrollView scrollView;
  /**
   * Track length in milliseconds; it is also the seek bar's max and the end value ProgressThread
   * reads when it starts.
   */
  public int playerDuration;
  /**
   * Playback position in milliseconds; ProgressThread writes it off the UI thread, and it is read
   * when posting to the views and when saving state.
   */
  public int currentPosition;
  /**
   * The current poller; null before the first start and again after onDestroyView.
   */
  public Thread progressThread=null;
  public boolean isPlaying = false;
  /**
   * -1000 means no cover colour has been picked yet; showEqualizer uses this to choose between the
   * themed and the plain equalizer.
   */
  public int themeColor = -1000;
  public int textColor = -1000;
  /**
   * Holds currentTrack, whose observer in onViewCreated calls updateSongInfo.
   */
  public MusicViewModel viewModel;
  public boolean isLooping = false;
  public boolean isLikedByMe= false;
  /**
   * A new instance is created in each onResume and unregistered in onPause.
   */
  public PlaybackReceiver playbackReceiver;
  /**
   * Registered in onCreateView; it asks for RECORD_AUDIO before the visualizer can open.
   */
  public ActivityResultLauncher<String> permissionLauncher;


  /**
   * Polls the service every 500 ms and mirrors the position into the text and seek bar. It stops
   * once the position reaches the end value read at start, or when it is interrupted.
   */
  public class ProgressThread extends Thread{
    public void run()
    {
      int end = playerDuration;
      // Resetting to 0 makes the loop run whenever end is positive; with end 0 or less, for
      // example a duration never read, the thread exits at once.
      currentPosition = 0;
      while (currentPosition < end)
      {
        try
        {
          // Sleeping first sets the 500 ms cadence. An interrupt only lands here, so an interrupt
          // raised elsewhere in the loop leaves the flag set and the next sleep throws at once.
          Thread.sleep(500);
          if(musicService!=null)
            currentPosition = musicService.getCurrentPosition();

          // The position is read on this worker thread, but views are touched only inside
          // runOnUiThread. While the fragment is detached, getActivity() is null, so that tick's
          // update is skipped and polling continues.
          if(getActivity()!=null)
          {    getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Formats milliseconds as mm:ss with zero padding: 125000 ms gives 125 s, min 2 and
              // sec 5, shown as 02:05. Minutes are not capped, so 3725000 ms shows as 62:05.
              int totalSecond = currentPosition/1000;
              int min = totalSecond/60;
              int sec = totalSecond%60;
              String finalSecond;
              String finalMin;
              if(min<10)
              {
                finalMin = "0"+String.valueOf(min);
              }
              else
              {
                finalMin = String.valueOf(min);
              }
              if(sec<10)
              {
                finalSecond = "0"+String.valueOf(sec);
              }
              else
              {
                finalSecond = String.valueOf(sec);
              }
              String currentPositionString = finalMin+":"+finalSecond;
              currentPositionText.setText(currentPositionString);
              // The seek bar's max is the duration in milliseconds, so the raw position maps
              // directly to progress.
              seekBar.setProgress(currentPosition);
            }
          });}

        }
        catch (InterruptedException e)
        {
          // Returning on interrupt is how onDestroyView and a new playServiceMusic broadcast stop
          // the old poller.
          return;
        }
      }
    }
  }

  /**
   * Maps each broadcast action from the onResume filter to an integer code and acts on it.
   * playServiceMusic marks a newly started track, and the two icon actions flip the play/pause
   * button.
   */
  public class PlaybackReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      int actionInt = -1;
      switch (action)
      {
        case "playServiceMusic":
          actionInt=0;
          break;
        case "changeIconToPlay":
          actionInt=1;
          break;
        case "changeIconToPause":
          actionInt=2;
          break;
        case "next":
          actionInt=3;
          break;
        case  "previous":
          actionInt=4;
          break;
      }

      if(actionInt==0)
      {
        // Falls back to 1000 ms when the extra is absent. The value must be stored before the
        // thread below is created, because ProgressThread reads it as its end value.
        playerDuration = intent.getIntExtra("playerDuration",1000);
        // Assumes musicService was already set, through updateSongInfo or the serviceConnected observer.
        viewModel.currentTrack.setValue(musicService.getCurrentSong());
        // The previous poller is interrupted before a fresh one starts with the new duration and a
        // position reset to 0.
        if(progressThread!=null)
          progressThread.interrupt();
        progressThread = new ProgressThread();
        progressThread.start();
      }
      else if(actionInt==1)
      {
        // The icon actions update only the flag and the button image; the service is not queried.
        isPlaying = false;
        playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
      }
      else if(actionInt==2)
      {
        isPlaying = true;
        playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
      }
      else if(actionInt==3)
      {

      }
      else if(actionInt==4)
      {

      }
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // These keys must match the ones read back in onCreate, including the spelling isLikeByMe.
    // Views and the service are not saved; they are looked up again after recreation.
    outState.putInt("playerDuration",playerDuration);
    outState.putInt("currentPosition",currentPosition);
    outState.putBoolean("isPlaying",isPlaying);
    outState.putInt("themeColor",themeColor);
    outState.putInt("textColor",textColor);
    outState.putBoolean("isLooping",isLooping);
    outState.putBoolean("isLikeByMe",isLikedByMe);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model is scoped to this fragment rather than the activity, so currentTrack survives
    // configuration changes but is not shared with other screens.
    viewModel = new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(MusicViewModel.class);
    if(savedInstanceState!=null)
    {
      // The defaults mirror the field initializers, so a missing key restores the same state as a
      // newly created fragment.
      playerDuration = savedInstanceState.getInt("playerDuration",DEFAULT_VALUE);
      currentPosition = savedInstanceState.getInt("currentPosition",DEFAULT_VALUE);
      isPlaying = savedInstanceState.getBoolean("isPlaying",false);
      themeColor = savedInstanceState.getInt("themeColor",-1000);
      textColor = savedInstanceState.getInt("textColor",-1000);
      isLooping = savedInstanceState.getBoolean("isLooping",false);
      isLikedByMe = savedInstanceState.getBoolean("isLikeByMe",false);

    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // All views are looked up before any listener is attached, because the listeners and later
    // updates use these fields.
    View v = inflater.inflate(R.layout.fragment_detail,container,false);

    downButton = v.findViewById(R.id.down_btn);
    equalizerButton = v.findViewById(R.id.equalizer_btn);
    likeButton = v.findViewById(R.id.like_btn);
    queueButton = v.findViewById(R.id.music_queue_btn);
    loopButton = v.findViewById(R.id.loop_toggle_btn);
    previousButton = v.findViewById(R.id.previous_btn);
    playPauseButton = v.findViewById(R.id.play_pause_btn);
    nextButton = v.findViewById(R.id.next_btn);
    shuffleButton = v.findViewById(R.id.shuffle_btn);
    playlistTitleText = v.findViewById(R.id.play_list_title_tv);
    songTitleText = v.findViewById(R.id.song_title_tv);
    singerTitleText = v.findViewById(R.id.singer_title_tv);
    currentPositionText = v.findViewById(R.id.player_current_position_tv);
    durationText = v.findViewById(R.id.player_duration_tv);
    songPhoto = v.findViewById(R.id.song_photo);
    seekBar = v.findViewById(R.id.detail_seekbar);
    scrollView = v.findViewById(R.id.nested_scroll_view);
    visualizerButton = v.findViewById(R.id.visualizer_btn);
    playingFromText = v.findViewById(R.id.playing_from_tv);

    // The permission result arrives asynchronously. Only a grant opens the visualizer; a refusal
    // is just logged and the user stays on this screen.
    permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
      @Override
      public void onActivityResult(Boolean result) {
       if(result)
       {
         showVisualizer();
       }
       else
       {
         Log.e("Permission Denied"," Audio");
       }
      }
    });

    // Sets the icon from isPlaying, which may come from the state restored in onCreate, before the
    // service can be reached.
    if(isPlaying)
    {
      playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
    }
    else
    {
      playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
    }

    playPauseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(musicService!=null)
        {
          // After each call the flag is read back from the service instead of being toggled
          // locally, while the icon follows the branch taken.
          if(musicService.isPlaying())
          {
            musicService.pausePlayback();
            isPlaying = musicService.isPlaying();
            playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
          }
          else
          {
            musicService.resumePlayback();
            isPlaying = musicService.isPlaying();
            playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
          }
        }
      }
    });

    previousButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(musicService!=null)
        {
          // Only the service is told; this view changes when a playServiceMusic broadcast or a
          // controller metadata change reports the new track.
          musicService.playPrevious();
        }
      }
    });

    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(musicService!=null)
        {
          musicService.playNext();
        }
      }
    });

    // Zero means unknown, as on a first creation, so the bar keeps its layout defaults until
    // updateSongInfo or updateMetadata set the real range.
    if(playerDuration!=0)
      seekBar.setMax(playerDuration);
    if(currentPosition!=0)
      seekBar.setProgress(currentPosition);
    // This fragment is the listener, and only the release of a drag (onStopTrackingTouch) seeks
    // the service.
    seekBar.setOnSeekBarChangeListener(this);

    downButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(getActivity()!=null)
        {
          // Popping the back stack closes this screen and returns to whatever was shown before it.
          getActivity().getSupportFragmentManager().popBackStack();
        }
      }
    });

    equalizerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(musicService!=null)
        {
          try
          {
            // Tries the in-app equalizer first with the service's audio session id; showEqualizer
            // returns without effect for ids it rejects.
            showEqualizer(musicService.getAudioSessionId());
          }
          catch (IllegalArgumentException exception )
          {
            // On IllegalArgumentException the same session is handed to the system's audio effect
            // control panel instead. This is skipped when the id is Integer.MIN_VALUE or
            // AudioEffect.ERROR_BAD_VALUE.
            if(musicService.getAudioSessionId()!= Integer.MIN_VALUE && musicService.getAudioSessionId()!= AudioEffect.ERROR_BAD_VALUE)
            {
              try
              {
                // The intent carries the package name, the session id and the music content type
                // for the effect panel.
                Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME,getContext().getPackageName());
                intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION,musicService.getAudioSessionId());
                intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE,AudioEffect.CONTENT_TYPE_MUSIC);
                // The panel is started through the activity, so any result goes to the activity,
                // not to this fragment.
                getActivity().startActivityForResult(intent,0);
              }
              catch (ActivityNotFoundException activityNotFoundException)
              {
                // Thrown when no installed app handles the panel action; the click then has no
                // visible effect.
                activityNotFoundException.printStackTrace();
              }
            }
          }
          catch (Exception e)
          {}

        }
      }
    });

  shuffleButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    }
  });

    visualizerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(musicService!=null)
        {
          // RECORD_AUDIO is checked on each click; if it is missing, the launcher requests it and
          // its callback opens the visualizer on a grant.
          if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
          {
            showVisualizer();
          }
          else
          {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
          }
        }
      }
    });
    return v;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // Everything here depends on the host being MainActivity with a musicViewModel and a current
    // song. Under any other host, only broadcasts and the media controller fill the view.
    if(getActivity()!=null && getActivity() instanceof MainActivity)
    { EqualizerViewModel musicViewModel = ((MainActivity)getActivity()).musicViewModel;
      if(musicViewModel!=null && musicViewModel.currentSong!=null)
      {
        // Seeding currentTrack with the activity's song before observing means the observer's
        // first delivery already shows that song.
        viewModel.currentTrack.setValue(musicViewModel.currentSong.getValue());
        // Bound to the view lifecycle owner, so the observer is removed in onDestroyView and added
        // again when a new view is created.
        viewModel.currentTrack.observe(getViewLifecycleOwner(), new Observer<Song>() {
          @Override
          public void onChanged(Song song) {
            if(song!=null)
            {
              updateSongInfo(song);
            }
          }
        });
        // Runs on each value the activity reports. Every true value replaces the fragment's
        // service reference with the activity's current one.
        musicViewModel.serviceConnected.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean serviceBound) {
            if(serviceBound && getActivity()!=null)
            {
              // reinitializing service
              musicService = ((MainActivity)getActivity()).playMusicService;
              if(musicService!=null)
              {
                // State is copied from the service before updateSongInfo, so the icon it sets
                // matches the service. Connecting the controller afterwards registers the callback
                // that keeps the view current.
                isPlaying = musicService.isPlaying();
                playerDuration = musicService.getDuration();
                currentPosition = musicService.getCurrentPosition();
                updateSongInfo(musicService.getCurrentSong());
                try
                {
                  // If this throws, the view gets no session callbacks, and broadcasts alone keep
                  // it updated.
                  connectMediaController(musicService.getSessionToken());
                }
                catch (RemoteException remoteException)
                {

                }
              }
            }
          }
        });
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if(getActivity()!=null)
    {
      // Paired with the registration in onResume, which creates a new receiver each time, so every
      // resume and pause registers and unregisters one instance.
      getActivity().unregisterReceiver(playbackReceiver);
      // onResume registers the controller callback again.
      MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(getActivity());
      if(mediaController!=null)
        mediaController.unregisterCallback(controllerCallback);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The view's next updateSongInfo starts a new progress thread.
    if(progressThread!=null)
    {
      // Interrupting ends the poller at its next sleep, so it stops posting to views that are
      // being destroyed.
      progressThread.interrupt();
      progressThread = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered only while resumed, so broadcasts sent while paused are not seen by this screen.
    playbackReceiver = new PlaybackReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("playServiceMusic");
    intentFilter.addAction("changeIconToPause");
    intentFilter.addAction("changeIconToPlay");
    intentFilter.addAction("next");
    intentFilter.addAction("previous");
    if(getActivity()!=null)
      getActivity().registerReceiver(playbackReceiver,intentFilter);

    if(getActivity()!=null) {
      try {
        // Only possible once musicService is known. On the first resume it is usually still null,
        // and the serviceConnected observer connects later.
        if(musicService!=null)
          connectMediaController(musicService.getSessionToken());
      } catch (RemoteException e) {
      }
    }
  }

  /**
   * Opens PlayerFragment for the service's audio session in the main container. Nothing happens
   * without a service or when the id equals AudioEffect.ERROR_BAD_VALUE.
   */
  public void showVisualizer()
  {
      if(musicService!=null && musicService.getAudioSessionId()!=AudioEffect.ERROR_BAD_VALUE )
      {
        PlayerFragment visualizerFragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        // The session id is passed in the fragment arguments under the key audioSessionId.
        bundle.putInt("audioSessionId",musicService.getAudioSessionId());
        visualizerFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding the transaction to the back stack lets back navigation return to this screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_activity_container,visualizerFragment);
        fragmentTransaction.commit();

      }
  }

  public void showEqualizer(int audioSessionId)
  {
    // Only a non-negative session id with a live service opens the equalizer; any other call
    // returns silently.
    if( audioSessionId != Integer.MIN_VALUE && audioSessionId != AudioEffect.ERROR_BAD_VALUE && audioSessionId >= 0 && musicService!=null)
    {
        // A value of -1000 in either colour means onResourceReady set no palette colour for the
        // current cover, so the plain branch is used. Otherwise the cover colours go to the
        // equalizer.
        if(themeColor!=-1000 && textColor!=-1000)
        {
          // A fixed accent colour, parsed from a hex string, is written to a static field on
          // EqualizerFragment before the fragment is built.
          EqualizerFragment.accentColor = Color.parseColor("#37c268");
          Bundle bundle = new Bundle();
          EqualizerFragment equalizerFragment = new EqualizerFragment();
          // The session id and colours travel through public fields, while the arguments bundle
          // stays empty.
          equalizerFragment.audioSessionId = audioSessionId;
          equalizerFragment.setArguments(bundle);
          equalizerFragment.themeColor = this.themeColor;
          equalizerFragment.textColor = this.textColor;
          FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
          fragmentTransaction.addToBackStack(null);
          fragmentTransaction.replace(R.id.main_activity_container,equalizerFragment);
          fragmentTransaction.commit();
        }
        else
        {
          // Without cover colours, the static accentColor is set to -1 and no theme or text colour
          // is passed.
          EqualizerFragment.accentColor = -1;
          Bundle bundle = new Bundle();
          EqualizerFragment equalizerFragment = new EqualizerFragment();
          equalizerFragment.audioSessionId = audioSessionId;
          equalizerFragment.setArguments(bundle);

          FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
          fragmentTransaction.addToBackStack(null);
          fragmentTransaction.replace(R.id.main_activity_container,equalizerFragment);
          fragmentTransaction.commit();
        }

    }

  }

  /**
   * Fills the view for a song and re-syncs it from the service: text, duration, cover, playlist
   * name, play state, loop and like icons, and the button listeners. Called by the currentTrack
   * observer and after the service binds; it does nothing without a song or while detached.
   */
  public void updateSongInfo(Song song)
  {
    if(song!=null && getActivity()!=null)
    {
      songTitleText.setText(song.title);
      singerTitleText.setText(song.artist);
      // Converts milliseconds to mm:ss in the US locale: 215000 ms is 215 s, printed as 03:35.
      int second = playerDuration/1000;
      seekBar.setMax(playerDuration);
      String durationString = String.format(java.util.Locale.US,"%02d:%02d",second/60,second%60);
      durationText.setText(durationString);

      // Cover art is loaded only when a path exists; otherwise songPhoto keeps its current image
      // and the colours stay as they are.
      if(song.albumArtPath!=null)
      {
         loadCoverArt(song.albumArtPath);
      }

      // Picks up the activity's service lazily when it has not been set by the serviceConnected observer.
      if(musicService==null)
        musicService = ((MainActivity)getActivity()).playMusicService;

      if(musicService!=null)
      {
        // The playlist title is left unchanged when the service reports no name.
        if(musicService.getPlaylistName()!=null)
         playlistTitleText.setText(musicService.getPlaylistName());

        // Duration and position are refreshed from the service, so the next ProgressThread and the
        // saved state use the service's values.
        playerDuration = musicService.getDuration();
        currentPosition = musicService.getCurrentPosition();
        if(musicService.isPlaying())
        {
          isPlaying = true;
          playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
        }
        else
        {
          isPlaying = false;
          playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        }
        // A poller starts only if none exists. A running one keeps its end value until a
        // playServiceMusic broadcast or onDestroyView replaces it.
        if(progressThread==null)
        {
          progressThread = new ProgressThread();
          progressThread.start();
        }

        boolean loopStatus = false;
        // The loop flag is read only when the player exists. If an IllegalStateException is
        // thrown, the flag stays false and the icon shows the non-looping state.
        if(musicService.mediaPlayer!=null)
        {
          try
          {
            loopStatus = musicService.looping;
          }catch(IllegalStateException ise){}
        }
        isLooping = loopStatus;
        if(loopStatus)
        {
          loopButton.setImageResource(R.drawable.ic_baseline_repeat_one_24);
        }
        else
        {
          loopButton.setImageResource(R.drawable.ic_baseline_repeat_24);
        }
        // The listeners are rebuilt on every call, and each is given this fragment.
        loopButton.setOnClickListener(new RepeatClickListener(this));

        // The like state comes from the Song object, not from the service.
        isLikedByMe = song.liked;
        if(isLikedByMe)
        {
          likeButton.setImageResource(R.drawable.ic_baseline_favorite_24);
        }
        else
        {
          likeButton.setImageResource(R.drawable.ic_baseline_favorite_border_24);
        }
        likeButton.setOnClickListener(new FavoriteClickListener(this));
        queueButton.setOnClickListener(new QueueClickListener(this));
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));
      }

    }
  }

  /**
   * Loads an image URI into songPhoto with Glide and recolours the screen from the request
   * listener: white on failure, palette colours on success. The music-note placeholder shows while
   * loading, and nothing happens without a context or a URI.
   */
  public final void loadCoverArt(String imgUri)
  {
     if(getContext() !=null && imgUri!=null)
     {
       Glide.with(getContext()).asBitmap().load(Uri.parse(imgUri)).listener(new RequestListener<Bitmap>() {
         @Override
         public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
           // On failure every control and label turns white over the fallback background set
           // below, so they stay readable without palette colours.
           downButton.getDrawable().setTint(Color.WHITE);
           equalizerButton.getDrawable().setTint(Color.WHITE);
           likeButton.getDrawable().setTint(Color.WHITE);
           queueButton.getDrawable().setTint(Color.WHITE);
           loopButton.getDrawable().setTint(Color.WHITE);
           previousButton.getDrawable().setTint(Color.WHITE);
           playPauseButton.getDrawable().setTint(Color.WHITE);
           nextButton.getDrawable().setTint(Color.WHITE);
           shuffleButton.getDrawable().setTint(Color.WHITE);
           visualizerButton.getDrawable().setTint(Color.WHITE);


           songTitleText.setTextColor(Color.WHITE);
           singerTitleText.setTextColor(Color.WHITE);
           currentPositionText.setTextColor(Color.WHITE);
           durationText.setTextColor(Color.WHITE);
           playlistTitleText.setTextColor(Color.WHITE);
           playingFromText.setTextColor(Color.WHITE);

           try
           {
             if(getContext()!=null)
             {
               // Tints the icon drawables fetched by resource id, which the buttons switch to when
               // the play, loop or like state changes. A null drawable makes requireNonNull throw,
               // and the exception is only logged.
               Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_favorite_24)).setTint(Color.WHITE);
               Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_play_arrow_24)).setTint(Color.WHITE);
               Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_pause_24)).setTint(Color.WHITE);
               Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_repeat_one_24)).setTint(Color.WHITE);
               Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_repeat_24)).setTint(Color.WHITE);
               Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_favorite_border_24)).setTint(Color.WHITE);
               if(getActivity()!=null)
               {
                 // The status bar and background fall back to fixed resources; the same status
                 // colour is used when no vibrant swatch exists.
                 getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.status_color_on_glide_fail));
               }
               scrollView.setBackgroundResource(R.drawable.custom_frag_detail_bg);
             }
           }
           catch (NullPointerException nullPointerException)
           {
             nullPointerException.printStackTrace();
           }
           catch (Exception exception)
           {
             exception.printStackTrace();
           }
           // Returning false lets Glide continue its normal failure handling for the target.
           return false;
         }

         @Override
         public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
           if(bitmap!=null)
           {
             // The palette is generated synchronously inside the callback; only the vibrant and
             // dark muted swatches are used below.
             Palette palette = new Palette.Builder(bitmap).generate();
             palette.getMutedSwatch();

             Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
             palette.getDarkVibrantSwatch();
             Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
             palette.getLightMutedSwatch();

             palette.getLightVibrantSwatch();

             // Masking uiMode keeps only the night-mode bits. Only NIGHT_NO and NIGHT_YES are
             // handled, so an undefined night mode leaves the colours unchanged.
             int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
             switch (currentNightMode) {

               case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active, we're using the light theme

                 if(vibrantSwatch!=null)
                 {
                   // -1 is the int value of opaque white (Color.WHITE). A pure-white vibrant
                   // swatch is skipped and the current colours stay.
                   if(vibrantSwatch.getRgb()!=-1)
                   {
                     scrollView.setBackgroundColor(vibrantSwatch.getRgb());
                     songTitleText.setTextColor(vibrantSwatch.getTitleTextColor());
                     singerTitleText.setTextColor(vibrantSwatch.getTitleTextColor());
                     currentPositionText.setTextColor(vibrantSwatch.getBodyTextColor());
                     durationText.setTextColor(vibrantSwatch.getBodyTextColor());
                     playlistTitleText.setTextColor(vibrantSwatch.getBodyTextColor());
                     playingFromText.setTextColor(vibrantSwatch.getBodyTextColor());
                     // These two values are what showEqualizer later passes on; once set, neither
                     // is -1000 any more.
                     themeColor = vibrantSwatch.getRgb();
                     textColor = vibrantSwatch.getBodyTextColor();
                     if(getActivity()!=null)
                       getActivity().getWindow().setStatusBarColor(vibrantSwatch.getRgb());
                     downButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     equalizerButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     likeButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     queueButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     loopButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     previousButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     playPauseButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     nextButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     shuffleButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     visualizerButton.getDrawable().setTint(vibrantSwatch.getBodyTextColor());
                     // The per-button tints above cover the drawables shown now; the lookups here
                     // cover the other icon states.
                     if(getContext()!=null)
                     {
                       try
                       {
                         Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.ic_baseline_favorite_24)).setTint(vibrantSwatch.getBodyTextColor());
                         Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.ic_baseline_play_arrow_24)).setTint(vibrantSwatch.getBodyTextColor());
                         Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.ic_baseline_pause_24)).setTint(vibrantSwatch.getBodyTextColor());
                         Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.ic_baseline_repeat_one_24)).setTint(vibrantSwatch.getBodyTextColor());
                         Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.ic_baseline_repeat_24)).setTint(vibrantSwatch.getBodyTextColor());
                         Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.ic_baseline_favorite_border_24)).setTint(vibrantSwatch.getBodyTextColor());
                       }
                       catch (NullPointerException nullPointerException)
                       {
                         nullPointerException.printStackTrace();
                       }
                       catch (Exception exception)
                       {
                         exception.printStackTrace();
                       }
                     }
                   }

                 }
                 else
                 {
                   // With no vibrant swatch, only the status bar gets the fallback colour; the
                   // background and text keep what they had.
                   if(getActivity()!=null && getContext()!=null)
                     getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.status_color_on_glide_fail));
                 }
                 break;

               case Configuration.UI_MODE_NIGHT_YES: // Night mode is active, we're using dark theme

                 // The dark muted colour is only a base. A usable vibrant swatch below overwrites the
                 // background.
                 if(darkMutedSwatch!=null)
                 {
                   scrollView.setBackgroundColor(darkMutedSwatch.getRgb());
                 }
                 if(vibrantSwatch!=null)
                 {
                   if(vibrantSwatch.getRgb()!=-1)
                   {
                     if(getActivity()!=null)
                       getActivity().getWindow().setStatusBarColor(vibrantSwatch.getRgb());
                     themeColor = vibrantSwatch.getRgb();
                     // In dark mode the text is forced white, so textColor stores -1, the int
                     // value of Color.WHITE, for the equalizer. Icons are not retinted in this
                     // branch.
                     textColor = -1;
                     scrollView.setBackgroundColor(themeColor);
                     songTitleText.setTextColor(Color.WHITE);
                     singerTitleText.setTextColor(Color.WHITE);
                   }
                 }
                 else
                 {
                   if(getActivity()!=null && getContext()!=null)
                     getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.status_color_on_glide_fail));
                 }
                 break;


             }
           }
           // Returning false hands the bitmap back to Glide, which then sets it on songPhoto.
           return false;
         }
       }).placeholder(R.drawable.ic_baseline_music_note_24).into(songPhoto);
     }

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Seeks only when the finger lifts, using the bar's progress in milliseconds. currentPosition
    // is read back so the saved state holds the position after the seek.
    if(musicService!=null)
    {
      musicService.seekTo(seekBar.getProgress());
      currentPosition = musicService.getCurrentPosition();
    }
  }

  /**
   * Attaches this screen to the service's media session. It reuses the activity's controller or
   * builds one from the token, registers controllerCallback, and pushes the current state, title
   * and duration into the view. Called from onResume and when the service binds; a RemoteException
   * is left to the caller.
   */
  public final void connectMediaController(MediaSessionCompat.Token token) throws RemoteException {
    if (getActivity() == null) {
      return;
    }

    MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(getActivity());
    if (mediaController == null) {
      mediaController = new MediaControllerCompat(getActivity(), token);
    }

    // With no metadata yet, the method returns before the controller is set on the activity and
    // before the callback is registered, so no session updates arrive until a later call finds
    // metadata.
    if (mediaController.getMetadata() == null) {
      Log.e("metadata is ","null");
      return;
    }

    // Storing the controller on the activity lets onPause fetch the same instance to unregister
    // controllerCallback.
    MediaControllerCompat.setMediaController(getActivity(), mediaController);
    mediaController.registerCallback(controllerCallback);
    // Applies the current state, description and metadata directly rather than waiting for a
    // callback.
    updatePlaybackState(mediaController.getPlaybackState());

    MediaMetadataCompat metadata = mediaController.getMetadata();
    if (metadata != null) {
      updateDescription(metadata.getDescription());
      updateMetadata(metadata);
    }
  }


  /**
   * Shows the title, the subtitle as artist, and the cover from a session description. A missing
   * subtitle keeps the previous artist; a missing icon URI resets the photo to the music-note
   * placeholder.
   */
  public final void updateDescription(MediaDescriptionCompat description) {
    if (description == null) {
      Log.e("description is ", "null");
      return;
    }

    songTitleText.setText(description.getTitle());

    if(description.getSubtitle()!=null)
      singerTitleText.setText(description.getSubtitle());

    if (description.getIconUri() != null) {
      loadCoverArt(description.getIconUri().toString());
    }
    else {
      songPhoto.setImageResource(R.drawable.ic_baseline_music_note_24);
    }
  }

  public final void updateMetadata(MediaMetadataCompat metadata)
  {
    if (metadata == null) {
      return;
    }

    // The duration is a long in milliseconds, 0 when absent; the int cast holds values up to about
    // 24.8 days.
    playerDuration = (int) metadata.getBundle().getLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0);

    // For example, 245000 ms becomes 245 s and is shown as 04:05.
    int second = playerDuration/1000;
    String finalDuration =  String.format(Locale.US,"%02d:%02d",second/60,second%60);
    durationText.setText(finalDuration);

    if(seekBar!=null)
      seekBar.setMax(playerDuration);
  }


  /**
   * Only PAUSED and PLAYING change the flag and the icon; other states, such as buffering or
   * stopped, leave them as they are.
   */
  public final void updatePlaybackState(PlaybackStateCompat state) {
    if (state == null) {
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

  /**
   * Created once with the fragment and kept final, so connectMediaController registers the same
   * instance that onPause unregisters.
   */
  public final MediaControllerCompat.Callback controllerCallback =
          new MediaControllerCompat.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {

              // Null metadata is only logged, and the view keeps the last track's details.
              if(metadata!=null)
              {
                updateDescription(metadata.getDescription());
                updateMetadata(metadata);
                Log.e("relative layout should","show");
              }
              else
              {
                Log.e("metadata is "," null on metadata changed");
              }

            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
              // Session playback changes reach the icon by the same path as the initial sync in
              // connectMediaController.
              updatePlaybackState(state);
            }
          };

}
