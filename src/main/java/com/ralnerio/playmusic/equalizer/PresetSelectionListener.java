/*
 * Applies the preset chosen in a spinner to an EqualizerFragment's equalizer. It then copies the
 * resulting band levels into the sliders, the chart points and the static EqualizerState fields,
 * so all of them agree.
 */
package com.ralnerio.playmusic.equalizer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.Objects;

/**
 * Listener class that will update the equalizer UI to the selected preset
 */
public class PresetSelectionListener implements AdapterView.OnItemSelectedListener {

    public final EqualizerFragment screen;

    public PresetSelectionListener(EqualizerFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // Position 0 is the entry with no preset, so position p selects preset p-1; for example,
        // position 3 applies preset 2.
        if (position != 0) {
            try {
                screen.equalizer.usePreset((short) (position - 1));
                EqualizerState.selectedPreset = position;
                //lowest band level, used as the offset for the slider positions
                short minLevel = screen.equalizer.getBandLevelRange()[0];

                // Walks five bands, matching the five-element bandLevels array; seekBars and
                // seekbarPositions must hold at least five entries.
                for (short i = 0; i < 5; i++) {

                    // Sliders start at zero, so progress is the level minus the lowest level: with
                    // a lowest level of -1500, a band at 300 gives 1800.
                    screen.seekBars[i].setProgress(screen.equalizer.getBandLevel(i) - minLevel); //set slider level according to the selected preset
                    screen.seekbarPositions[i] = screen.equalizer.getBandLevel(i) - minLevel;
                    EqualizerState.bandLevels[i] = screen.equalizer.getBandLevel(i);
                    EqualizerState.levelHolder.levels[i] = screen.equalizer.getBandLevel(i);

                    if(screen.equalizerState != null && EqualizerState.levelHolder != null)
                        EqualizerState.levelHolder.levels[i] = screen.equalizer.getBandLevel(i);
                }

                screen.dataset.setPoints(screen.seekbarPositions);
                screen.chart.refresh();
            } catch (Exception e) {
                Toast.makeText(screen.context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
            }
        }

        // Throws NullPointerException when levelHolder is null, whatever position was chosen.
        Objects.requireNonNull(EqualizerState.levelHolder);

        if(screen.equalizerState != null && EqualizerState.levelHolder != null) {
            Objects.requireNonNull(EqualizerState.levelHolder);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
