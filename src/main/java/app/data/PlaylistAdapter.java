/*
 * Shows playlists in a RecyclerView and diffs each submitted list by primaryId and playlist name.
 * Each row offers two actions: a more button that opens a three-item popup menu handled by
 * PlaylistMenuListener, and a tap that opens a SongListFragment for that playlist. Both handlers
 * take their listener from the adapter, cast it to PlaylistFragment and look the playlist up again
 * by position in that fragment's adapter list, so the listener fields must hold a
 * PlaylistFragment.
 */
package app.data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerio.playmusic.R;

import songlist.SongListFragment;
import ui.playlist.PlaylistFragment;
import ui.playlist.PlaylistMenuListener;

import java.util.List;

public class PlaylistAdapter extends ListAdapter<Playlist, PlaylistAdapter.PlaylistViewHolder> {

	public interface PlaylistClickListener {
	}

	public interface PlaylistMoreListener {
	}

	public PlaylistMoreListener moreListener;
	public PlaylistClickListener clickListener;

	public PlaylistAdapter(Context context) {
		super(DIFF_CALLBACK);
	}

	public void setPlaylists(List<Playlist> playlists) {
		// submitList diffs against the current list with DIFF_CALLBACK on a background thread and
		// rebinds only the rows that changed.
		submitList(playlists);
	}

	@NonNull
	@Override
	public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.playlist,
				viewGroup, false);
		return new PlaylistViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final PlaylistViewHolder holder, int position) {
		Playlist current = getItem(holder.getAdapterPosition());
		if (current != null) {
			if (current.playlistName != null)
				holder.nameText.setText(current.playlistName);
		}
	}

	public class PlaylistViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText;
		public ConstraintLayout layout;
		/**
		 * This starts at creation time, so a tap within 400 ms of the holder being created is also
		 * ignored.
		 */
		public long lastClickTime = System.currentTimeMillis();

		public PlaylistViewHolder(View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.play_list_name);
			layout = itemView.findViewById(R.id.play_list_layout);
			ImageButton popupBtn = itemView.findViewById(R.id.more_btn);
			popupBtn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					final PlaylistMoreListener moreListener = getAdapter().moreListener;
					if (moreListener != null) {
						int pos = getAdapterPosition();
						PlaylistFragment fragment = (PlaylistFragment) moreListener;
						if (fragment.adapter != null) {
							List<Playlist> playlists = fragment.adapter.getCurrentList();
							// The position is checked against the size of the fragment adapter's
							// current list before get is called.
							if (playlists != null && pos < playlists.size()) {
								Playlist playlist = fragment.adapter.getCurrentList().get(pos);
								if (playlist != null) {
									PopupMenu popupMenu = new PopupMenu(fragment.requireContext(), v);
									// Item ids 1, 2 and 3 identify Manage Songs, Rename and Delete
									// Playlist for PlaylistMenuListener, which also receives the
									// playlist and its position.
									popupMenu.getMenu().add(0, 1, 0, "Manage Songs");
									popupMenu.getMenu().add(1, 2, 1, "Rename");
									popupMenu.getMenu().add(2, 3, 2, "Delete Playlist");
									popupMenu.setOnMenuItemClickListener(new PlaylistMenuListener(fragment, playlist, pos));
									popupMenu.show();
								}
							}
						}
					}
				}
			});

			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long currentTime = System.currentTimeMillis();
					// Debounce example: with the last accepted tap at 1000 ms, a tap at 1300 ms is
					// dropped (300 < 400) and a tap at 1450 ms goes through.
					if ((currentTime - lastClickTime) < 400)
						return;

					final PlaylistClickListener listener = getAdapter().clickListener;
					if (listener != null) {
						lastClickTime = currentTime;
						int pos = getAdapterPosition();
						PlaylistFragment fragment = (PlaylistFragment) listener;
						if (fragment.adapter != null) {
							List<Playlist> playlists = fragment.adapter.getCurrentList();
							if (playlists != null && pos < playlists.size()) {
								Playlist playlist = fragment.adapter.getCurrentList().get(pos);
								if (playlist != null && playlist.playlistSongs != null) {
									Fragment songListFragment = new SongListFragment();
									Bundle bundle = new Bundle();
									// SongListFragment receives the playlist's primary key, name
									// and songs text under these keys.
									bundle.putLong("pId", playlist.primaryId);
									bundle.putString("playListName", playlist.playlistName);
									bundle.putString("playListSongs", playlist.playlistSongs);
									songListFragment.setArguments(bundle);
									FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
									FragmentTransaction transaction = fragmentManager.beginTransaction();
									// Adding the transaction to the back stack lets Back return
									// from the song list to the fragment it replaced.
									transaction.addToBackStack(null);
									transaction.replace(R.id.main_activity_container, songListFragment);
									transaction.commit();
								}
							}
						}
					}
				}
			});
		}

		final PlaylistAdapter getAdapter() {
			return PlaylistAdapter.this;
		}
	}

	public static final DiffUtil.ItemCallback<Playlist> DIFF_CALLBACK = new DiffUtil.ItemCallback<Playlist>() {

		// Rows count as the same item when their primaryId matches, whatever their other fields
		// hold.
		@Override
		public boolean areItemsTheSame(Playlist oldItem, Playlist newItem) {
			return oldItem.primaryId == newItem.primaryId;
		}

		@Override
		public boolean areContentsTheSame(Playlist oldItem, Playlist newItem) {
			// Contents are compared by name only, treating two nulls as equal and one null as
			// different; a change in playlistSongs alone does not rebind the row.
			return oldItem.playlistName == null || newItem.playlistName == null
					? oldItem.playlistName == newItem.playlistName
					: oldItem.playlistName.equals(newItem.playlistName);
		}
	};
}
