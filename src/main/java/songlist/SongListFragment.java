/*
 * Shows a song list for one source and lets the user start, inspect or queue its songs. onCreate
 * sets the source fields from the launch arguments or the saved bundle, and onCreateView, which
 * must run after it, turns those fields into a LiveData of songs held in SongListViewModel. Each
 * emission goes through markCurrentSong, is submitted to SongAdapter and copied into currentSongs.
 * Row positions from taps, the info sheet and play-next all index into the adapter's displayed
 * list, while the host activity's currentSong LiveData drives the highlight. onSongClick replaces
 * the shared PlaybackQueue, and onPlayNext edits the playback service's song list in place.
 */
package songlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;

import data.room.PlaybackQueue;

import com.ralnerio.playmusic.MainActivity;
import com.ralnerio.playmusic.R;
import com.ralnerio.playmusic.SearchActivity;
import com.ralnerio.playmusic.SongInfoSheet;
import com.ralnerio.playmusic.services.PlayMusicService;

import app.data.AlbumDaoImpl;
import app.data.AlbumSongListCallable;
import app.data.ArtistDaoImpl;
import app.data.ArtistSongsCallable;
import app.data.PlaylistDaoImpl;
import app.data.PlaylistSongListCallable;
import app.data.SongCursorCallable;
import app.data.Song;
import app.data.SongAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists songs from one source chosen by arguments or saved state: album, artist, playlist, liked
 * songs or the playback queue. Tapping a row starts the list; the more action opens SongInfoSheet,
 * whose play-next callback inserts that song after the current one. Playback features act only
 * when getActivity() is a MainActivity or SearchActivity.
 */
