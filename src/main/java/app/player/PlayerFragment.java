/*
 * A fragment that draws an audio visualizer for the audio session id passed in its arguments, with
 * a spinner to pick the renderer and a banner ad. onCreate restores the id and spinner position
 * from saved state, or else from the arguments and the "PlayMusic" preferences. onCreateView then
 * builds the visualizer and spinner, and each selection starts the matching renderers and stores
 * the position. onStart makes a visualizer only when none exists, and onDestroy releases it.
 * Without a valid id the fragment pops itself off the back stack.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralnerio.playmusic.R;

import j6.Visualizer;

import l6.Renderer;

import m6.CircleBarRenderer;
import m6.CircleRenderer;
import m6.CircleSolidRenderer;
import m6.CircleWaveRenderer;

import n6.ColumnarRenderer1;
import n6.ColumnarRenderer2;
import n6.ColumnarRenderer3;
import n6.ColumnarRenderer4;

import o6.LineRenderer;

public class PlayerFragment extends Fragment {

    // -4 marks a missing audio session id
    public int audioSessionId;

    /**
     * Created in onCreateView or onStart with audioSessionId and released in onDestroy.
     */
    public Visualizer visualizer;

    public SurfaceView surfaceView;

    public AppCompatSpinner spinner;

    /**
     * Opened lazily in onCreate or in the selection listener.
     */
    public SharedPreferences sharedPreferences;

    public SharedPreferences.Editor editor;

    /**
     * Stays null unless onCreateView ran with a valid session id.
     */
    public ArrayAdapter<CharSequence> adapter;

    /**
     * -1 means no choice yet; restoreSpinnerPosition then picks the last entry.
     */
    public int spinnerPosition = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle;

        // Saved state wins over the arguments and preferences, so a recreated fragment keeps its
        // in-memory choice.
        if (savedInstanceState != null) {
            audioSessionId = savedInstanceState.getInt("audioSessionId", -4);
            spinnerPosition = savedInstanceState.getInt("spinnerPosition", -1);

        } else if ((bundle = getArguments()) != null) {

            // The stored position is read only for a valid id while an activity is attached;
            // otherwise it stays -1.
            if (((audioSessionId = bundle.getInt("audioSessionId", -4)) != -4)) {

                if (getActivity() != null) {
                    sharedPreferences = getActivity().getSharedPreferences("PlayMusic", Context.MODE_PRIVATE);
                    spinnerPosition = sharedPreferences.getInt("spinnerPosition", -1);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (visualizer != null) {
            visualizer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {

        super.onStart();

        if (audioSessionId != -4) {

            // The visualizer made in onCreateView is kept; only a missing one is created here.
            if (visualizer == null) {

                visualizer = new Visualizer();
                visualizer.init(audioSessionId);
                restoreSpinnerPosition();
            }
        }
    }

    public final void restoreSpinnerPosition() {

        if (adapter != null && adapter.getCount() != 0) {

            // For example, with 10 entries and no saved choice the position becomes 9, the last
            // entry.
            if (spinnerPosition == -1) {
                spinnerPosition = adapter.getCount() - 1;
            }

            spinner.setSelection(spinnerPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The ad is loaded for every created view, including one whose session id is missing.
        AdView mAdView = view.findViewById(R.id.adView);

        final AdRequest.Builder builder = new AdRequest.Builder();

        final AdRequest adRequest = builder.build();

        mAdView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.playerview, container, false);

        surfaceView = root.findViewById(R.id.surface_view);

        spinner = root.findViewById(R.id.spinner);

        RelativeLayout relativeLayout = root.findViewById(R.id.relative_layout);

        if (audioSessionId != -4) {

            if (getActivity() != null) {
                getActivity().getWindow().setStatusBarColor(Color.BLACK);
            }
            // A view made again replaces the visualizer, so the previous one is released first.
            if (visualizer != null) {
                visualizer.release();
            }
            visualizer = new Visualizer();
            visualizer.init(audioSessionId);

            adapter = ArrayAdapter.createFromResource(requireContext(), R.array.visualizers, android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);

            restoreSpinnerPosition();

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The position is read from the spinner, not the position argument, and is
                    // what gets saved below.
                    spinnerPosition = spinner.getSelectedItemPosition();

                    String item = parent.getSelectedItem().toString().trim();

                    // Matched against the trimmed entry text from R.array.visualizers; any text
                    // not among these nine names starts five renderers at once.
                    switch (item) {

                        case "Line":
                            visualizer.start(surfaceView, new Renderer[]{new LineRenderer(true)});
                            break;

                        case "Columnar Type 1":
                            visualizer.start(surfaceView, new Renderer[]{new ColumnarRenderer1()});
                            break;

                        case "Columnar Type 2":
                            visualizer.start(surfaceView, new Renderer[]{new ColumnarRenderer2()});
                            break;

                        case "Columnar Type 3":
                            visualizer.start(surfaceView, new Renderer[]{new ColumnarRenderer3()});
                            break;

                        case "Columnar Type 4":
                            visualizer.start(surfaceView, new Renderer[]{new ColumnarRenderer4()});
                            break;

                        case "Circle":
                            visualizer.start(surfaceView, new Renderer[]{new CircleRenderer(true)});
                            break;

                        case "Circle Bar":
                            visualizer.start(surfaceView, new Renderer[]{new CircleBarRenderer()});
                            break;

                        case "Circle Solid":
                            visualizer.start(surfaceView, new Renderer[]{new CircleSolidRenderer()});
                            break;

                        case "Circle Wave":
                            visualizer.start(surfaceView, new Renderer[]{new CircleWaveRenderer()});
                            break;

                        default:
                            visualizer.start(surfaceView, new Renderer[]{new LineRenderer(true), new ColumnarRenderer3(), new CircleWaveRenderer(), new CircleBarRenderer(), new CircleRenderer(true)});
                            break;
                    }

                    // Preferences are written only while getActivity() returns non-null. apply()
                    // writes asynchronously.
                    if (getActivity() != null) {

                        if (sharedPreferences == null) {
                            sharedPreferences = getActivity().getSharedPreferences("PlayMusic", Context.MODE_PRIVATE);
                        }

                        editor = sharedPreferences.edit();

                        editor.putInt("spinnerPosition", spinnerPosition);
                        // Each selection is logged at error level.
                        Log.e("spinner position is ", spinnerPosition + "");

                        editor.apply();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {
            if (getActivity() != null) {
                // The root view is still returned after the pop, so it may be briefly shown.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // onCreate reads both values back, falling back to -4 and -1 when they are absent.
        outState.putInt("audioSessionId", audioSessionId);
        outState.putInt("spinnerPosition", spinnerPosition);
    }


}
