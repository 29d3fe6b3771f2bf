/*
 * Shows albums in a RecyclerView. ListAdapter diffs each submitted list of AlbumEntity with
 * DIFF_CALLBACK, onCreateViewHolder inflates album_layout, and onBindViewHolder fills in the
 * title, the artist and the cover. Glide loads the cover as a bitmap through a
 * PaletteColorListener, which tints the holder's two text views from the image colours. Each
 * holder debounces clicks on its row and reports them to the listener as an adapter position.
 */
package app.data;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.ralnerio.playmusic.R;

public class AlbumAdapter extends ListAdapter<AlbumEntity, AlbumAdapter.AlbumViewHolder> {
	/**
	 * Used by Glide to load covers, and read by PaletteColorListener to find the current
	 * night-mode setting.
	 */
	public Context context;

	public interface OnAlbumClickListener {
		void onAlbumClick(int position);
	}

	/**
	 * Set from outside the adapter. While it is null, clicks are dropped and lastClickTime is not
	 * updated.
	 */
	public OnAlbumClickListener listener;

	public class AlbumViewHolder extends RecyclerView.ViewHolder {
		public ShapeableImageView albumPhoto;
		public TextView albumTitle, artistTitle;

		/**
		 * Starts at the time the holder is built, so a click within 400 ms of creation is also
		 * ignored.
		 */
		public long lastClickTime = System.currentTimeMillis();

		public AlbumViewHolder(View view) {
			super(view);
			this.albumPhoto = view.findViewById(R.id.album_photo);
			this.albumTitle = view.findViewById(R.id.album_title);
			this.artistTitle = view.findViewById(R.id.artist_title);
			((ConstraintLayout) view.findViewById(R.id.album_layout)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					long currentTime = System.currentTimeMillis();
					// ignore clicks that follow the last handled one within 400 ms
					if ((currentTime - lastClickTime) < 400) {
						return;
					}
					if (AlbumAdapter.this.listener != null) {
						lastClickTime = currentTime;
						AlbumAdapter.this.listener.onAlbumClick(AlbumViewHolder.this.getAdapterPosition());
					}
				}
			});
		}

	}

	public AlbumAdapter(Context context) {
		super(DIFF_CALLBACK);
		this.context = context;
	}

	public static final DiffUtil.ItemCallback<AlbumEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<AlbumEntity>() {
		@Override
		public boolean areItemsTheSame(AlbumEntity album, AlbumEntity newAlbum) {
			// Identity is the id alone. An album renamed under the same id stays the same item and
			// is then checked by areContentsTheSame.
			return album.id == newAlbum.id;

		}

		@Override
		public boolean areContentsTheSame(AlbumEntity album, AlbumEntity newAlbum) {
			// Each field is compared only when both sides are non-null, and any mismatch clears
			// same through &=.
			boolean same = true;
			if (album.albumName != null && newAlbum.albumName != null) same &= album.albumName.equals(newAlbum.albumName);
			if (album.artist != null && newAlbum.artist != null) same &= album.artist.equals(newAlbum.artist);
			if (album.albumPhotoUri != null && newAlbum.albumPhotoUri != null) same &= album.albumPhotoUri.equals(newAlbum.albumPhotoUri);
			return same;
		}
	};


	@Override
    public void onBindViewHolder(AlbumAdapter.AlbumViewHolder holder, int position) {
		AlbumEntity album = getItem(holder.getAdapterPosition());
		if (album != null) {
			if (album.albumName != null) holder.albumTitle.setText(album.albumName);
			if (album.artist != null) holder.artistTitle.setText(album.artist);
			if (album.albumPhotoUri != null) {
				// Loading as a bitmap lets the listener run Palette on the decoded image. If
				// loading fails, the music-note drawable is shown instead.
				Glide.with(context).asBitmap().load(Uri.parse(album.albumPhotoUri)).listener(new PaletteColorListener(this, holder)).error(R.drawable.ic_baseline_music_note_24).into(holder.albumPhoto);
			}
		}
	}

	@Override
	public AlbumAdapter.AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_layout, parent, false));
	}


}
