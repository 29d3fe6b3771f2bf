/*
 * Holds the player's shared LiveData state (current song, play and service flags, and the
 * repository's song count) together with one equalizer, bass boost and reverb attached to an audio
 * session. createEffects builds and enables all three effects together on the first call and
 * returns the same LiveData afterwards. onCleared releases whichever exist. Each refresh method
 * empties one table and schedules the matching scanner one second later.
 */
package app.ui2;

import android.app.Application;
import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.AlbumScanner;
import app.data.ArtistScanner;
import app.data.MusicRepository;
import app.data.Song;
import app.data.SongScanner;

/**
 * Holds the player state and the audio effects.
 */
public class EqualizerViewModel extends AndroidViewModel {

    /**
     * This is the process-wide instance from getInstance, so the scanners and tasks here act on
     * the same data as other view models.
     */
    public MusicRepository repository;

    public MutableLiveData<Song> currentSong = new MutableLiveData<>();
    public MutableLiveData<Boolean> playRequested = new MutableLiveData<>();
    public MutableLiveData<Boolean> serviceConnected = new MutableLiveData<>();

    public LiveData<Integer> songCount;
    public LiveData<Equalizer> equalizer;
    public LiveData<BassBoost> bassBoost;
    public LiveData<PresetReverb> reverb;

    public EqualizerViewModel(Application app) {
        super(app);
        repository = MusicRepository.getInstance(app);
        songCount = repository.getSongCount();
    }

    /**
     * Create the sound effects based on the audio session id.
     * 创建声音效果基于音频会话ID
     */
    public LiveData<Equalizer> createEffects(int sessionId) {
        // Effects are built only when equalizer is unset or getValue() is null. Later calls return the
        // existing LiveData, even for a different sessionId.
        if (equalizer == null || equalizer.getValue() == null) {
            MutableLiveData<Integer> sessionData = new MutableLiveData<>();
            sessionData.setValue(sessionId);
            // Each effect is created with priority 0 on the caller's session and enabled
            // explicitly, because audio effects start disabled.
            Equalizer equalizer = new Equalizer(0, sessionId);
            BassBoost bassBoost = new BassBoost(0, sessionId);
            bassBoost.setEnabled(true);
            BassBoost.Settings properties = bassBoost.getProperties();
            // The new Settings is parsed from the string form of the current properties, so every
            // other field keeps its value and only strength changes.
            BassBoost.Settings finalSettings = new BassBoost.Settings(properties.toString());
            // The cast applies to 1000 before dividing, so this is the constant 1000 / 19 = 52, a
            // light boost on BassBoost's 0 to 1000 scale.
            finalSettings.strength = (short) 1000 / 19;
            bassBoost.setProperties(finalSettings);
            PresetReverb presetReverb = new PresetReverb(0, sessionId);
            presetReverb.setPreset(PresetReverb.PRESET_NONE);
            presetReverb.setEnabled(true);
            equalizer.setEnabled(true);

            MutableLiveData<Equalizer> equalizerLiveData = new MutableLiveData<>();
            equalizerLiveData.setValue(equalizer);
            // "this." is needed because the local equalizer shadows the field inside this block.
            this.equalizer = equalizerLiveData;

            MutableLiveData<BassBoost> bassBoostLiveData = new MutableLiveData<>();
            bassBoostLiveData.setValue(bassBoost);
            this.bassBoost = bassBoostLiveData;

            MutableLiveData<PresetReverb> reverbLiveData = new MutableLiveData<>();
            reverbLiveData.setValue(presetReverb);
            // All three fields are set in the same call so that onCleared sees a matching set to
            // release.
            reverb = reverbLiveData;

        }
        // The local variable is out of scope here, so this returns the field: new or existing
        // LiveData.
        return equalizer;
    }

    /**
     * Rescan the local files.
     * 重新扫描本地文件
     */
    public void refreshAlbums(final Context context) {
        // The clear task runs asynchronously, and the scanner is only delayed by 1000 ms on the
        // caller's looper, not chained to the clear finishing.
        new MusicRepository.ClearAlbumsTask(repository.albumDao, null).execute();
        Handler handler = new Handler();
        AlbumScanner albumScanner = new AlbumScanner(repository, context);
        handler.postDelayed(albumScanner, 1000);
    }

    public void refreshArtists(final Context context) {
        new MusicRepository.ClearArtistsTask(repository.artistDao, null).execute();
        Handler handler = new Handler();
        ArtistScanner artistScanner = new ArtistScanner(repository, context);
        handler.postDelayed(artistScanner, 1000);
    }

    public void refreshSongs(final Context context) {
        new MusicRepository.ClearSongsTask(repository.songDao, null).execute();
        Handler handler = new Handler();
        SongScanner songScanner = new SongScanner(repository, context);
        handler.postDelayed(songScanner, 1000);
    }

    /**
     * Releases the native effects when the view model is dropped.
     */
    @Override
    protected void onCleared() {
        // Effects hold native resources, so each existing one is released explicitly. Missing ones
        // are skipped when createEffects never ran.
        if (equalizer != null && equalizer.getValue() != null) equalizer.getValue().release();
        if (bassBoost != null && bassBoost.getValue() != null) bassBoost.getValue().release();
        if (reverb != null && reverb.getValue() != null) reverb.getValue().release();
    }
}
