/*
 * Shows artist rows in a RecyclerView list and forwards row taps to an optional listener as
 * adapter positions. ListAdapter compares submitted lists with ARTIST_DIFF_CALLBACK: rows are the
 * same item when artistId matches, and they are unchanged when the name, album count and track
 * count all match. Each view holder keeps its own last-click time to drop rapid repeat taps.
 */
package app.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerio.playmusic.R;

public class ArtistAdapter extends ListAdapter<ArtistEntry, RecyclerView.ViewHolder> {
    /**
     * DiffUtil checks contents only for pairs whose ids match; for example, id 5 whose tracksCount
     * goes from 10 to 11 is kept as the same row and rebound.
     */
    public static final DiffUtil.ItemCallback<ArtistEntry> ARTIST_DIFF_CALLBACK = new DiffUtil.ItemCallback<ArtistEntry>() {
        @Override
        public boolean areContentsTheSame(ArtistEntry oldItem, ArtistEntry newItem) {
            String oldName = oldItem.artistName;
            boolean same = true;
            // Two missing names are equal; a missing and a present one differ.
            boolean sameName = (oldName == null || newItem.artistName == null) ? oldName == newItem.artistName : oldName.equals(newItem.artistName);
            if (!sameName || oldItem.albumsCount != newItem.albumsCount || oldItem.tracksCount != newItem.tracksCount) {
                same = false;
            }
            return same;
        }

        @Override
        public boolean areItemsTheSame(ArtistEntry oldItem, ArtistEntry newItem) {
            return oldItem.artistId == newItem.artistId;
        }
    };

    /**
     * Null until a caller sets it; taps are dropped while it is null.
     */
    public OnArtistClickListener clickListener;

    public ArtistAdapter(Context context) {
        super(ARTIST_DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
        // Looks up the item at the holder's current adapter position; only the name is bound, so
        // the count fields affect diffing but not what is shown.
        ArtistEntry artistEntry = getItem(holder.getAdapterPosition());
        if (artistEntry != null) {
            String name = artistEntry.artistName;
            // A null name shows an empty text, so a reused row drops the previous artist's name.
            holder.artistName.setText(name != null ? name : "");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_layout, viewGroup, false);
        return new ArtistViewHolder(view);
    }

    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        public TextView artistName;
        /**
         * Starts at creation time, so a tap within 400 ms of the holder being created is also
         * ignored.
         */
        public long lastClickTime = System.currentTimeMillis();

        public ArtistViewHolder(View view) {
            super(view);
            artistName = view.findViewById(R.id.artist_name);
            ((ConstraintLayout) view.findViewById(R.id.artist_layout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, a tap at 1,300 ms after one accepted at 1,000 ms is dropped,
                    // while a tap at 1,400 ms passes.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Ignore clicks that follow the previous one within 400 ms
                    if (currentTimeMillis - lastClickTime >= 400) {
                        OnArtistClickListener listener = getAdapter().clickListener;
                        if (listener != null) {
                            // The time is recorded only for taps that reach a listener, so taps
                            // made before a listener is set do not start the 400 ms window.
                            lastClickTime = currentTimeMillis;
                            listener.onItemClick(getAdapterPosition());
                        }
                    }
                }
            });
        }

        /**
         * Gives the anonymous click handler a way to reach the outer adapter's clickListener.
         */
        final ArtistAdapter getAdapter() {
            return ArtistAdapter.this;
        }
    }

    public interface OnArtistClickListener {
        void onItemClick(int position);
    }
}
