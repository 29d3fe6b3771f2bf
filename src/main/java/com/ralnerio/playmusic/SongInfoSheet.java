/*
 * Shows a song's title, singer, album, duration and path in a bottom sheet, with a play-next
 * action. onCreate fills the fields from the fragment arguments on first creation, or from saved
 * state after that, using the keys onSaveInstanceState writes. onAttach finds the
 * OnPlayNextListener. onCreateView binds the views and wires play-next only when a position and an
 * id are both known; a tap reports them to the listener and closes the sheet.
 */
package com.ralnerio.playmusic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SongInfoSheet extends BottomSheetDialogFragment {
    /**
     * Each value stays null when its key is absent, and a null value leaves the matching view's
     * layout text in place.
     */
    public String
            songTitle,
            singerTitle,
            albumTitle,
            duration,
            path;
    public OnPlayNextListener listener;
    public TextView
            songTitleView,
            singerTitleView,
            albumTitleView,
            durationView,
            pathView,
            playNextView;
    /**
     * -1 marks an unknown position or id.
     */
    public int songPosition = -1;
    public long songId = -1L;
    public SongInfoSheet() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means first creation, so the values come from the arguments the caller
        // set.
        if(savedInstanceState == null) {

            if(getArguments() != null) {
                songTitle = getArguments().getString("songTitleString",null);
                singerTitle = getArguments().getString("singerTitleString",null);
                albumTitle = getArguments().getString("albumTitleString",null);
                duration = getArguments().getString("durationString",null);
                path = getArguments().getString("pathString",null);
                songId = getArguments().getLong("songId",-1L);
                // Pointing savedInstanceState at the arguments lets the shared songPosition read
                // below also take the position from the arguments.
                savedInstanceState = getArguments();
            }
            else {
                // Without arguments every field keeps its default, so songPosition stays -1 and
                // play-next is never wired.
                return;
            }
        } else {

            songTitle = savedInstanceState.getString("songTitleString",null);
            singerTitle = savedInstanceState.getString("singerTitleString",null);
            albumTitle = savedInstanceState.getString("albumTitleString",null);
            duration = savedInstanceState.getString("durationString",null);
            path = savedInstanceState.getString("pathString",null);
            songId = savedInstanceState.getLong("songId",-1L);
        }

        // A missing key yields -1.
        songPosition = savedInstanceState.getInt("songPosition",-1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Without a listener handed in, the host activity must implement OnPlayNextListener.
            // Otherwise listener stays null and a tap only dismisses the sheet.
            if (listener == null) listener = (OnPlayNextListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.song_info_bottom_sheet, container, false);

        songTitleView = view.findViewById(R.id.song_title_tv);
        singerTitleView = view.findViewById(R.id.singer_title_tv);
        albumTitleView = view.findViewById(R.id.album_title_tv);
        durationView = view.findViewById(R.id.duration_tv);
        pathView = view.findViewById(R.id.path_tv);
        playNextView = view.findViewById(R.id.play_next_tv);

        if(songTitle != null)
            songTitleView.setText(songTitle);

        if(singerTitle != null)
            singerTitleView.setText(singerTitle);

        if(albumTitle != null)
            albumTitleView.setText(albumTitle);

        if(duration != null)
            durationView.setText(duration);

        if(path != null)
            pathView.setText(path);

        // If either value is unknown, the play-next view gets no click listener, so tapping it
        // does nothing.
        if(songPosition != -1 && songId != -1L) {
            playNextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecked at tap time because the fields are public and the listener may be
                    // null; the sheet is dismissed either way.
                    if(listener != null && songPosition != -1 && songId != -1L)
                        listener.onPlayNext(songPosition,songId);

                    dismiss();
                }
            });
        }

        return view;
    }


    /**
     * Writes every field under the keys onCreate reads, so a recreated sheet restores the same
     * song and action.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("songTitleString", songTitle);
        outState.putString("singerTitleString", singerTitle);
        outState.putString("albumTitleString", albumTitle);
        outState.putString("durationString", duration);
        outState.putString("pathString",path);
        outState.putLong("songId",songId);
        outState.putInt("songPosition",songPosition);

    }

    public interface OnPlayNextListener {
        public void onPlayNext(int songPosition, long songId);
    }
}
