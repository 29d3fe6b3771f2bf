/*
 * Shows songs as checkable rows and keeps the host activity's selection in step with them. Rows
 * are diffed by songId, and also by their shown fields plus the selected flag. Binding copies
 * title, artist and selected state into each row. A tap on the row or a change of its checkbox
 * both end in toggleSelection. It writes the state into the Song and the checkbox, updates the
 * activity's selectedSongs ids and view model, and shows or hides the add button.
 */
package app.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerio.playmusic.AddSongsActivity;
import com.ralnerio.playmusic.R;

public class SelectSongAdapter extends ListAdapter<Song, SelectSongAdapter.SelectSongHolder>{

    /**
     * Host that must be set before taps do anything; toggleSelection returns early while it is
     * null and otherwise casts it to AddSongsActivity.
     */
    public SelectionHost listener;

    public static final DiffUtil.ItemCallback<Song> songDiffCallback = new DiffUtil.ItemCallback<Song>() {
        @Override
        public boolean areContentsTheSame(Song oldItem, Song newItem) {
            // A field that is null on either side counts as equal, so only the selected flag is
            // always compared. For example, an old title "A" against a new null title still
            // matches, while a flipped selected flag makes the row rebind.
            return ( oldItem.title != null && newItem.title != null ? oldItem.title.equals(newItem.title) : true) && ( oldItem.artist != null && newItem.artist != null? oldItem.artist.equals(newItem.artist) : true) && ( oldItem.filePath != null && newItem.filePath != null ? oldItem.filePath.equals(newItem.filePath) : true) && oldItem.selected == newItem.selected;
        }

        @Override
        public boolean areItemsTheSame(Song oldItem, Song newItem) {
            return oldItem.songId == newItem.songId;
        }
    };

    public SelectSongAdapter(Context context){
        super(songDiffCallback);
    }

    @Override
    public SelectSongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_song_layout, parent, false);
        return new SelectSongHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectSongHolder holder, int position) {
        Song song = getItem(holder.getAdapterPosition());
        if (song != null){
            // A null title or singer shows an empty text.
            holder.titleText.setText(song.title != null ? song.title : "");
            holder.singerText.setText(song.artist != null ? song.artist : "");
            // Setting the checkbox on a recycled row can fire its change listener; the value then
            // equals song.selected, so toggleSelection only rewrites the same state.
            holder.checkBox.setChecked(song.selected);
        }
    }

    public class SelectSongHolder extends RecyclerView.ViewHolder{

        public TextView titleText, singerText;

        public ConstraintLayout layout;

        public CheckBox checkBox;


        public SelectSongHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.song_title);
            singerText = itemView.findViewById(R.id.singer_title);
            layout = itemView.findViewById(R.id.constraint_layout);
            checkBox = itemView.findViewById(R.id.song_checkbox);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap inverts the checkbox's current state, not the Song's flag.
                    toggleSelection(SelectSongHolder.this, !checkBox.isChecked());
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    toggleSelection(SelectSongHolder.this, isChecked);
                }
            });
        }

        private SelectSongAdapter getAdapter(){
            return SelectSongAdapter.this;
        }

        public static void toggleSelection(SelectSongHolder holder, boolean isSelected){
            if (holder.getAdapter().listener != null){
                int position = holder.getAdapterPosition();
                Song song = holder.getAdapter().mDiffer.mList.get(position);
                if (song != null){
                    song.selected = isSelected;
                    // When the state changes, this setChecked fires the checkbox listener, which
                    // calls toggleSelection again with the same value, so one row tap runs the
                    // sync twice.
                    holder.checkBox.setChecked(isSelected);

                    SelectionHost listener = holder.getAdapter().listener;

                    // Keep the activity's list of selected song ids in sync with the item's state
                    final int index = holder.getAdapterPosition();
                    AddSongsActivity activity = (AddSongsActivity)listener;
                    // The song is read again from the activity's adapter at the same index; the
                    // bounds check skips the sync when the index is past that list's end.
                    if (activity.adapter.mDiffer.mList != null && index < activity.adapter.mDiffer.mList.size()) {
                        Song listedSong = activity.adapter.mDiffer.mList.get(index);
                        if (listedSong != null) {
                            if (listedSong.selected) {
                                // The contains check keeps an id from being added twice, which
                                // matters because one tap can run this path twice.
                                if (!activity.selectedSongs.contains(String.valueOf(listedSong.songId)))
                                    activity.selectedSongs.add(String.valueOf(listedSong.songId));
                            } else {
                                activity.selectedSongs.remove(String.valueOf(listedSong.songId));
                            }
                            activity.viewModel.selectedSongs.setValue(activity.selectedSongs);

                            // The button shows the count, so three selected ids give "Add 3
                            // Selected"; with none it is removed from the layout.
                            if (activity.selectedSongs.size() > 0) {
                                activity.addSongsButton.setVisibility(View.VISIBLE);
                                activity.addSongsButton.setText("Add " + activity.selectedSongs.size() + " Selected");
                            } else {
                                activity.addSongsButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

    }

    public interface SelectionHost{

    }

}
