/*
 * Holds equalizer settings in static fields shared across the app; constructing an instance
 * replaces the shared BandLevels holder with a new one.
 */
package com.ralnerio.playmusic.equalizer;

public class EqualizerState {

    public static boolean presetApplied = false;
    public static boolean initialized = false;
    public static EqualizerState instance;
    public static int[] bandLevels = new int[5];
    public static EqualizerFragment.BandLevels levelHolder;
    public static int selectedPreset = 0;
    public static short lastPreset = -1, lastBand = -1;

    public EqualizerState() {
        levelHolder = new EqualizerFragment.BandLevels();
    }


}