public class SongListFragment extends Fragment implements SongAdapter.SongClickListener,
        SongAdapter.SongMoreListener, SongInfoSheet.OnPlayNextListener {
    public RecyclerView songRecyclerView;
    /**
     * The adapter's differ list (mDiffer.mList) is the list every position passed to onSongClick,
     * onMoreClick and onPlayNext is checked against and read from, so those positions must refer
     * to what is on screen.
     */
    public SongAdapter songAdapter;
    /**
     * Shared queue obtained through PlaybackQueue.getInstance in onCreate; onSongClick overwrites
     * both its songs and its source label each time a row is tapped.
     */
    public PlaybackQueue playQueue;
    /**
     * -1000L means no id was given. It must match the bundle defaults in onCreate and the checks in
     * onCreateView.
     */
    public long albumId = -1000L;
    public long artistId = -1000L;
    public long playlistId = -1000L;
    /**
     * A non-null string selects or titles a source. likedSongsTitle and queueTitle are shown as
     * toolbar titles.
     */
    public String playlistName = null, playlistSongs = null, albumName = null,
            artistName = null, likedSongsTitle = null, queueTitle = null;
    /**
     * Shallow copy of the latest emitted list. onSongClick hands it to the playback queue, so its
     * order is the play order.
     */
    public ArrayList<Song> currentSongs;
    /**
     * Holds the repository and the songsLiveData that onCreateView points at the chosen source; it
     * lives in the fragment's ViewModelStore, so it is kept across configuration changes.
     */
    public SongListViewModel viewModel;
    /**
     * Assigned in onCreateView from the host's support action bar; onSongClick reads its title to
     * name the queue's source, so the title chosen there also labels the queue.
     */
    public ActionBar actionBar;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the view model in the fragment's store, creating it when missing
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        ViewModelStore store = getViewModelStore();
        String canonicalName = SongListViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This is the same key form that ViewModelProvider uses by default, so a later
        // ViewModelProvider(this).get(SongListViewModel.class) would return this same instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = store.mMap.get(key);
        // Both a missing entry (null) and an entry of another class fail isInstance, so either way
        // a new model is created and stored under the key.
        if (!SongListViewModel.class.isInstance(model)) {
            model = factory instanceof ViewModelProvider.KeyedFactory ? ((ViewModelProvider.KeyedFactory) factory).create(key, SongListViewModel.class)
                    : factory.create(SongListViewModel.class);
            // put returns whatever was stored under the key before; clearing it lets that replaced
            // model release its resources before it is dropped.
            ViewModel oldModel = store.mMap.put(key, model);
            if (oldModel != null) {
                oldModel.clear();
            }
        }
        viewModel = (SongListViewModel) model;
        // Fetched before the early return below, so onSongClick has a queue even when the fragment
        // was added without arguments.
        playQueue = PlaybackQueue.getInstance(requireContext());
        Bundle bundle;
        // A first start reads the launch arguments; a recreation reads the bundle that
        // onSaveInstanceState filled with the same keys, so both paths leave the fields identical.
        if (savedInstanceState == null) {
            if (getArguments() == null) {
                // With no arguments every id stays -1000L and every string, queueTitle included,
                // stays null, so onCreateView subscribes to nothing and the list stays empty.
                return;
            }
            albumId = getArguments().getLong("albumId", -1000L);
            artistId = getArguments().getLong("artistId", -1000L);
            artistName = getArguments().getString("artistName",
                    null);
            albumName = getArguments().getString("albumName", null);
            // These keys must match the ones written in onSaveInstanceState exactly, or restored
            // state silently falls back to defaults.
            playlistId = getArguments().getLong("pId", -1000L);
            playlistName = getArguments().getString("playListName", null);
            playlistSongs = getArguments().getString("playListSongs",
                    null);
            likedSongsTitle = getArguments().getString("likedSongs",
                    null);
            // Remembers the chosen bundle so queueTitle below is read once from whichever source
            // was used, instead of in each branch.
            bundle = getArguments();
        } else {
            albumId = savedInstanceState.getLong("albumId", -1000L);
            artistId = savedInstanceState.getLong("artistId", -1000L);
            artistName = savedInstanceState.getString("artistName",
                    null);
            albumName = savedInstanceState.getString("albumName", null);
            playlistId = savedInstanceState.getLong("pId", -1000L);
            playlistName = savedInstanceState.getString("playListName", null);
            playlistSongs = savedInstanceState.getString("playListSongs",
                    null);
            likedSongsTitle = savedInstanceState.getString("likedSongs",
                    null);
            bundle = savedInstanceState;
        }
        queueTitle = bundle.getString("musicQueueTitle",
                null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View songsView = inflater.inflate(R.layout.fragment_list_songs, container, false);
        songRecyclerView = songsView.findViewById(R.id.list_songs_recycler_view);
        toolbar = songsView.findViewById(R.id.toolbar);

        // The casts require the host to be an AppCompatActivity; setSupportActionBar makes this
        // toolbar the action bar, which is why getSupportActionBar then returns a wrapper for it.
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (this.actionBar != null) {
                // Later setTitle calls override earlier ones. Priority is queueTitle, then
                // likedSongsTitle, playlistName, artistName, albumName.
                if (albumName != null)
                    this.actionBar.setTitle(albumName);
                if (artistName != null)
                    this.actionBar.setTitle(artistName);
                if (playlistName != null)
                    this.actionBar.setTitle(playlistName);
                if (likedSongsTitle != null)
                    this.actionBar.setTitle(likedSongsTitle);
                if (queueTitle != null)
                    this.actionBar.setTitle(queueTitle);
                this.actionBar.setDisplayHomeAsUpEnabled(true);
                // The up arrow pops the activity's fragment back stack, returning to the screen
                // that added this fragment.
                this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
            }
        }

        // The fragment registers itself as both listeners, so row taps arrive in onSongClick and
        // the more action in onMoreClick.
        songAdapter = new SongAdapter(requireContext());
        songAdapter.clickListener = this;
        songAdapter.moreListener = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        songRecyclerView.setLayoutManager(linearLayoutManager);
        songRecyclerView.setAdapter(songAdapter);
        // With splitting off, a second finger is sent to the row touched first instead of to
        // another row, so two rows cannot be tapped at the same moment.
        songRecyclerView.setMotionEventSplittingEnabled(false);

        // The source blocks are separate ifs, not else-ifs: if two sources are set, each one
        // assigns songsLiveData and registers its own observer on the same adapter.
        if (albumId != -1000L) {
            AlbumDaoImpl albumDao = (AlbumDaoImpl) viewModel.repository.albumDao;
            // The album id is bound to the single placeholder rather than written into the SQL
            // text.
            RoomSQLiteQuery albumQuery = RoomSQLiteQuery.acquire("SELECT * FROM song_table WHERE albumId=?", 1);
            albumQuery.bindLong(1, albumId);
            // createLiveData watches song_table and reruns the callable whenever that table
            // changes, so inserts, deletes or edits of songs refresh this list; false means the
            // query is not run inside a transaction.
            viewModel.songsLiveData = albumDao.database.mInvalidationTracker.createLiveData(
                    new String[]{"song_table"}, false, new AlbumSongListCallable(albumDao, albumQuery));
            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed, so a recreated view does not stack a second observer on the retained
            // LiveData.
            viewModel.songsLiveData.observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
                @Override
                public void onChanged(List<Song> songList) {
                    // The current song is flagged before submitList, so the highlight is already
                    // set when rows bind; currentSongs is then replaced so a later tap queues this
                    // latest list.
                    if (songList != null) {
                        markCurrentSong(SongListFragment.this, songList);
                        songAdapter.submitList(songList);
                        SongListFragment.this.currentSongs = new ArrayList<>(songList);
                    }
                }
            });
        }
        // Same pattern as the album block, filtered by songArtistId.
        if (artistId != -1000L) {
            ArtistDaoImpl artistDao = (ArtistDaoImpl) viewModel.repository.artistDao;
            RoomSQLiteQuery artistQuery = RoomSQLiteQuery.acquire("SELECT * FROM song_table WHERE songArtistId=?", 1);
            artistQuery.bindLong(1, artistId);
            viewModel.songsLiveData = artistDao.database.mInvalidationTracker.createLiveData(
                    new String[]{"song_table"}, false, new ArtistSongsCallable(artistDao, artistQuery));
            viewModel.songsLiveData.observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
                @Override
                public void onChanged(List<Song> songList) {
                    if (songList != null) {
                        markCurrentSong(SongListFragment.this, songList);
                        songAdapter.submitList(songList);
                        SongListFragment.this.currentSongs = new ArrayList<>(songList);
                    }
                }
            });
        }

        // playlistSongs holds song ids separated by commas, such as "4,9,12"; each piece is used
        // directly as a songId value below.
        if (playlistId != -1000L && playlistSongs != null) {
            final String[] songIdsList = playlistSongs.split(",");
            // A string made only of commas such as "," splits to zero pieces and loads nothing;
            // one id takes the bound single-row query, two or more build an OR query.
            if (songIdsList.length > 0) {
                if (songIdsList.length > 1) {
                    ArrayList<String> conditions = new ArrayList<>();
                    for (String songIdString : songIdsList) {
                        conditions.add("songId=" + songIdString);
                    }
                    // For "4,9,12" this yields SELECT * FROM song_table WHERE songId=4 OR songId=9
                    // OR songId=12 ORDER BY songTitle ASC, so rows appear by title, not in
                    // playlist order.
                    final String query = "SELECT * FROM song_table" + " WHERE "
                            + TextUtils.join(" OR ",
                            conditions) + " ORDER BY " + "songTitle" + " ASC";
                    // The text has no placeholders, so no bind arguments are passed.
                    SimpleSQLiteQuery rawQuery =
                            new SimpleSQLiteQuery(query, (Object[]) null);
                    PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) viewModel.repository.playlistDao;
                    // Because rows come back sorted by songTitle, currentSongs and therefore the
                    // play order follow titles as well.
                    viewModel.songsLiveData = playlistDao.database.mInvalidationTracker.createLiveData(
                            new String[]{"song_table"}, false, new SongCursorCallable(playlistDao, rawQuery));
                    viewModel.songsLiveData.observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
                        @Override
                        public void onChanged(List<Song> songList) {
                            if (songList != null) {
                                markCurrentSong(SongListFragment.this, songList);
                                songAdapter.submitList(songList);
                                SongListFragment.this.currentSongs = new ArrayList<>(songList);
                            }
                        }
                    });
                } else {
                    // A single id such as "7" is parsed and bound, loading only the row with
                    // songId 7.
                    long songId = Long.parseLong(songIdsList[0]);
                    PlaylistDaoImpl playlistDao = (PlaylistDaoImpl) viewModel.repository.playlistDao;
                    RoomSQLiteQuery songQuery = RoomSQLiteQuery.acquire("SELECT * FROM song_table WHERE songId=?", 1);
                    songQuery.bindLong(1, songId);
                    viewModel.songsLiveData = playlistDao.database.mInvalidationTracker.createLiveData(
                            new String[]{"song_table"}, false, new PlaylistSongListCallable(playlistDao, songQuery));
                    viewModel.songsLiveData.observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
                        @Override
                        public void onChanged(List<Song> songList) {
                            if (songList != null) {
                                markCurrentSong(SongListFragment.this, songList);
                                songAdapter.submitList(songList);
                                SongListFragment.this.currentSongs = new ArrayList<>(songList);
                            }
                        }
                    });
                }
            }
        }
        // Liked songs come from a LiveData the repository builds, not from a query assembled here.
        if (likedSongsTitle != null) {
            viewModel.songsLiveData = viewModel.repository.getLikedSongs();
            viewModel.songsLiveData.observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
                @Override
                public void onChanged(List<Song> songList) {
                    if (songList != null) {
                        markCurrentSong(SongListFragment.this, songList);
                        songAdapter.submitList(songList);
                        SongListFragment.this.currentSongs = new ArrayList<>(songList);
                    }
                }
            });
        }

        if (queueTitle != null) {
            PlaybackQueue queue = PlaybackQueue.getInstance(requireContext());
            // The queue view is built from queue.songs and does not track song_table.
            ArrayList<Song> queueSongs = queue.songs;
            MutableLiveData<List<Song>> queueLiveData = new MutableLiveData<>();
            // setValue hands this one list to the observer below; later changes to queue.songs are
            // not emitted again, so the screen shows the queue as it was when the view was built.
            queueLiveData.setValue(queueSongs);
            viewModel.songsLiveData = queueLiveData;
            if (viewModel.songsLiveData != null) {
                viewModel.songsLiveData.observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
                    @Override
                    public void onChanged(List<Song> songList) {
                        if (songList != null) {
                            markCurrentSong(SongListFragment.this, songList);
                            songAdapter.submitList(songList);
                            SongListFragment.this.currentSongs = new ArrayList<>(songList);
                        }
                    }
                });
            }
        }
        return songsView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // The fragment follows playback only when the host exposes a currentSong LiveData;
                // each new current song rewrites the highlight flags of the rows on screen.
                if (mainActivity.musicViewModel != null && mainActivity.musicViewModel.currentSong != null) {
                    mainActivity.musicViewModel.currentSong.observe(getViewLifecycleOwner(), new Observer<Song>() {
                        @Override
                        public void onChanged(Song song) {
                            if (song != null) {
                                song.highlighted = true;
                                // Works on the adapter's displayed list directly: rows whose
                                // songId equals the new song's get true and all others false, so
                                // the previous highlight is cleared as the new one is set.
                                List<Song> songList = songAdapter.mDiffer.mList;
                                if (songList != null) {
                                    for (Song entry : songList) {
                                        entry.highlighted = song.songId == entry.songId;
                                    }
                                }
                                // The flags change on the same Song objects that are already
                                // shown, so no list diff would see it; notifyDataSetChanged
                                // rebinds every row.
                                songAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
            // Mirrors the MainActivity branch using the search host's view model.
            if (getActivity() instanceof SearchActivity) {
                SearchActivity searchActivity = (SearchActivity) getActivity();
                if (searchActivity.viewModel != null && searchActivity.viewModel.currentSong != null) {
                    searchActivity.viewModel.currentSong.observe(getViewLifecycleOwner(), new Observer<Song>() {
                        @Override
                        public void onChanged(Song song) {
                            if (song != null) {
                                song.highlighted = true;
                                List<Song> songList = songAdapter.mDiffer.mList;
                                if (songList != null) {
                                    for (Song entry : songList) {
                                        entry.highlighted = song.songId == entry.songId;
                                    }
                                }
                                songAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Receives the row position and songId that onMoreClick stored for SongInfoSheet; -1 for
     * either is treated as no song and ignored.
     */
    @Override
    public void onPlayNext(int position, long songId) {
        if (getActivity() == null) return;
        if (position != -1 && songId != -1L) {
            // position is bounds-checked against the adapter's list below, before any element is
            // read.
            if (songAdapter == null || songAdapter.mDiffer.mList == null) return;
            if (position < songAdapter.mDiffer.mList.size()) {
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity.playMusicService != null && mainActivity.playMusicService.getCurrentSong() != null) {
                        PlayMusicService playMusicService = mainActivity.playMusicService;
                        // Choosing the song that is already playing leaves the service list
                        // unchanged.
                        if (playMusicService.getCurrentSong().songId == songAdapter.mDiffer.mList.get(position).songId)
                            return;
                        ArrayList<Song> mainSongsList = playMusicService.songs;
                        ArrayList<Song> listedSongs = null;
                        // On the queue screen a copy of the displayed rows is taken before the
                        // service list is edited, and the song to insert is later read from that
                        // copy.
                        if (queueTitle != null) {
                            listedSongs = new ArrayList<>(songAdapter.mDiffer.mList);
                        }
                        if (mainSongsList != null) {
                            // Any copy of the song already in the service list is removed first,
                            // so it is moved rather than duplicated. Example: [A,B,C,D] playing A
                            // at 0, play D next: D is found at 3 and removed, leaving [A,B,C].
                            int removeIndex = -1;
                            for (int i = 0; i < (mainSongsList.size()); i++) {
                                if (mainSongsList.get(i).songId == songId) {
                                    removeIndex = i;
                                    break;
                                }
                            }
                            // If the song already sits right after the current one, nothing
                            // changes; for instance choosing B in [A,B,C] while currentIndex is 0.
                            if (removeIndex == (playMusicService.currentIndex + 1))
                                return;
                            if (removeIndex != -1 && removeIndex < mainSongsList.size()) {
                                mainSongsList.remove(removeIndex);
                            }
                            // Removing an earlier entry shifts the later ones, so the current
                            // song's index is found again by songId. Example: [A,B,C,D] playing C
                            // at 2, play A next: A is removed giving [B,C,D], C is found at 1 and
                            // currentIndex becomes 1.
                            int currentIndex = -1;
                            for (int i = 0; i < mainSongsList.size(); i++) {
                                if (mainSongsList.get(i) != null) {
                                    if (playMusicService.getCurrentSong() != null) {
                                        if (mainSongsList.get(i).songId == playMusicService.getCurrentSong().songId) {
                                            currentIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (currentIndex >= 0) {
                                playMusicService.currentIndex = currentIndex;
                                Log.e("position updated", String.valueOf(currentIndex));
                            }
                            // Usual case: insert right after the current song. Continuing the
                            // first example, D goes in at index 1, giving [A,D,B,C].
                            if (playMusicService.currentIndex < mainSongsList.size()) {
                                if (queueTitle != null && listedSongs != null) {
                                    if (listedSongs.get(position) != null)
                                        mainSongsList.add(playMusicService.currentIndex + 1, listedSongs.get(position));
                                    Toast.makeText(requireContext(), listedSongs.get(position).title + " will be played next", Toast.LENGTH_SHORT).show();
                                } else {
                                    mainSongsList.add(playMusicService.currentIndex + 1, songAdapter.mDiffer.mList.get(position));
                                    Toast.makeText(requireContext(), songAdapter.mDiffer.mList.get(position).title + " will be played next", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Reached when currentIndex is at or past the end, as when the
                                // current song was not found; currentIndex is moved to the last
                                // entry and the song is appended after it, e.g. [B] with index 3
                                // becomes index 0 and [B,X].
                                if (queueTitle != null && listedSongs != null) {
                                    if (listedSongs.get(position) != null) {
                                        int lastIndex = mainSongsList.size() - 1;
                                        if (lastIndex >= 0) {
                                            playMusicService.currentIndex = lastIndex;
                                        }
                                        mainSongsList.add(listedSongs.get(position));
                                        Toast.makeText(requireContext(), listedSongs.get(position).title + " will be played next", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    int lastIndex = mainSongsList.size() - 1;
                                    if (lastIndex >= 0) {
                                        playMusicService.currentIndex = lastIndex;
                                    }
                                    mainSongsList.add(songAdapter.mDiffer.mList.get(position));
                                    Toast.makeText(requireContext(), songAdapter.mDiffer.mList.get(position).title + " will be played next", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
                // Same move-after-current logic against the search host's service list, always
                // taking the song from the adapter's list.
                if (getActivity() instanceof SearchActivity) {
                    SearchActivity searchActivity = (SearchActivity) getActivity();
                    if (searchActivity.musicService != null && searchActivity.musicService.getCurrentSong() != null) {
                        PlayMusicService playMusicService = searchActivity.musicService;
                        if (playMusicService.getCurrentSong().songId == songAdapter.mDiffer.mList.get(position).songId)
                            return;
                        ArrayList<Song> searchSongsList = searchActivity.musicService.songs;
                        if (searchSongsList != null) {
                            int removeIndex = -1;
                            for (int i = 0; i < searchSongsList.size(); i++) {
                                if (searchSongsList.get(i).songId == songId) {
                                    removeIndex = i;
                                    break;
                                }
                            }
                            if (removeIndex == (playMusicService.currentIndex + 1))
                                return;
                            if (removeIndex != -1 && removeIndex < searchSongsList.size()) {
                                searchSongsList.remove(removeIndex);
                            }
                            int currentIndex = -1;
                            for (int i = 0; i < searchSongsList.size(); i++) {
                                if (searchSongsList.get(i) != null) {
                                    if (playMusicService.getCurrentSong() != null) {
                                        if (searchSongsList.get(i).songId == playMusicService.getCurrentSong().songId) {
                                            currentIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (currentIndex >= 0) {
                                playMusicService.currentIndex = currentIndex;
                            }
                            if (playMusicService.currentIndex < searchSongsList.size()) {
                                searchSongsList.add(playMusicService.currentIndex + 1, songAdapter.mDiffer.mList.get(position));
                            } else {
                                int lastIndex = searchSongsList.size() - 1;
                                if (lastIndex >= 0) {
                                    playMusicService.currentIndex = lastIndex;
                                }
                                searchSongsList.add(songAdapter.mDiffer.mList.get(position));
                            }
                            // One message covers both the insert and the append paths.
                            Toast.makeText(requireContext(), songAdapter.mDiffer.mList.get(position).title + " will be played next", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMoreClick(int position) {
        // Reads the song at the tapped position and opens SongInfoSheet for it; out-of-range
        // positions or a missing activity do nothing.
        if (songAdapter != null && songAdapter.mDiffer.mList != null) {
            if (position < songAdapter.mDiffer.mList.size()) {
                Song song = songAdapter.mDiffer.mList.get(position);
                if (song != null && getActivity() != null) {
                    SongInfoSheet songInfoSheet = new SongInfoSheet();
                    // The duration is divided by 1000 into seconds, then split into minutes and
                    // seconds: 215000 gives 215, shown as "03:35". Locale.US keeps the digits
                    // ASCII.
                    int durationSeconds = song.duration / 1000;
                    Bundle bundle = new Bundle();
                    bundle.putString("songTitleString", song.title);
                    bundle.putString("singerTitleString", song.artist);
                    bundle.putString("albumTitleString", song.album);
                    bundle.putString("durationString", String.format(Locale.US, "%02d:%02d", durationSeconds / 60,
                            (durationSeconds % 60)));
                    bundle.putString("pathString", song.filePath);
                    // songId and songPosition match the two parameters of onPlayNext, which the
                    // sheet calls through listener.
                    bundle.putLong("songId", song.songId);
                    bundle.putInt("songPosition", position);
                    songInfoSheet.setArguments(bundle);
                    songInfoSheet.listener = this;
                    songInfoSheet.show(getActivity().getSupportFragmentManager(), "Song Info");
                }
            }
        }
    }

    @Override
    public void onSongClick(int position) {
        if (songAdapter != null && songAdapter.mDiffer.mList != null) {
            if (position < songAdapter.mDiffer.mList.size()) {
                Song song = songAdapter.mDiffer.mList.get(position);

                if (song != null) {
                    Log.e("song is", song.title);
                    if (getActivity() != null) {
                        if (getActivity() instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            // Nothing plays unless the host has a view model and at least one list
                            // emission has filled currentSongs.
                            if (mainActivity.musicViewModel != null && currentSongs != null && currentSongs.size() > 0) {
                                // The toolbar title chosen in onCreateView names the queue's
                                // source, for example an album or playlist name; without a title
                                // it is "Default".
                                if (actionBar != null && actionBar.getTitle() != null) {
                                    playQueue.source = actionBar.getTitle().toString();
                                } else {
                                    playQueue.source = "Default";
                                }
                                // The whole emitted list becomes the queue, not just the tapped
                                // song, in the order last emitted.
                                playQueue.setSongs(currentSongs);
                                int currentIndex = -1;
                                // The previously playing song and its matching row are unflagged,
                                // and only that row is rebound, before the new song is set.
                                if (mainActivity.musicViewModel.currentSong != null) {
                                    Song currentSong = mainActivity.musicViewModel.currentSong.getValue();
                                    if (currentSong != null) {
                                        currentSong.highlighted = false;
                                        if (songAdapter.mDiffer.mList != null && songAdapter.mDiffer.mList.size() > 0) {
                                            for (int i = 0; i < songAdapter.mDiffer.mList.size(); i++) {
                                                if (currentSong.songId == songAdapter.mDiffer.mList.get(i).songId) {
                                                    songAdapter.mDiffer.mList.get(i).highlighted = false;
                                                    currentIndex = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if (currentIndex != -1) {
                                            songAdapter.notifyItemChanged(currentIndex);
                                        }
                                    }
                                }
                                // setValue runs the currentSong observer from onViewCreated at
                                // once, highlighting the tapped row; postValue delivers
                                // playRequested later on the main thread, so its observers see
                                // currentSong already updated.
                                mainActivity.musicViewModel.currentSong.setValue(song);
                                mainActivity.musicViewModel.playRequested.postValue(true);
                            }

                        }
                        // Same steps for the search host, which is told to start through its
                        // loading LiveData instead of playRequested.
                        if (getActivity() instanceof SearchActivity) {
                            SearchActivity searchActivity = (SearchActivity) getActivity();
                            if (searchActivity.viewModel != null && currentSongs != null && currentSongs.size() > 0) {
                                if (actionBar != null && actionBar.getTitle() != null) {
                                    playQueue.source = actionBar.getTitle().toString();
                                } else {
                                    playQueue.source = "Default";
                                }
                                playQueue.setSongs(currentSongs);

                                int currentIndex = -1;
                                if (searchActivity.viewModel.currentSong != null) {
                                    Song currentSong = searchActivity.viewModel.currentSong.getValue();
                                    if (currentSong != null) {
                                        currentSong.highlighted = false;
                                        if (songAdapter.mDiffer.mList != null && songAdapter.mDiffer.mList.size() > 0) {
                                            for (int i = 0; i < songAdapter.mDiffer.mList.size(); i++) {
                                                if (currentSong.songId == songAdapter.mDiffer.mList.get(i).songId) {
                                                    songAdapter.mDiffer.mList.get(i).highlighted = false;
                                                    currentIndex = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if (currentIndex != -1) {
                                            songAdapter.notifyItemChanged(currentIndex);
                                        }
                                    }
                                }
                                searchActivity.viewModel.currentSong.setValue(song);
                                searchActivity.viewModel.loading.postValue(true);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Keys and names match those read in onCreate. Null strings are stored as null, so unselected
     * sources stay unselected on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("artistId", artistId);
        outState.putLong("albumId", albumId);
        outState.putString("artistName", artistName);
        outState.putString("albumName", albumName);
        outState.putLong("pId", playlistId);
        outState.putString("playListName", playlistName);
        outState.putString("playListSongs", playlistSongs);
        outState.putString("likedSongs", likedSongsTitle);
        outState.putString("musicQueueTitle", queueTitle);
    }

    /**
     * Flags the first song whose songId matches the current song; others are never cleared here.
     * It returns quietly when getActivity() is null or no song is current. An empty list is left as
     * is.
     */
    public static void markCurrentSong(SongListFragment songListFragment, List<Song> songs) {
        // currentIndex is shared by both host branches below and stays -1 when no row matches.
        Song currentSong;
        int currentIndex = -1;
        if (songListFragment.getActivity() == null) return;

        if (songListFragment.getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) songListFragment.getActivity();
            if (mainActivity != null && mainActivity.musicViewModel != null) {
                // The current value is read once; the fragment is passed in because the method is
                // static and is called from observers.
                currentSong = mainActivity.musicViewModel.currentSong.getValue();
                if (currentSong != null) {
                    if (songs.size() > 0) {
                        for (int i = 0; i < songs.size(); i++) {
                            if (currentSong.songId == songs.get(i).songId) {
                                currentIndex = i;
                                break;
                            }
                        }
                        // Only the flag is set; the caller submits the list right after, so rows
                        // bind already highlighted.
                        if (currentIndex != -1 && currentIndex < songs.size())
                            songs.get(currentIndex).highlighted = true;
                    }
                }
            }
        }

        // Mirrors the MainActivity branch for the search host's view model.
        if (songListFragment.getActivity() instanceof SearchActivity) {
            SearchActivity searchActivity = (SearchActivity) songListFragment.getActivity();
            if (searchActivity != null && searchActivity.viewModel != null) {
                currentSong = searchActivity.viewModel.currentSong.getValue();
                if (currentSong != null) {
                    if (songs.size() > 0) {
                        for (int i = 0; i < songs.size(); i++) {
                            if (currentSong.songId == songs.get(i).songId) {
                                currentIndex = i;
                                break;
                            }
                        }
                        if (currentIndex != -1 && currentIndex < songs.size())
                            songs.get(currentIndex).highlighted = true;
                    }
                }
            }
        }
    }
}
