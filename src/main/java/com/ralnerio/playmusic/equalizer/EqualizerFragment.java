package com.ralnerio.playmusic.equalizer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralnerio.playmusic.R;

import java.util.ArrayList;
import java.util.List;

import app.ui2.EqualizerViewModel;
import chart.LineChartView;
import chart.LineSet;

/**
 * Five band sliders, a preset spinner and a chart of the band levels for one audio session. The
 * effects come from the activity's EqualizerViewModel, so the levels outlive this screen.
 */
public class EqualizerFragment extends Fragment {

    /**
     * -1 leaves the sliders and the chart in their default colours.
     */
    public static int accentColor = -1;

    public int audioSessionId;
    /**
     * -1000 means no colour was handed in, and the layout's own colours stay.
     */
    public int themeColor = -1000;
    public int textColor = -1000;

    public Equalizer equalizer;
    public SeekBar[] seekBars = new SeekBar[5];
    public int[] seekbarPositions = new int[5];
    public LineSet dataset;
    public LineChartView chart;
    public Context context;
    public EqualizerState equalizerState;
    public short minLevel;

    public static class BandLevels {
        public int[] levels = new int[5];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equalizer, container, false);
        context = getContext();
        EqualizerViewModel viewModel = new ViewModelProvider(getActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()))
                .get(EqualizerViewModel.class);
        equalizer = viewModel.createEffects(audioSessionId).getValue();
        // Slider progress is the level above the lowest one the platform reports.
        short[] range = equalizer.getBandLevelRange();
        minLevel = range[0];
        int span = range[1] - range[0];

        chart = new LineChartView(context);
        chart.maxValue = span;
        dataset = new LineSet();
        chart.addData(dataset);
        ((ViewGroup) root.findViewById(R.id.chart_frame)).addView(chart);

        LinearLayout bands = root.findViewById(R.id.bands_layout);
        List<TextView> texts = new ArrayList<>();
        texts.add(root.findViewById(R.id.equalizer_title_tv));
        for (short band = 0; band < seekBars.length; band++) {
            TextView label = new TextView(context);
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            texts.add(label);
            SeekBar seekBar = new SeekBar(context);
            seekBar.setMax(span);
            // The levels this screen and the presets last set, kept in EqualizerState.
            seekbarPositions[band] = EqualizerState.bandLevels[band] - minLevel;
            seekBar.setProgress(seekbarPositions[band]);
            seekBar.setOnSeekBarChangeListener(new BandListener(band));
            if (accentColor != -1) {
                seekBar.setProgressTintList(ColorStateList.valueOf(accentColor));
                seekBar.setThumbTintList(ColorStateList.valueOf(accentColor));
                chart.paint.setColor(accentColor);
            }
            seekBars[band] = seekBar;
            bands.addView(label);
            bands.addView(seekBar);
        }
        dataset.setPoints(seekbarPositions);

        // Position 0 is no preset; the platform's presets follow it.
        List<String> presets = new ArrayList<>();
        presets.add(context.getString(R.string.no_preset));
        for (short preset = 0; preset < equalizer.getNumberOfPresets(); preset++) {
            presets.add(equalizer.getPresetName(preset));
        }
        Spinner spinner = root.findViewById(R.id.preset_spinner);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, presets));
        if (EqualizerState.selectedPreset < presets.size()) {
            spinner.setSelection(EqualizerState.selectedPreset);
        }
        // The listener needs the shared state as soon as the spinner reports its selection.
        equalizerState = new EqualizerState();
        spinner.setOnItemSelectedListener(new PresetSelectionListener(this));

        if (themeColor != -1000) {
            root.setBackgroundColor(themeColor);
        }
        if (textColor != -1000) {
            for (TextView text : texts) {
                text.setTextColor(textColor);
            }
        }
        return root;
    }

    /**
     * Moving a slider sets its band's level, makes the preset "Custom" and redraws the chart.
     */
    public class BandListener implements SeekBar.OnSeekBarChangeListener {
        public final short band;

        public BandListener(short band) {
            this.band = band;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                short level = (short) (progress + minLevel);
                equalizer.setBandLevel(band, level);
                seekbarPositions[band] = progress;
                EqualizerState.bandLevels[band] = level;
                // Position 0, so that reopening the screen does not apply the preset again.
                EqualizerState.selectedPreset = 0;
                ((Spinner) seekBar.getRootView().findViewById(R.id.preset_spinner)).setSelection(0);
                dataset.setPoints(seekbarPositions);
                chart.refresh();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
