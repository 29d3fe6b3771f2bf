package app.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerio.playmusic.R;

/**
 * Diffing list adapter for ArtistEntry rows. Only the artist name is bound to each row view.
 */
public class ArtistAdapter extends androidx.recyclerview.widget.w_2<ArtistEntry, RecyclerView.a0_2> {
    /**
     * Item identity is decided by id alone. Content equality is decided by name, album count and
     * track count.
     */
    public static final androidx.recyclerview.widget.r_2.d_2<ArtistEntry> ARTIST_DIFF_CALLBACK = new androidx.recyclerview.widget.r_2.d_2() {
        @Override
        public boolean a(Object obj, Object obj2) {
            ArtistEntry oldItem = (ArtistEntry) obj;
            ArtistEntry newItem = (ArtistEntry) obj2;
            String oldName = oldItem.artistName;
            boolean same = true;
            // Two missing names are equal; a missing and a present one differ.
            boolean equals = (oldName == null || newItem.artistName == null) ? oldName == newItem.artistName : oldName.equals(newItem.artistName);
            if (!equals || oldItem.albumsCount != newItem.albumsCount || oldItem.tracksCount != newItem.tracksCount) {
                same = false;
            }
            return same;
        }

        @Override
        public boolean b(Object obj, Object obj2) {
            ArtistEntry oldItem = (ArtistEntry) obj;
            ArtistEntry newItem = (ArtistEntry) obj2;
            return oldItem.artistId == newItem.artistId;
        }
    };

    /**
     * While this is null, row clicks are ignored.
     */
    public OnArtistClickListener clickListener;

    public ArtistAdapter(Context context) {
        super(ARTIST_DIFF_CALLBACK);
    }

    @Override
    public void d(RecyclerView.a0_2 viewHolder, int i) {
        ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
        ArtistEntry artistEntry = (ArtistEntry) f(holder.e());
        if (artistEntry != null) {
            String name = artistEntry.artistName;
            // A null name shows an empty text, so a reused row drops the previous artist's name.
            holder.artistName.setText(name != null ? name : "");
        }
    }

    @Override
    public RecyclerView.a0_2 e(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_layout, viewGroup, false);
        ArtistViewHolder artistViewHolder = new ArtistViewHolder(inflate);
        return artistViewHolder;
    }

    public class ArtistViewHolder extends RecyclerView.a0_2 {
        public TextView artistName;
        /**
         * The timer starts when the holder is built, so a click within 400 ms of creation is also
         * ignored.
         */
        public long lastClickTime = System.currentTimeMillis();

        public ArtistViewHolder(View view) {
            super(view);
            artistName = view.findViewById(R.id.artist_name);
            ((ConstraintLayout) view.findViewById(R.id.artist_layout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Ignore clicks that follow the previous one within 400 ms
                    if (currentTimeMillis - lastClickTime >= 400) {
                        OnArtistClickListener listener = getAdapter().clickListener;
                        if (listener != null) {
                            // The timestamp moves only when a listener takes the click. With no
                            // listener set, clicks are dropped and the 400 ms window never starts.
                            lastClickTime = currentTimeMillis;
                            listener.onItemClick(e());
                        }
                    }
                }
            });
        }

        final ArtistAdapter getAdapter() {
            return ArtistAdapter.this;
        }
    }

    public interface OnArtistClickListener {
        void onItemClick(int i);
    }
}
