/*
 * Robolectric tests of the full player's equalizer and visualizer screens. Before each test, one
 * WAV with a blue cover is written to a temporary folder and served, MainActivity is started, the
 * song is played and the full player is opened. Two shadows make the platform effects act more
 * like a device: the bass boost strength comes back as two bytes, and setting an equalizer preset
 * writes band levels. The equalizer test covers slider ranges, drags, preset application and
 * levels surviving a reopen. The visualizer test covers the microphone request, the renderer
 * spinner, its saved choice and release on close.
 */
package com.ralnerio.playmusic;

import static com.ralnerio.playmusic.TestHost.await;
import static com.ralnerio.playmusic.TestHost.idle;
import static com.ralnerio.playmusic.TestHost.tap;
import static com.ralnerio.playmusic.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.ralnerio.playmusic.equalizer.EqualizerFragment;
import com.ralnerio.playmusic.equalizer.EqualizerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import java.util.Arrays;

import app.player.PlayerFragment;
import l6.Renderer;
import m6.CircleRenderer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {EffectsTest.DeviceBassBoost.class, EffectsTest.DeviceEqualizer.class})
public class EffectsTest {
    /** A device's bass boost reports its strength as a short; Robolectric's answers four bytes. */
    @Implements(BassBoost.class)
    public static class DeviceBassBoost extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The parameter buffer starts with the parameter id as a native-order int. Only the
            // strength query is answered differently; every other parameter falls through to the
            // default.
            if (parameter.order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH) {
                // Two zero bytes read back as a strength of 0.
                return Optional.of(ByteBuffer.wrap(new byte[2]));
            }
            return super.getDefaultParameter(parameter);
        }
    }

    /** A device's equalizer preset p sets band b to (b + p) * 100 - 700; Robolectric's sets no levels. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // A four-byte parameter naming PARAM_CURRENT_PRESET marks a preset being set. Every
            // other write goes straight to the base shadow.
            if (psize == 4 && ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt() == Equalizer.PARAM_CURRENT_PRESET) {
                short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort();
                for (int band = 0; band < 5; band++) {
                    // A band level parameter is eight bytes: PARAM_BAND_LEVEL followed by the band
                    // index, each a native-order int.
                    ByteBuffer bandParam = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
                    bandParam.putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band);
                    ByteBuffer level = ByteBuffer.allocate(2).order(ByteOrder.nativeOrder());
                    // For preset 1 this gives band 0 = -600 up to band 4 = -200. With the range
                    // -1500..1500 those become slider progress 900 to 1300.
                    level.putShort((short) ((band + preset) * 100 - 700));
                    super.native_setParameter(8, bandParam.array(), 2, level.array());
                }
            }
            // After the band levels, the preset write itself still passes on, and the test later
            // reads it back through getCurrentPreset.
            return super.native_setParameter(psize, param, vsize, value);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private ViewGroup container;

    /** Plays a song and opens the full player. */
    @Before
    public void openFullPlayer() throws Exception {
        TestHost.wav(folder.getRoot(), "Anna/Xray/One.wav", 60000);
        // A solid blue cover for Anna's album.
        TestHost.cover(folder.getRoot(), "Anna/Xray", Color.rgb(40, 80, 200));
        TestHost.serveMusic(folder.getRoot(), true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        container = activity.findViewById(R.id.main_activity_container);
        // Waits until the library lists One before tapping it; the tap needs the row to exist.
        await(() -> texts(activity.findViewById(R.id.view_pager)).contains("One"));
        tap(activity.findViewById(R.id.view_pager), "One");
        await(() -> TestHost.service.isPlaying());
        activity.findViewById(R.id.card_view).performClick();
        idle();
        await(() -> texts(container).contains("One"));
    }

    @Test
    public void theEqualizerSetsBandLevelsAndAppliesPresets() {
        // What the platform reports under Robolectric: five bands, no range, no presets.
        container.findViewById(R.id.equalizer_btn).performClick();
        idle();
        await(() -> container.findViewById(R.id.bands_layout) != null);
        ViewGroup bands = container.findViewById(R.id.bands_layout);
        // Each band adds a label and then a slider, so 5 bands give 10 children and band b's
        // slider is child 2b + 1.
        assertEquals(10, bands.getChildCount());
        // With no level range the span is 0, so every slider's max is 0.
        assertEquals(0, ((SeekBar) bands.getChildAt(1)).getMax());
        // With no platform presets, only the no-preset entry is left.
        assertEquals(1, ((Spinner) container.findViewById(R.id.preset_spinner)).getCount());
        // The cover's colours and the accent are handed in.
        assertEquals(200, Color.blue(((ColorDrawable) container.findViewById(R.id.equalizer_layout).getBackground()).getColor()), 8);
        assertEquals(Color.parseColor("#37c268"), EqualizerFragment.accentColor);
        activity.onBackPressed();
        idle();

        // A device whose equalizer has a range and two presets.
        Equalizer equalizer = activity.musicViewModel.createEffects(TestHost.service.getAudioSessionId()).getValue();
        // The range -1500..1500 gives a span of 3000, and a stored level of 0 shows as progress
        // 1500.
        equalizer.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        equalizer.setParameter(Equalizer.PARAM_GET_NUM_OF_PRESETS, (short) 2);
        container.findViewById(R.id.equalizer_btn).performClick();
        idle();
        await(() -> container.findViewById(R.id.bands_layout) != null);
        bands = container.findViewById(R.id.bands_layout);
        // Child 5 is band 2's slider (2 * 2 + 1).
        SeekBar band2 = (SeekBar) bands.getChildAt(5);
        assertEquals(3000, band2.getMax());
        assertEquals(1500, band2.getProgress());
        // A user drags the third slider to +300.
        shadowOf(band2).getOnSeekBarChangeListener().onProgressChanged(band2, 1800, true);
        assertEquals(300, equalizer.getBandLevel((short) 2));
        assertEquals(300, EqualizerState.bandLevels[2]);

        // Preset 2 is applied: the sliders follow the levels the device's preset sets.
        Spinner presets = container.findViewById(R.id.preset_spinner);
        assertEquals(3, presets.getCount());
        // Position 2 is the second platform preset, so the device's current preset becomes 1.
        presets.setSelection(2);
        idle();
        assertEquals(1, equalizer.getCurrentPreset());
        assertEquals(2, EqualizerState.selectedPreset);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        for (int band = 0; band < 5; band++) {
            // Band b gets level (b + 1) * 100 - 700, and adding 1500 gives progress 900 + 100b.
            assertEquals(900 + band * 100, ((SeekBar) bands.getChildAt(2 * band + 1)).getProgress());
        }

        // The third slider moved after the preset is what the screen opened again shows.
        shadowOf(band2).getOnSeekBarChangeListener().onProgressChanged(band2, 2000, true);
        activity.onBackPressed();
        idle();
        container.findViewById(R.id.equalizer_btn).performClick();
        idle();
        await(() -> container.findViewById(R.id.bands_layout) != null);
        assertEquals(500, equalizer.getBandLevel((short) 2));
        bands = container.findViewById(R.id.bands_layout);
        // The reopened slider reads the stored level, and 500 - (-1500) = 2000.
        assertEquals(2000, ((SeekBar) bands.getChildAt(5)).getProgress());
    }

    @Test
    public void theVisualizerAsksForTheMicrophoneAndKeepsTheChosenRenderer() {
        container.findViewById(R.id.visualizer_btn).performClick();
        idle();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The shadow application grants the permission, and the result is handed to the activity
        // as a user's answer would be.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        await(() -> container.findViewById(R.id.surface_view) != null);
        Spinner spinner = container.findViewById(R.id.spinner);
        // The spinner offers 10 entries. The last entry shows every renderer at once, five of
        // them, as the wait below checks.
        assertEquals(10, spinner.getCount());
        PlayerFragment visualizerScreen = visualizerScreen();
        assertEquals(TestHost.service.getAudioSessionId(), visualizerScreen.audioSessionId);
        // With no choice yet the last entry, every renderer at once, is shown.
        assertEquals(9, spinner.getSelectedItemPosition());
        await(() -> visualizerScreen.visualizer.renderers != null && visualizerScreen.visualizer.renderers.length == 5);

        spinner.setSelection(5); // "Circle"
        idle();
        Renderer[] renderers = visualizerScreen.visualizer.renderers;
        assertEquals(1, renderers.length);
        assertTrue(renderers[0] instanceof CircleRenderer);
        // The choice is stored in the PlayMusic preferences under spinnerPosition, which is where
        // the reopened screen reads it from.
        assertEquals(5, activity.getSharedPreferences("PlayMusic", Context.MODE_PRIVATE).getInt("spinnerPosition", -1));

        // The choice is restored the next time the screen opens; the closed screen's visualizer is released.
        activity.onBackPressed();
        idle();
        assertNull(visualizerScreen.visualizer.renderers);
        assertEquals(0, visualizerScreen.visualizer.audioSessionId);
        await(() -> container.findViewById(R.id.visualizer_btn) != null);
        container.findViewById(R.id.visualizer_btn).performClick();
        idle();
        await(() -> container.findViewById(R.id.surface_view) != null);
        assertEquals(5, ((Spinner) container.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    private PlayerFragment visualizerScreen() {
        // Reads the fragment manager's private added list by reflection to reach the visualizer
        // fragment. If none is found, it throws.
        for (Object fragment : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(activity.getSupportFragmentManager(), "added")) {
            if (fragment instanceof PlayerFragment) {
                return (PlayerFragment) fragment;
            }
        }
        throw new AssertionError("no visualizer screen");
    }
}
