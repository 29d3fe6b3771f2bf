/*
 * Shows search results for a query taken from an ACTION_SEARCH intent or from saved state, and
 * lets the user play songs or open artist and album song lists from them. search builds LIKE
 * patterns and runs one Room query each against the song, artist and album tables, at most three
 * rows apiece. Each query is observed as LiveData that fills an adapter, toggles its section and
 * refreshes the shared no-results message. onStart binds to PlayMusicService, and
 * viewModel.currentSong then acts as the hub: its observer starts playback through
 * playSongFromQueue, while the service connection, the playServiceMusic broadcast and song taps
 * write to it. A song tap replaces the queue with that one song, and the info sheet's play-next
 * action moves a song to just after the current one in the service's list.
 */
package com.ralnerio.playmusic;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import data.room.PlaybackQueue;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralnerio.playmusic.services.PlayMusicService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.ui2.HomeViewModel;
import app.ui2.StringUtils;
import app.ui2.ShowAlbumSearchListener;
import app.ui2.ShowArtistSearchListener;
import app.ui2.ShowSongSearchListener;

import songlist.SongListFragment;

import app.data.AlbumAdapter;
import app.data.AlbumDaoImpl;
import app.data.AlbumEntity;
import app.data.AlbumQuery;
import app.data.ArtistAdapter;
import app.data.ArtistDaoImpl;
import app.data.ArtistEntry;
import app.data.ArtistListCallable;
import app.data.MusicRepository;
import app.data.SongAdapter;
import app.data.SongDaoImpl;
import app.data.SongQuery;
import app.data.Song;

