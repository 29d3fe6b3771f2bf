/*
 * Shows a list of songs in one of two modes chosen by query in onCreate. With no query it observes
 * the full list from SongSearchViewModel; with a query it builds its own Room title search on
 * song_table. Each list delivery flags the host activity's current song, goes to SongAdapter, and
 * is copied into songs, which onSongClick uses as the new playback queue. onViewCreated adds a
 * second observer that moves the highlight when playback changes. onMoreClick opens a
 * SongInfoSheet whose onPlayNext callback reorders the running service's queue. onCreate must run
 * before onCreateView, because it sets query and the view models that onCreateView reads.
 */
package app.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;


import data.room.PlaybackQueue;

import app.data.MusicRepository;
import app.data.Song;
import app.data.SongAdapter;
import app.data.SongDaoImpl;
import app.data.SongListCallable;

import app.ui2.EqualizerViewModel;
import app.ui2.HomeViewModel;
import app.ui2.SharedSongsViewModel;
import app.ui2.StringUtils;
import app.ui2.ViewModelFactory;

import com.ralnerio.playmusic.MainActivity;
import com.ralnerio.playmusic.R;
import com.ralnerio.playmusic.SearchActivity;
import com.ralnerio.playmusic.SongInfoSheet;
import com.ralnerio.playmusic.TestActivity;
import com.ralnerio.playmusic.services.PlayMusicService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SongListFragment extends Fragment implements SongAdapter.SongClickListener, SongAdapter.SongMoreListener, SongInfoSheet.OnPlayNextListener {

    /**
     * Created in onCreateView. Its differ's mList is the displayed list, and every click handler
     * indexes into that list by adapter position.
     */
    public SongAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Set in onCreate. Both onSongClick branches for MainActivity and SearchActivity overwrite its
     * song list and set its source tag.
     */
    public PlaybackQueue playQueue;
    /**
     * Copy of the last non-null list delivered by either observer. It stays null until the first
     * delivery, and while it is null or empty onSongClick leaves the queue and the current song
     * unchanged.
     */
    public ArrayList<Song> songs;
    /**
     * Null selects full-list mode. Otherwise it is the search term, which is also shown as the
     * toolbar title.
     */
    public String query = null;
    public SongSearchViewModel searchViewModel;
    /**
     * Kept in this fragment's own view model store, so it lives only as long as this fragment.
     * onSongClick posts every clicked song to its song LiveData.
     */
    public SharedSongsViewModel playerViewModel;

    /**
     * Saved state takes precedence over the arguments. On first creation the query comes from the
     * arguments, and without arguments it stays null, which selects the full-list mode in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null){
            if (getArguments() != null){
                query = getArguments().getString("query");
            }
        }else {
            query = savedInstanceState.getString("query",null);
        }
        // obtain the view model from the fragment's store, creating it if missing
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        ViewModelStore store = getViewModelStore();
        String canonicalName = SongSearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key format that ViewModelProvider uses for its default key, so a provider asked for
        // this class on the same store would find this very instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = store.mMap.get(key);
        // An existing instance of the right type is reused as it is. The OnRequeryFactory branch
        // only null-checks the factory and calls nothing on it.
        if (SongSearchViewModel.class.isInstance(viewModel)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                Objects.requireNonNull((ViewModelProvider.OnRequeryFactory) factory);
            }
        } else {
            // A KeyedFactory also gets the key; a plain factory is given only the class.
            viewModel = factory instanceof ViewModelProvider.KeyedFactory ? ((ViewModelProvider.KeyedFactory) factory).create(key, SongSearchViewModel.class) : factory.create(SongSearchViewModel.class);
            // An instance of another type under the same key is replaced, and clear() is called on it
            // before it is dropped.
            ViewModel oldViewModel = store.mMap.put(key, viewModel);
            if (oldViewModel != null) {
                oldViewModel.clear();
            }
        }
        searchViewModel = (SongSearchViewModel) viewModel;
        // Same lookup as above, but with ViewModelFactory and the same store getViewModelStore().
        ViewModelProvider.Factory factory2 = new ViewModelFactory();
        ViewModelStore store2 = getViewModelStore();
        String canonicalName2 = SharedSongsViewModel.class.getCanonicalName();
        if (canonicalName2 == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The canonical name differs from the first lookup, so the two view models sit under
        // separate keys in the same store and never replace each other.
        String key2 = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName2;
        ViewModel viewModel2 = store2.mMap.get(key2);
        if (SharedSongsViewModel.class.isInstance(viewModel2)) {
            if (factory2 instanceof ViewModelProvider.OnRequeryFactory) {
                Objects.requireNonNull((ViewModelProvider.OnRequeryFactory) factory2);
            }
        } else {
            viewModel2 = factory2 instanceof ViewModelProvider.KeyedFactory ? ((ViewModelProvider.KeyedFactory) factory2).create(key2, SharedSongsViewModel.class) : factory2.create(SharedSongsViewModel.class);
            ViewModel oldViewModel2 = store2.mMap.put(key2, viewModel2);
            if (oldViewModel2 != null) {
                oldViewModel2.clear();
            }
        }
        playerViewModel = (SharedSongsViewModel) viewModel2;
        // Looked up here so that it is already set before any click handler can run.
        playQueue = PlaybackQueue.getInstance(requireContext());
    }

    /**
     * Inflates fragment_song and registers this fragment as both the click and the more listener.
     * It then picks the data source from query and observes it with the view lifecycle owner, so
     * the observer stops when the view is destroyed and a fresh one is added the next time the
     * view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song,container,false);
        recyclerView = view.findViewById(R.id.songs_recycler_view);
        adapter = new SongAdapter(requireContext());
        adapter.clickListener = SongListFragment.this;
        adapter.moreListener = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Stops touches from being split across rows, so a second finger on another row while one
        // row is pressed is not sent to that row.
        recyclerView.setMotionEventSplittingEnabled(false);
        LiveData<List<Song>> liveData = null;
        if (query == null){
            liveData = searchViewModel.songs;
            liveData.observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
                @Override
                public void onChanged(List<Song> songs) {
                    // A null delivery is ignored, so the adapter keeps whatever list it was
                    // showing.
                    if (songs != null) {
                        // check current song and update it (highlight it)
                        if (getActivity() != null) {
                            // In this mode only MainActivity's musicViewModel is consulted. Under
                            // any other host activity the list is submitted without setting any
                            // flag.
                            if (getActivity() instanceof MainActivity) {
                                EqualizerViewModel playerViewModel = ((MainActivity) getActivity()).musicViewModel;
                                if (playerViewModel != null) {
                                    Song song = playerViewModel.currentSong.getValue();
                                    if (song != null) {
                                        if (songs.size() > 0) {
                                            // Scans by songId and flags only the first match. For
                                            // a current song with id 42 found at index 3, only
                                            // songs.get(3) is flagged; flags already set on other
                                            // entries are left as they were delivered.
                                            int position = -1;
                                            for (int k = 0; k < songs.size(); k++) {
                                                if (song.songId == songs.get(k).songId) {
                                                    position = k;
                                                    break;
                                                }
                                            }
                                            if (position != -1 && position < songs.size()) {
                                                songs.get(position).highlighted = true;
                                            }

                                        }
                                    }
                                }

                            }

                        }
                        // The flag is set before submitList, so the row is bound already
                        // highlighted.
                        adapter.submitList(songs);
                        // This copy is what onSongClick uses as the play queue. The Song objects
                        // themselves are shared with the adapter.
                        SongListFragment.this.songs = new ArrayList<>(songs);
                    }
                }
            });
        }
        else {
            // Made visible only in search mode. Full-list mode leaves their visibility as the
            // layout defines it.
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            View divider = view.findViewById(R.id.divider);
            toolbar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // getActivity() must be an AppCompatActivity here, or the cast throws.
            if (getActivity() != null){
                ((AppCompatActivity)getActivity()).getDelegate().setSupportActionBar(toolbar);
                ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
                if (actionbar != null) {
                    actionbar.setTitle(query);
                    actionbar.setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pops the host's fragment back stack, which returns to whatever was
                            // shown before this fragment was added.
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    });
                }
            }
            // match song titles against three LIKE patterns built from the query
            SongSearchViewModel viewModel = searchViewModel;
            MusicRepository repository = viewModel.repository;
            // Throws a NullPointerException at once if the view model has no repository, before
            // any query is built.
            Objects.requireNonNull(repository);
            // Each pattern trims the query: " rock " gives "%rock", "rock%" and "%rock%".
            String endPattern = "%" + query.trim();
            String plainPattern = StringUtils.appendTrimmed(query, new StringBuilder(), "%");
            String wrappedPattern = StringUtils.appendTrimmed(query, new StringBuilder("%"), "%");
            // The cast is needed because the statement is run through SongDaoImpl's database
            // field; any other dao implementation makes it throw ClassCastException.
            SongDaoImpl songDao = (SongDaoImpl) repository.songDao;
            Objects.requireNonNull(songDao);
            // Placeholders are bound from 1, and the count of 3 passed to acquire has to match the
            // three question marks. SQLite LIKE ignores case for ASCII letters, so "Rock" matches
            // the pattern "%rock%".
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM song_table WHERE songTitle LIKE ? OR songTitle LIKE ? OR songTitle LIKE ? ",
                    3);
            if (endPattern == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, endPattern);
            }
            if (plainPattern == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, plainPattern);
            }
            if (wrappedPattern == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, wrappedPattern);
            }
            // Room runs SongListCallable again each time song_table is invalidated while the
            // LiveData is observed, so the results follow later inserts and deletes. The false
            // argument means the query is not wrapped in a transaction.
            liveData = songDao.database.mInvalidationTracker.createLiveData(new String[]{"song_table"}, false, new SongListCallable(songDao, statement));
            liveData.observe(getViewLifecycleOwner(), new Observer<List<Song>>() {
                @Override
                public void onChanged(List<Song> songs) {
                    if (songs != null) {
                        // check current song and update it (highlight it)
                        if (getActivity() != null) {
                            // In search mode the highlight comes only from SearchActivity's
                            // HomeViewModel.
                            if (getActivity() instanceof SearchActivity) {
                                HomeViewModel homeViewModel = ((SearchActivity) getActivity()).viewModel;
                                if (homeViewModel != null) {
                                    Song song = homeViewModel.currentSong.getValue();
                                    if (song != null) {
                                        if (songs.size() > 0) {
                                            int position = -1;
                                            for (int k = 0; k < songs.size(); k++) {
                                                if (song.songId == songs.get(k).songId) {
                                                    position = k;
                                                    break;
                                                }
                                            }
                                            if (position != -1 && position < songs.size()) {
                                                songs.get(position).highlighted = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        adapter.submitList(songs);
                        // Same role as the copy in full-list mode: this list becomes the queue
                        // when a row is clicked.
                        SongListFragment.this.songs = new ArrayList<>(songs);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Registers observers on the host activity's current song, separate from the list observers,
     * so the highlight moves when playback changes even if no new list arrives. They are bound to
     * the view lifecycle, so they end together with the list observers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // highlight current song
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                EqualizerViewModel playerViewModel = ((MainActivity) getActivity()).musicViewModel;
                if (playerViewModel != null) {
                    LiveData<Song> liveData = playerViewModel.currentSong;
                    if (liveData != null) {
                        // Keeps the highlight in step with the current song. Entries with the
                        // matching songId are set and every other adapter entry is cleared, then
                        // adapter.notifyDataSetChanged() runs for the whole list rather than one row.
                        liveData.observe(getViewLifecycleOwner(), new Observer<Song>() {
                            @Override
                            public void onChanged(Song song) {
                                if (song != null) {
                                    // The current Song object is flagged too, even when it is a
                                    // different object from the adapter entry with the same
                                    // songId.
                                    song.highlighted = true;
                                    // This is the list last submitted, holding the same Song
                                    // objects the list observer flagged, so changing their flags
                                    // changes what the rows show.
                                    List<Song> songs = adapter.mDiffer.mList;
                                    if (songs != null) {
                                        for (Song entry : songs) {
                                            entry.highlighted = entry.songId == song.songId;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
            // SearchActivity gets the same treatment through its HomeViewModel, so search results
            // follow the current song the same way.
            if (getActivity() instanceof SearchActivity) {
                HomeViewModel homeViewModel = ((SearchActivity) getActivity()).viewModel;
                if (homeViewModel != null) {
                    LiveData<Song> liveData = homeViewModel.currentSong;
                    if (liveData != null) {
                        liveData.observe(getViewLifecycleOwner(), new Observer<Song>() {
                            @Override
                            public void onChanged(Song song) {
                                if (song != null) {
                                    song.highlighted = true;
                                    List<Song> songs = adapter.mDiffer.mList;
                                    if (songs != null) {
                                        for (Song entry : songs) {
                                            entry.highlighted = entry.songId == song.songId;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Acts only for a position below the adapter list size and when playerViewModel exists.
     * playerViewModel.song receives the song even if no activity branch below matches.
     */
    @Override
    public void onSongClick(int position) {
        if (adapter != null &&
                adapter.mDiffer.mList != null &&
                position < adapter.mDiffer.mList.size()){
            // The song is taken from the adapter list, while the queue set below comes from songs.
            // After each delivery both hold the same Song objects in the same order, so the
            // clicked position also matches in the queue.
            final Song song = adapter.mDiffer.mList.get(position);
            if (song != null){
                if (playerViewModel != null) {
                    // postValue hands the value to the main thread later. If it is called twice
                    // before that happens, only the last song is delivered.
                    playerViewModel.song.postValue(song);
                    Log.e("song is",song.title);
                    if (getActivity() != null){
                        // Replaces the whole playback queue with the listed songs and tags its
                        // source "Songs". It then clears the old highlight, makes the clicked song
                        // current and requests playback.
                        if (getActivity() instanceof MainActivity) {
                            EqualizerViewModel viewModel =
                                    ((MainActivity) getActivity()).musicViewModel;
                            if (viewModel != null) {
                                if (songs!= null && songs.size()>0){
                                    playQueue.source = "Songs";
                                    playQueue.setSongs(songs);
                                    LiveData<Song> songLiveData = viewModel.currentSong;
                                    if (songLiveData != null) {
                                        Song currentSong = songLiveData.getValue();
                                        if (currentSong != null){
                                            // The old current song may be a different object from
                                            // the adapter entry with the same songId. Both flags
                                            // are cleared, and that row is redrawn through
                                            // notifyItemChanged.
                                            currentSong.highlighted = false;
                                            List<Song> songs = adapter.mDiffer.mList;
                                            int currentPosition = -1;
                                            if (songs != null && songs.size() > 0) {
                                                // Stops at the first entry whose songId equals the
                                                // old current song's, so only that one row is
                                                // redrawn.
                                                for (int i = 0; i < adapter.mDiffer.mList.size(); i++) {
                                                    if (currentSong.songId == adapter.mDiffer.mList.get(i).songId) {
                                                        adapter.mDiffer.mList.get(i).highlighted = false;
                                                        currentPosition = i;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (currentPosition != -1) {
                                                adapter.notifyItemChanged(currentPosition);
                                            }
                                        }
                                    }
                                    // setValue delivers at once on the main thread, so the
                                    // observer from onViewCreated re-flags the list before
                                    // playRequested is posted. playRequested then arrives on a
                                    // later pass of the main thread.
                                    viewModel.currentSong.setValue(song);
                                    viewModel.playRequested.postValue(true);
                                    // Redraws the clicked row so its new highlight shows even
                                    // where no observer is active.
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                        // Unlike the other two branches, this one leaves the queue's source as it was.
                        if (getActivity() instanceof TestActivity) {
                            // TestActivity keeps its EqualizerViewModel in a field named
                            // playerViewModel, not musicViewModel.
                            EqualizerViewModel viewModel =
                                    ((TestActivity) getActivity()).playerViewModel;
                            if (viewModel != null) {
                                if (songs!= null && songs.size()>0){
                                    playQueue.setSongs(songs);
                                    LiveData<Song> songLiveData = viewModel.currentSong;
                                    if (songLiveData != null) {
                                        Song currentSong = songLiveData.getValue();
                                        if (currentSong != null){
                                            currentSong.highlighted = false;
                                            List<Song> songs = adapter.mDiffer.mList;
                                            int currentPosition = -1;
                                            if (songs != null && songs.size() > 0) {
                                                for (int i = 0; i < adapter.mDiffer.mList.size(); i++) {
                                                    if (currentSong.songId == adapter.mDiffer.mList.get(i).songId) {
                                                        adapter.mDiffer.mList.get(i).highlighted = false;
                                                        currentPosition = i;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (currentPosition != -1) {
                                                adapter.notifyItemChanged(currentPosition);
                                            }
                                        }
                                    }
                                    viewModel.currentSong.setValue(song);
                                    viewModel.playRequested.postValue(true);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                        // Follows the MainActivity steps, but reads SearchActivity's
                        // HomeViewModel.
                        if (getActivity() instanceof SearchActivity) {
                            HomeViewModel viewModel = ((SearchActivity) getActivity()).viewModel;
                            if (viewModel != null) {
                                if (songs!= null && songs.size()>0){
                                    playQueue.source = "Songs";
                                    playQueue.setSongs(songs);
                                    LiveData<Song> songLiveData = viewModel.currentSong;
                                    if (songLiveData != null) {
                                        Song currentSong = songLiveData.getValue();
                                        if (currentSong != null){
                                            currentSong.highlighted = false;
                                            List<Song> songs = adapter.mDiffer.mList;
                                            int currentPosition = -1;
                                            if (songs != null && songs.size() > 0) {
                                                for (int i = 0; i < adapter.mDiffer.mList.size(); i++) {
                                                    if (currentSong.songId == adapter.mDiffer.mList.get(i).songId) {
                                                        adapter.mDiffer.mList.get(i).highlighted = false;
                                                        currentPosition = i;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (currentPosition != -1) {
                                                adapter.notifyItemChanged(currentPosition);
                                            }
                                        }
                                    }
                                    viewModel.currentSong.setValue(song);
                                    // This host is signalled through loading, not playRequested.
                                    viewModel.loading.postValue(true);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }


                    }
                }

            }
        }

    }

    /**
     * Opens a SongInfoSheet for the row at the given position, passing its details through the
     * arguments bundle. The sheet's listener is this fragment, and onPlayNext is its callback for
     * a play-next request.
     */
    @Override
    public void onMoreClick(int position) {
        if (adapter != null &&
                adapter.mDiffer.mList != null &&
                position < adapter.mDiffer.mList.size()) {
            final Song song = adapter.mDiffer.mList.get(position);
            if (song != null){
                if (getActivity() != null){
                    SongInfoSheet songInfoSheet = new SongInfoSheet();
                    Bundle bundle = new Bundle();
                    // duration is read as milliseconds: 245000 gives 245 s and "04:05". Minutes
                    // are not capped, so 3725 s shows as "62:05".
                    int duration = song.duration / 1000;
                    bundle.putString("songTitleString", song.title);
                    bundle.putString("singerTitleString", song.artist);
                    bundle.putString("albumTitleString",song.album);
                    // Integer division truncates, so 245999 ms still gives 245 s and "04:05"; part
                    // seconds never round up.
                    bundle.putString("durationString",String.format(Locale.US,"%02d:%02d",
                            duration / 60,
                            duration % 60));
                    bundle.putString("pathString",song.filePath);
                    bundle.putLong("songId", song.songId);
                    // The sheet gets both the adapter position and the songId. onPlayNext treats
                    // -1 in either one as no request.
                    bundle.putInt("songPosition", position);
                    songInfoSheet.setArguments(bundle);
                    songInfoSheet.listener = SongListFragment.this;
                    // Shown through the activity's fragment manager under the tag "Song Info", so
                    // the sheet is not owned by this fragment.
                    songInfoSheet.show(getActivity().getSupportFragmentManager(), "Song Info");
                }
            }
        }
    }

    /**
     * Moves the song at the given adapter position so that it plays right after the current song
     * in the service's queue. The queue is searched by songId, but the object inserted is the
     * adapter entry at position, so both must name the same song. If the song is already current
     * or already next, nothing changes.
     */
    @Override
    public void onPlayNext(int position, long songId) {
        if (getActivity() != null) {
            if (position != -1 && songId != -1) {
                if (adapter != null) {
                    if (adapter.mDiffer.mList != null) {
                        if (position < adapter.mDiffer.mList.size()) {
                            if (getActivity() instanceof MainActivity) {
                                PlayMusicService playMusicService = ((MainActivity) getActivity()).playMusicService;
                                if (playMusicService != null &&
                                        playMusicService.getCurrentSong() != null) {
                                    // Asking for the current song to play next changes nothing.
                                    if (playMusicService.getCurrentSong().songId == adapter.mDiffer.mList.get(position).songId){
                                        return;
                                    }
                                    ArrayList<Song> queue = playMusicService.songs;
                                    if (queue != null) {
                                        int existingIndex = -1;
                                        // Finds the first queue entry with the requested songId;
                                        // -1 means the song is not yet queued.
                                        for (int k = 0; k < queue.size(); k++) {
                                            if (queue.get(k).songId == songId) {
                                                existingIndex = k;
                                                break;
                                            }
                                        }
                                        // The song is already right after the current one. With
                                        // currentIndex 4 and the song at index 5, the method
                                        // returns here.
                                        if (existingIndex == playMusicService.currentIndex + 1) {
                                            // returing nothing to be done
                                            return;
                                        }

                                        // The old copy is removed first so the song is queued only
                                        // once. Removing an entry before the current one shifts
                                        // the current song down by one: in [A,B,C,D] with C
                                        // current at 2, moving A leaves [B,C,D] with C at 1. That
                                        // is why the current index is searched again below.
                                        if (existingIndex != -1 && existingIndex < queue.size()) {
                                            queue.remove(existingIndex);
                                        }

                                        int currentPosition = -1;
                                        // Looks up the current song by songId in the changed
                                        // queue. If it is not found, currentIndex keeps its old
                                        // value.
                                        for (int j = 0; j < queue.size(); j++) {
                                            if (queue.get(j) != null && playMusicService.getCurrentSong() != null) {
                                                if (queue.get(j).songId == playMusicService.getCurrentSong().songId) {
                                                    currentPosition = j;
                                                    break;
                                                }
                                            }
                                        }
                                        if (currentPosition >= 0) {
                                            playMusicService.currentIndex = currentPosition;
                                            Log.e("position updated",String.valueOf(currentPosition));
                                        }

                                        // Continuing the example, currentIndex is 1, so A goes in
                                        // at 2, giving [B,C,A,D]. When currentIndex is the last
                                        // index, add at size simply appends.
                                        if (playMusicService.currentIndex < queue.size()) {
                                            queue.add(playMusicService.currentIndex + 1,
                                                    adapter.mDiffer.mList.get(position));
                                        } else {
                                            // Reached only when currentIndex is past the end, for
                                            // example 5 in a 4-song queue. The index is pulled
                                            // back to 3 and the song appended at 4, right after
                                            // it.
                                            int lastPosition = queue.size() - 1;
                                            if (lastPosition >= 0) {
                                                playMusicService.currentIndex = lastPosition;
                                            }
                                            queue.add(adapter.mDiffer.mList.get(position));
                                        }
                                        Toast.makeText(requireContext(),adapter.mDiffer.mList.get(position).title+" will be played next",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // Same reordering for a SearchActivity host, using its musicService
                            // field, but without the log line.
                            if (getActivity() instanceof SearchActivity) {
                                PlayMusicService playMusicService = ((SearchActivity) getActivity()).musicService;
                                if (playMusicService != null &&
                                        playMusicService.getCurrentSong() != null) {
                                    if (playMusicService.getCurrentSong().songId == adapter.mDiffer.mList.get(position).songId){
                                        return;
                                    }
                                    ArrayList<Song> queue = playMusicService.songs;
                                    if (queue != null) {
                                        int existingIndex = -1;
                                        for (int k = 0; k < queue.size(); k++) {
                                            if (queue.get(k).songId == songId) {
                                                existingIndex = k;
                                                break;
                                            }
                                        }
                                        if (existingIndex == playMusicService.currentIndex + 1) {
                                            // returing nothing to be done
                                            return;
                                        }
                                        if (existingIndex != -1 && existingIndex < queue.size()) {
                                            queue.remove(existingIndex);
                                        }
                                        int currentPosition = -1;
                                        for (int j = 0; j < queue.size(); j++) {
                                            if (queue.get(j) != null && playMusicService.getCurrentSong() != null) {
                                                if (queue.get(j).songId == playMusicService.getCurrentSong().songId) {
                                                    currentPosition = j;
                                                    break;
                                                }
                                            }
                                        }
                                        if (currentPosition >= 0) {
                                            playMusicService.currentIndex = currentPosition;
                                        }
                                        if (playMusicService.currentIndex < queue.size()) {
                                            queue.add(playMusicService.currentIndex + 1,
                                                    adapter.mDiffer.mList.get(position));
                                        } else {
                                            int lastPosition = queue.size() - 1;
                                            if (lastPosition >= 0) {
                                                playMusicService.currentIndex = lastPosition;
                                            }
                                            queue.add(adapter.mDiffer.mList.get(position));
                                        }
                                        Toast.makeText(requireContext(),adapter.mDiffer.mList.get(position).title+" will be played next",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Saved so that onCreate restores the same query after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null query is stored as null, and onCreate then restores full-list mode.
        outState.putString("query",query);
    }


}
