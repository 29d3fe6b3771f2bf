/*
 * Lists songs in a RecyclerView, colors highlighted rows red and passes row taps and more-button
 * taps to listeners as adapter positions. The diff callback matches rows by songId and compares
 * title, artist and the highlighted flag, so a change in highlighting rebinds the row. Each holder
 * keeps its own last click time and drops row taps that follow a handled tap within 400 ms.
 */
package app.data;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerio.playmusic.R;

import java.util.Objects;

public class SongAdapter extends ListAdapter<Song, SongAdapter.SongHolder>{

    public SongMoreListener moreListener;
    public SongClickListener clickListener;

    public Context context;

    /**
     * Items match by id. A change in highlighted alone makes the contents differ, so the row's color
     * can update.
     */
    public static final DiffUtil.ItemCallback<Song> songDiffCallback = new DiffUtil.ItemCallback<Song>() {
        @Override
        public boolean areContentsTheSame(Song oldItem, Song newItem) {
            return Objects.equals(oldItem.title, newItem.title) && Objects.equals(oldItem.artist, newItem.artist) && oldItem.highlighted == newItem.highlighted;
        }

        @Override
        public boolean areItemsTheSame(Song oldItem, Song newItem) {
            return oldItem.songId == newItem.songId;
        }
    };

    public SongAdapter(Context context){
        super(songDiffCallback);
        // The context is kept because binding resolves the normal text color from resources.
        this.context = context;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.song_layout, parent, false);
        return new SongHolder(view);
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        Song song = getItem(holder.getAdapterPosition());
        if (song != null){
            // A null title or singer shows an empty text.
            holder.titleText.setText(song.title != null ? song.title : "");
            holder.singerText.setText(song.artist != null ? song.artist : "");
            // Both branches set the color, since a recycled holder would otherwise keep red text
            // from an earlier highlighted song.
            if (song.highlighted){
                holder.titleText.setTextColor(Color.RED);
                holder.singerText.setTextColor(Color.RED);
            }else {
                holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                holder.singerText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            }
        }
    }

    public class SongHolder extends RecyclerView.ViewHolder{

        /**
         * Starts at the holder's creation time, so a row tap within 400 ms of the holder being
         * created is also ignored.
         */
        public long lastClickTime = System.currentTimeMillis();

        public TextView titleText, singerText;
        public ConstraintLayout layout;
        public ImageButton moreButton;

        public SongHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.song_title);
            singerText = itemView.findViewById(R.id.singer_title);
            layout = itemView.findViewById(R.id.constraint_layout);
            moreButton = itemView.findViewById(R.id.more_btn);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final long now = System.currentTimeMillis();
                    // Ignore clicks that come within 400 ms of the last handled one
                    if (now - lastClickTime < 400) return;

                    SongClickListener listener = getAdapter().clickListener;
                    if (listener != null){
                        // The time is stored only when a listener handles the tap. For taps at
                        // 1000, 1300 and 1450 ms, the first is handled, the second is dropped (300
                        // < 400) and the third is handled (450 since 1000).
                        lastClickTime = now;
                        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row not yet
                        // or no longer bound, and that value is passed on unchanged.
                        listener.onSongClick(getAdapterPosition());
                    }
                }
            });

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button has no tap throttle; every tap is reported while a listener
                    // is set.
                    SongMoreListener listener = getAdapter().moreListener;
                    if (listener != null){
                        listener.onMoreClick(getAdapterPosition());
                    }
                }
            });
        }

        final SongAdapter getAdapter(){
            return SongAdapter.this;
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface SongClickListener{
        void onSongClick(int position);
    }

    /**
     * Receives the adapter position of the row whose more button was tapped.
     */
    public interface SongMoreListener{
        void onMoreClick(int position);
    }

}