public class SearchActivity extends AppCompatActivity implements
        SongAdapter.SongClickListener, ArtistAdapter.OnArtistClickListener, AlbumAdapter.OnAlbumClickListener, SongAdapter.SongMoreListener, SongInfoSheet.OnPlayNextListener {

    /**
     * Doubles as a once-only flag: onStart binds and starts the service only while this is null,
     * so an instance binds at most once, matching the single unbind in onDestroy.
     */
    public Intent serviceIntent = null;
    /**
     * Process-wide queue from PlaybackQueue.getInstance; onSongClick swaps its songs list, and
     * playSongFromQueue hands that list to the service.
     */
    public PlaybackQueue playbackQueue;
    /**
     * True between onServiceConnected and either onServiceDisconnected or onDestroy; the
     * currentSong observer and onSongClick do nothing while it is false.
     */
    public boolean isServiceBound = false;
    /**
     * Current search text, saved under "query" in onSaveInstanceState and searched again after
     * recreation; the section tap listeners are attached only while it is non-null.
     */
    public String query;
    /**
     * Null until onServiceConnected; the play-next handler edits its songs list and currentIndex
     * directly.
     */
    public PlayMusicService musicService;

    public RecyclerView songsRecyclerView, artistsRecyclerView, albumsRecyclerView;
    public TextView noResultsTextView;
    public LinearLayout songsLayout, artistsLayout, albumsLayout;
    public LinearLayoutManager songsLayoutManager, artistsLayoutManager, albumsLayoutManager;
    /**
     * Each adapter holds its latest list in mDiffer.mList, which the click handlers index by
     * position and updateNoResultsVisibility checks for emptiness.
     */
    public SongAdapter songsAdapter;
    public ArtistAdapter artistsAdapter;
    public AlbumAdapter albumAdapter;
    /**
     * Supplies currentSong, serviceConnected and the repository whose DAOs search queries.
     */
    public HomeViewModel viewModel;
    public ServiceConnection serviceConnection =new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast only works when the service returns its own LocalBinder, as it does for a
            // bind within this process.
            PlayMusicService.LocalBinder binder=(PlayMusicService.LocalBinder)iBinder;
            Log.e("Play Music Service","onService connected");
            musicService = binder.getService();
            isServiceBound = true;
            // If the service already has a current song, it is passed to viewModel.currentSong. The
            // currentSong observer set up in onCreate compares song ids, so a song that is already
            // current is not restarted.
            if (viewModel != null) {
                viewModel.serviceConnected.setValue(true);
                if(musicService.getCurrentSong()!=null){
                    Song song=musicService.getCurrentSong();
                    viewModel.currentSong.setValue(song);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("Play Music Service","onServiceDisconnected");
            // Android calls this only when the connection is lost unexpectedly, such as when the
            // service's process dies; an explicit unbind does not reach here.
            viewModel.serviceConnected.setValue(false);
            isServiceBound=false;
        }
    };
    /**
     * A new receiver is created and registered in every onStart and unregistered in onStop.
     */
    public PlaybackReceiver receiver;
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Load ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Do nothing
            }
        });
        // The ad load is requested at once, without waiting for MobileAds initialization, whose
        // callback is empty.
        AdRequest adRequest = new AdRequest.Builder().build();
        final AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        songsRecyclerView = findViewById(R.id.songs_recycler_view);
        artistsRecyclerView = findViewById(R.id.artists_recycler_view);
        albumsRecyclerView = findViewById(R.id.albums_recycler_view);
        noResultsTextView = findViewById(R.id.no_results_found_tv);
        songsLayout = findViewById(R.id.linear_layout_songs);
        artistsLayout = findViewById(R.id.linear_layout_artists);
        albumsLayout = findViewById(R.id.linear_layout_albums);

        songsLayoutManager = new LinearLayoutManager(RecyclerView.VERTICAL, false);
        artistsLayoutManager = new LinearLayoutManager(RecyclerView.VERTICAL, false);
        albumsLayoutManager = new LinearLayoutManager(RecyclerView.VERTICAL, false);

        songsAdapter = new SongAdapter(this);
        artistsAdapter = new ArtistAdapter(this);
        albumAdapter = new AlbumAdapter(this);
        // Routes adapter events to this activity: song taps to onSongClick, song overflow to
        // onMoreClick, artist taps to onItemClick and album taps to onAlbumClick.
        songsAdapter.moreListener =SearchActivity.this;
        songsAdapter.clickListener=this;
        artistsAdapter.clickListener=this;
        albumAdapter.listener=this;

        songsRecyclerView.setLayoutManager(songsLayoutManager);
        artistsRecyclerView.setLayoutManager(artistsLayoutManager);
        albumsRecyclerView.setLayoutManager(albumsLayoutManager);

        songsRecyclerView.setAdapter(songsAdapter);
        artistsRecyclerView.setAdapter(artistsAdapter);
        albumsRecyclerView.setAdapter(albumAdapter);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        actionBar=getSupportActionBar();

        // Obtain the view model from the view model store, creating it if needed
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = HomeViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HomeViewModel> modelClass = HomeViewModel.class;
        // Follows the default-key format of ViewModelProvider, so the model is stored in the
        // activity's ViewModelStore under that key and survives configuration changes.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = viewModelStore.mMap.get(key);
        // A stored HomeViewModel is reused; the OnRequeryFactory branch only null-checks the
        // factory.
        if (modelClass.isInstance(model)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                Objects.requireNonNull((ViewModelProvider.OnRequeryFactory) (Object) factory);
            }
        } else {
            // Creation goes through create(key, class) when the factory is a KeyedFactory, and
            // through create(class) otherwise.
            model = (Object) factory instanceof ViewModelProvider.KeyedFactory ? ((ViewModelProvider.KeyedFactory) (Object) factory).create(key, HomeViewModel.class) : factory.create(HomeViewModel.class);
            // put returns any model already stored under the key, and that model is cleared before
            // it is dropped.
            ViewModel previousModel = viewModelStore.mMap.put(key, model);
            if (previousModel != null) {
                previousModel.clear();
            }
        }
        viewModel = (HomeViewModel) model;

        // Init queue
        playbackQueue = PlaybackQueue.getInstance(this);

        // Plays a song set on viewModel.currentSong only when the service is bound and that song is not
        // already current (compared by songId). Handing the current song in again therefore does
        // not restart it. The song is then marked highlighted for the list.
        viewModel.currentSong.observe(this, new Observer<Song>() {
            @Override
            public void onChanged(Song song) {
                // A song set before binding is ignored. Once bound, onServiceConnected publishes
                // the service's own current song, whose id matches, so it is not replayed.
                if (isServiceBound && musicService != null && song != null) {
                    if (musicService.getCurrentSong() == null ||
                            musicService.getCurrentSong().songId != song.songId) {
                        playSongFromQueue(SearchActivity.this, song);
                        song.highlighted = true;
                    }
                }
            }
        });

        // A fresh start reads the launching intent. After recreation the saved query is used
        // instead; a missing query runs no search and sets a null title.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            handleSearchIntent(intent);
        } else {
            query = savedInstanceState.getString("query", null);
            if(actionBar!=null){
                actionBar.setTitle(query);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (query != null) search(query);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single bindService call in onStart. isServiceBound and viewModel.serviceConnected
        // are reset here because onServiceDisconnected is not called for an explicit unbind.
        unbindService(serviceConnection);
        isServiceBound=false;
        if(viewModel!=null) viewModel.serviceConnected.setValue(false);
    }
    /**
     * Intents with any other action leave query, title and results unchanged.
     */
    public final void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            if (actionBar != null) {
                actionBar.setTitle(query);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            search(query);
        }
    }

    /**
     * A new intent delivered to this running instance is handled like the launching one, so a
     * fresh search re-runs with its query.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back under the same key.
        outState.putString("query", query);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in the search paths finishes this activity rather than navigating
        // to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Expects a non-null query, because query.trim() is called on it. Each call attaches a new set
     * of three observers tied to this activity's lifecycle.
     */
    public final void search(String query) {
        // Without a view model nothing is queried.
        if (viewModel != null) {
            // Songs: bind three LIKE patterns built from the query
            MusicRepository songRepository = viewModel.repository;
            Objects.requireNonNull(songRepository);
            // The first pattern matches titles ending in the trimmed query: " love " gives
            // "%love", which SQLite's LIKE matches against "True Love" regardless of ASCII case
            // but not against "Lovely". The other two come from StringUtils.appendTrimmed with an
            // empty builder and a "%" builder, each given a "%" suffix.
            String songPattern1 = "%" + query.trim();
            String songPattern2 = StringUtils.appendTrimmed(query, new StringBuilder(), "%");
            String songPattern3 = StringUtils.appendTrimmed(query, new StringBuilder("%"), "%");
            SongDaoImpl songDao = (SongDaoImpl) songRepository.songDao;
            Objects.requireNonNull(songDao);
            // The patterns are ORed, so a row matching any one is returned, and LIMIT 3 caps the
            // section at three songs; acquire's second argument is the number of ? slots, which
            // are bound below by 1-based index.
            RoomSQLiteQuery songStatement = RoomSQLiteQuery.acquire("SELECT * FROM song_table WHERE songTitle LIKE ? OR songTitle LIKE ? OR songTitle LIKE ? LIMIT 3",
                    3);
            if (songPattern1 == null) {
                songStatement.bindNull(1);
            } else {
                songStatement.bindString(1, songPattern1);
            }
            if (songPattern2 == null) {
                songStatement.bindNull(2);
            } else {
                songStatement.bindString(2, songPattern2);
            }
            if (songPattern3 == null) {
                songStatement.bindNull(3);
            } else {
                songStatement.bindString(3, songPattern3);
            }
            // Room's invalidation tracker re-runs the query whenever song_table changes while
            // observed; observe(this) delivers only while the activity is started and drops the
            // observer when it is destroyed.
            songDao.database.mInvalidationTracker.createLiveData(new String[]{"song_table"}, false, new SongQuery(songDao, songStatement))
                    .observe(this, new Observer<List<Song>>() {
                                @Override
                                public void onChanged(List<Song> songs) {
                                    // A null result is ignored. An empty list hides the songs
                                    // section but is still passed to songsAdapter.submitList and to the
                                    // no-results check.
                                    if (songs != null) {
                                        if (songs.size() > 0) {
                                            // Highlight the song that is currently selected
                                            if (viewModel != null && viewModel.currentSong != null && viewModel.currentSong.getValue() != null) {
                                                // Only the first result with the current song's id
                                                // is flagged, and the flag is set on this result
                                                // object, not on the view model's song.
                                                Song song = viewModel.currentSong.getValue();
                                                int pos = -1;
                                                for (int i = 0; i < songs.size(); i++) {
                                                    if (song.songId == songs.get(i).songId) {
                                                        pos = i;
                                                        break;
                                                    }
                                                }
                                                if (pos != -1 && pos < songs.size()) {
                                                    songs.get(pos).highlighted = true;
                                                }
                                            }
                                            songsLayout.setVisibility(View.VISIBLE);
                                            if (SearchActivity.this.query != null) {
                                                // The listener is set again on every result delivery
                                                // and replaces the previous one.
                                                songsLayout.setOnClickListener(new ShowSongSearchListener(SearchActivity.this));
                                            }
                                        } else {
                                            songsLayout.setVisibility(View.GONE);
                                        }
                                        // submitList also runs for an empty list, so a search with
                                        // no song matches clears the old rows.
                                        songsAdapter.submitList(songs);
                                        // Each of the three observers calls this after its own
                                        // update, so the message reflects whichever results have
                                        // arrived so far.
                                        updateNoResultsVisibility(SearchActivity.this);
                                    }
                                }
                            }
                    );

            // Artists use the same three patterns against artistName, again capped at three rows.
            MusicRepository artistRepository = viewModel.repository;
            Objects.requireNonNull(artistRepository);
            String artistPattern1 = "%" + query.trim();
            String artistPattern2 = StringUtils.appendTrimmed(query, new StringBuilder(), "%");
            String artistPattern3 = StringUtils.appendTrimmed(query, new StringBuilder("%"), "%");
            ArtistDaoImpl artistDao = (ArtistDaoImpl) artistRepository.artistDao;
            Objects.requireNonNull(artistDao);
            RoomSQLiteQuery artistStatement = RoomSQLiteQuery.acquire("SELECT * FROM artist_table WHERE artistName LIKE ? OR artistName LIKE ? OR artistName LIKE ? LIMIT 3",
                    3);
            if (artistPattern1 == null) {
                artistStatement.bindNull(1);
            } else {
                artistStatement.bindString(1, artistPattern1);
            }
            if (artistPattern2 == null) {
                artistStatement.bindNull(2);
            } else {
                artistStatement.bindString(2, artistPattern2);
            }
            if (artistPattern3 == null) {
                artistStatement.bindNull(3);
            } else {
                artistStatement.bindString(3, artistPattern3);
            }
            // Re-runs whenever artist_table changes.
            artistDao.database.mInvalidationTracker.createLiveData(new String[]{"artist_table"}, false, new ArtistListCallable(artistDao, artistStatement))
                    .observe(this, new Observer<List<ArtistEntry>>() {
                                @Override
                                public void onChanged(List<ArtistEntry> artists) {
                                    if (artists != null) {
                                        // Unlike songs, the list is submitted before the
                                        // visibility switch, and artist rows carry no highlight.
                                        artistsAdapter.submitList(artists);
                                        if (artists.size() != 0) {
                                            artistsLayout.setVisibility(View.VISIBLE);
                                            if (SearchActivity.this.query != null) {
                                                artistsLayout.setOnClickListener(new ShowArtistSearchListener(SearchActivity.this));
                                            }
                                        } else {
                                            artistsLayout.setVisibility(View.GONE);
                                        }
                                        updateNoResultsVisibility(SearchActivity.this);
                                    }
                                }
                            }
                    );

            // Albums follow the same scheme against albumName in album_table.
            MusicRepository albumRepository = viewModel.repository;
            Objects.requireNonNull(albumRepository);
            String albumPattern1 = "%" + query.trim();
            String albumPattern2 = StringUtils.appendTrimmed(query, new StringBuilder(), "%");
            String albumPattern3 = StringUtils.appendTrimmed(query, new StringBuilder("%"), "%");
            AlbumDaoImpl albumDao = (AlbumDaoImpl) albumRepository.albumDao;
            Objects.requireNonNull(albumDao);
            RoomSQLiteQuery albumStatement = RoomSQLiteQuery.acquire("SELECT * FROM album_table WHERE albumName LIKE ? OR albumName LIKE ? OR albumName LIKE ? LIMIT 3",
                    3);
            if (albumPattern1 == null) {
                albumStatement.bindNull(1);
            } else {
                albumStatement.bindString(1, albumPattern1);
            }
            if (albumPattern2 == null) {
                albumStatement.bindNull(2);
            } else {
                albumStatement.bindString(2, albumPattern2);
            }
            if (albumPattern3 == null) {
                albumStatement.bindNull(3);
            } else {
                albumStatement.bindString(3, albumPattern3);
            }
            albumDao.database.mInvalidationTracker.createLiveData(new String[]{"album_table"}, false, new AlbumQuery(albumDao, albumStatement))
                    .observe(this, new Observer<List<AlbumEntity>>() {
                                @Override
                                public void onChanged(List<AlbumEntity> albums) {
                                    if (albums != null) {
                                        albumAdapter.submitList(albums);
                                        if (albums.size() != 0) {
                                            albumsLayout.setVisibility(View.VISIBLE);
                                            if (SearchActivity.this.query != null) {
                                                albumsLayout.setOnClickListener(new ShowAlbumSearchListener(SearchActivity.this));
                                            }
                                        } else {
                                            albumsLayout.setVisibility(View.GONE);
                                        }
                                        updateNoResultsVisibility(SearchActivity.this);
                                    }
                                }
                            }
                    );
        }
    }
    /**
     * Shows the message only when all three adapter lists are non-null and empty. Before a
     * section's first result arrives its mList is still null, so if songs and artists come back
     * empty but albums have not arrived yet, the message stays hidden until the empty album list
     * lands.
     */
    public static void updateNoResultsVisibility(SearchActivity activity) {
        List<Song> songs = activity.songsAdapter.mDiffer.mList;
        if (songs != null &&
                activity.albumAdapter.mDiffer.mList != null &&
                activity.artistsAdapter.mDiffer.mList != null &&
                songs.size() == 0 &&
                activity.albumAdapter.mDiffer.mList.size() == 0 &&
                activity.artistsAdapter.mDiffer.mList.size() == 0) {
            activity.noResultsTextView.setVisibility(View.VISIBLE);
        } else {
            activity.noResultsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the whole playbackQueue.songs list to the service and plays song at its index in that
     * list. Nothing plays if the service is not connected yet or if the song's id is not in the
     * queue.
     */
    public static void playSongFromQueue(SearchActivity activity, Song song) {
        Objects.requireNonNull(activity);
        // Without a bound service the call returns silently and nothing is queued.
        if (activity.musicService != null) {

            if (activity.playbackQueue == null) {
                activity.playbackQueue = PlaybackQueue.getInstance(activity);
            }
            // This assigns a reference, not a copy, so the service and playbackQueue share one
            // list.
            activity.musicService.songs = activity.playbackQueue.songs;

            // Start playing the selected song from the queue
            int songIndex = -1;

            // Linear scan by songId, in which the first matching index wins. If the id is absent,
            // playSong is not called, although the service has already received the list.
            for (int i = 0; i < activity.playbackQueue.songs.size(); i++) {
                if (activity.playbackQueue.songs.get(i).songId == song.songId) {
                    songIndex = i;
                    break;
                }
            }
            if (songIndex != -1) {
                activity.musicService.playSong(song, songIndex);
            }
        }
    }
    /**
     * Moves the song at the adapter position to just after the current song in the service's list.
     * songId locates any existing queue slot for it, while the object inserted is the adapter's
     * song at position. Nothing happens unless both values are set, position lies inside the
     * adapter list, the service has a current song, and that song is not the one chosen.
     */
    @Override
    public void onPlayNext(int position, long songId) {
        if (position != -1 && songId != -1) {
            if (songsAdapter != null && songsAdapter.mDiffer.mList != null && position < songsAdapter.mDiffer.mList.size()) {
                if (musicService != null && musicService.getCurrentSong() != null) {
                    if (musicService.getCurrentSong().songId != songsAdapter.mDiffer.mList.get(position).songId) {
                        if (musicService.songs != null) {
                            int positionInQueue = -1;

                            // find the position of the song in queue
                            for (int i = 0; i < musicService.songs.size(); i++) {
                                // positionInQueue stays -1 when the id is not queued; then nothing
                                // is removed and the song is only inserted.
                                if (musicService.songs.get(i).songId == songId) {
                                    positionInQueue = i;
                                    break;
                                }
                            }
                            // When the song already sits directly after the current one, the queue
                            // is left alone and no toast is shown.
                            if (positionInQueue == musicService.currentIndex + 1) {
                                // do nothing
                            } else {
                                // Removing first can shift the current song left, which is why its
                                // index is searched again. With [A,B,C,D] and C current at 2,
                                // moving A out gives [B,C,D]; C is found at 1, and A is inserted
                                // at 2, giving [B,C,A,D].
                                if (positionInQueue != -1 && positionInQueue < musicService.songs.size()) {
                                    musicService.songs.remove(positionInQueue);
                                }
                                // find the position of current song in queue
                                for (int i = 0; i < musicService.songs.size(); i++) {
                                    // Null entries are skipped; if the current song is not found,
                                    // currentIndex keeps its old value.
                                    if (musicService.songs.get(i) != null && musicService.getCurrentSong() != null) {
                                        if (musicService.songs.get(i).songId == musicService.getCurrentSong().songId) {
                                            positionInQueue = i;
                                            musicService.currentIndex = positionInQueue;
                                            break;
                                        }
                                    }
                                }
                                // add after current song
                                if (musicService.currentIndex < musicService.songs.size()) {
                                    // Inserting at currentIndex + 1 is within range here because
                                    // that index is at most the list size.
                                    musicService.songs.add(musicService.currentIndex + 1, songsAdapter.mDiffer.mList.get(position));
                                } else {
                                    // Reached when currentIndex is at or past the end, for example
                                    // when the removal shortened the list and the current song was
                                    // not found. currentIndex is then pulled to the last element,
                                    // and the song is appended after it.
                                    int lastIndex = musicService.songs.size() - 1;
                                    if (lastIndex >= 0) {
                                        musicService.currentIndex = lastIndex;
                                    }
                                    musicService.songs.add(songsAdapter.mDiffer.mList.get(position));
                                }
                                // The toast uses the adapter song's title and appears only on the
                                // paths that changed the queue.
                                Toast.makeText(SearchActivity.this, songsAdapter.mDiffer.mList.get(position).title + " will be played next", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onItemClick(int position) {

        // Opens the artist's songs: a SongListFragment given artistId and artistName replaces the
        // content of search_container.
        if (artistsAdapter != null && position < artistsAdapter.mDiffer.mList.size()) {
            ArtistEntry artist =artistsAdapter.mDiffer.mList.get(position);
            if (artist != null) {
                Fragment songListFragment = new SongListFragment();

                Bundle args = new Bundle();
                args.putLong("artistId", artist.artistId);
                args.putString("artistName", artist.artistName);
                songListFragment.setArguments(args);
                /*
                    Transaction
                * */
                FragmentManager fragmentManager = getSupportFragmentManager();
                // A BackStackRecord on this manager is the same kind of transaction that
                // beginTransaction returns; addToBackStack lets Back return to the results.
                FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                transaction.addToBackStack(null);
                transaction.replace(R.id.search_container, songListFragment);
                transaction.commit();
            }
        }
    }
    @Override
    public void onMoreClick(int position) {
        // Out-of-range positions and null songs open no sheet.
        if (songsAdapter != null && songsAdapter.mDiffer.mList != null && position < songsAdapter.mDiffer.mList.size()) {
            Song song = songsAdapter.mDiffer.mList.get(position);
            if (song != null) {
                SongInfoSheet songInfoSheet = new SongInfoSheet();

                // duration / 1000 drops the remainder, so 215900 gives 215 s, which is 3 minutes
                // and 35 seconds, shown as "03:35". Minutes are not wrapped into hours, so 6000 s
                // shows as "100:00", and Locale.US keeps ASCII digits.
                int totalSecs = song.duration / 1000;
                int seconds = totalSecs % 60;
                int minutes = totalSecs / 60;
                String songTitleString = song.title;
                String singerTitleString = song.artist;
                String albumTitleString = song.album;
                String durationString = String.format(Locale.US, "%02d:%02d", minutes, seconds);
                String pathString = song.filePath;
                long id = song.songId;
                Bundle bundle = new Bundle();
                bundle.putString("songTitleString", songTitleString);
                bundle.putString("singerTitleString", singerTitleString);
                bundle.putString("albumTitleString", albumTitleString);
                bundle.putString("durationString", durationString);
                bundle.putString("pathString", pathString);
                // songId and songPosition are the same pair that onPlayNext takes as songId and
                // position.
                bundle.putLong("songId", id);
                bundle.putInt("songPosition", position);
                songInfoSheet.setArguments(bundle);

                // Set listener
                songInfoSheet.listener = SearchActivity.this;
                songInfoSheet.show(getSupportFragmentManager(), "Song Info");
            }
        }
    }
    /**
     * Plays the tapped song alone. A new one-element list becomes both playbackQueue.songs and the
     * service's songs, so both share one list object, and playback starts at index 0.
     */
    @Override
    public void onSongClick(int position) {
        if (isServiceBound && musicService != null) {
            if (songsAdapter != null && songsAdapter.mDiffer.mList != null && position < songsAdapter.mDiffer.mList.size()) {
                Song song = songsAdapter.mDiffer.mList.get(position);
                if (song != null) {
                    Log.e("song name is ", song.title);
                    if (playbackQueue == null)
                        playbackQueue = PlaybackQueue.getInstance(this);

                    ArrayList<Song> songs = new ArrayList<>();
                    songs.add(song);
                    playbackQueue.songs = null;
                    playbackQueue.songs = songs;
                    musicService.songs = songs;
                    // playSong runs before viewModel.currentSong is updated below, so the
                    // observer's id comparison sees the service after the new song was handed to
                    // it.
                    musicService.playSong(song, 0);
                    // viewModel.currentSong is updated only when it already holds a song.
                    if (viewModel != null && viewModel.currentSong != null && viewModel.currentSong.getValue() != null) {
                        // The previous song loses its highlight both on the view model's object
                        // and on the matching adapter row, and that row is then redrawn.
                        Song previousSong = viewModel.currentSong.getValue();
                        previousSong.highlighted = false;
                        int pos = -1;
                        if (songsAdapter.mDiffer.mList.size() > 0) {
                            for (int k = 0; k < songsAdapter.mDiffer.mList.size(); k++) {
                                if (previousSong.songId == songsAdapter.mDiffer.mList.get(k).songId) {
                                    songsAdapter.mDiffer.mList.get(k).highlighted = false;
                                    pos = k;
                                    break;
                                }
                            }
                        }
                        if (pos != -1) {
                            songsAdapter.notifyItemChanged(pos);
                        }
                        viewModel.currentSong.setValue(song);
                    }

                    // The tapped row is highlighted and redrawn in every case, including when
                    // currentSong was empty.
                    if (songsAdapter != null && songsAdapter.mDiffer.mList != null && position < songsAdapter.mDiffer.mList.size()) {
                        song.highlighted = true;
                        songsAdapter.notifyItemChanged(position);
                    }
                }
            }
        }else {
            // Taps made before the service connects are only logged.
            Log.e("music service is","null");
        }
    }
    @Override
    public void onAlbumClick(int position) {
        // Same flow as an artist tap, passing albumId and albumName instead.
        if (albumAdapter != null && position < albumAdapter.mDiffer.mList.size()) {
            AlbumEntity album = albumAdapter.mDiffer.mList.get(position);
            if (album != null) {
                Fragment songListFragment = new SongListFragment();
                Bundle args = new Bundle();
                args.putLong("albumId", album.id);
                args.putString("albumName", album.albumName);
                songListFragment.setArguments(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                transaction.addToBackStack(null);
                transaction.replace(R.id.search_container, songListFragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bind to music service
        if(serviceIntent==null) {
            // BIND_AUTO_CREATE creates the service if needed, and startService also starts it, so
            // it keeps running after onDestroy unbinds.
            serviceIntent = new Intent(this, PlayMusicService.class);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            startService(serviceIntent);

        }

        // Each "playServiceMusic" broadcast refreshes viewModel.currentSong from the service's current
        // song.
        receiver = new PlaybackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("playServiceMusic");
        registerReceiver(receiver, filter);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        unregisterReceiver(receiver);
    }
    /**
     * Clears the highlight on the song the view model holds, then publishes the service's current
     * song, which may be null. The currentSong observer ignores null and does not replay a song
     * whose id matches what the service reports as current.
     */
    public class PlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("playServiceMusic".equals(action)) {
                if (viewModel != null && musicService != null) {
                    if (viewModel != null && viewModel.currentSong != null && viewModel.currentSong.getValue() != null) {
                        viewModel.currentSong.getValue().highlighted = false;
                    }
                    Song song=musicService.getCurrentSong();
                    viewModel.currentSong.setValue(song);
                }
            }
        }
    }
}
