/*
 * Shows artists in a RecyclerView: every artist from the view model, or, when a search query is
 * set, the artists whose names match it. onCreate reads the query and obtains the view model.
 * onCreateView then chooses the LiveData source and passes each non-null list to the adapter. It
 * depends on both, so onCreate must run first. A row click opens a SongListFragment for that
 * artist in the container of whichever activity hosts this fragment.
 */
package ui.artist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import com.ralnerio.playmusic.MainActivity;
import com.ralnerio.playmusic.R;
import com.ralnerio.playmusic.SearchActivity;

import java.util.List;

import app.data.AllArtistsCallable;
import app.data.ArtistAdapter;
import app.data.ArtistDaoImpl;
import app.data.ArtistEntry;
import app.data.MusicRepository;
import app.ui2.StringUtils;
import songlist.SongListFragment;

public class ArtistListFragment extends Fragment implements ArtistAdapter.OnArtistClickListener {

    /**
     * Key of the search query in the fragment arguments and the saved state.
     */
    public static final String ARG_QUERY = "query";

    public RecyclerView recyclerView;
    /**
     * Null until onCreateView runs, which is why onItemClick checks it before use.
     */
    public ArtistAdapter adapter;
    public ArtistListViewModel viewModel;

    /**
     * Null means list all artists. Any non-null value switches onCreateView to a filtered query
     * with its own toolbar.
     */
    public String query;

    public ArtistListFragment() {
        query = null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state, when present, is read instead of the arguments, so the query survives recreation.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            // A missing key leaves query null, so the full artist list is shown.
            query = args.getString(ARG_QUERY, null);
        }

        // The provider is scoped to this fragment and returns the same view model instance across
        // configuration changes. The factory builds it with the application.
        viewModel = new ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(
                        getActivity().getApplication()
                )
        ).get(ArtistListViewModel.class);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_artist, container, false);

        recyclerView = rootView.findViewById(R.id.artists_recycler_view);
        // create adapter
        adapter = new ArtistAdapter(requireContext());
        // Row clicks come back to onItemClick with the index of the clicked artist.
        adapter.clickListener = this;
        // set layout manager for recycler view
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // set adapter for recycler view
        recyclerView.setAdapter(adapter);
        // disable split motion events
        recyclerView.setMotionEventSplittingEnabled(false);

        LiveData<List<ArtistEntry>> data = null;
        if (query == null) {
            data = viewModel.artists;
        } else {
            // In search mode the toolbar and divider are made visible. The toolbar becomes the
            // action bar, titled with the query, with an up arrow.
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            View divider = rootView.findViewById(R.id.divider);
            toolbar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            if (getActivity() != null) {
                ((AppCompatActivity) getActivity()).getDelegate().setSupportActionBar(toolbar);
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(query);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Up pops the top back-stack entry, returning to the screen
                                    // that added this fragment.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                            }
                    );
                }
            }

            MusicRepository repository = viewModel.repository;
            // LIKE patterns built from the search query
            String endsWithPattern = "%" + query.trim();
            String prefixPattern = StringUtils.appendTrimmed(query, new StringBuilder(), "%");
            String containsPattern = StringUtils.appendTrimmed(query, new StringBuilder("%"), "%");
            ArtistDaoImpl artistDao = (ArtistDaoImpl) repository.artistDao;
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                    "SELECT * FROM artist_table WHERE artistName LIKE ? OR artistName LIKE ? OR artistName LIKE ? ",
                    3);
            // Placeholder indexes start at 1. A null pattern is bound as SQL NULL, and a LIKE
            // against NULL never matches.
            if (endsWithPattern == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, endsWithPattern);
            }
            if (prefixPattern == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, prefixPattern);
            }
            if (containsPattern == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, containsPattern);
            }
            // The LiveData reruns the query whenever Room reports a change to artist_table, so the
            // search results refresh after inserts or deletes. The false argument means the
            // callable does not run inside a transaction.
            data = artistDao.database.mInvalidationTracker.createLiveData(new String[]{"artist_table"}, false,
                    new AllArtistsCallable(artistDao, statement));
        }

        // Tying the observer to the view lifecycle stops updates once the view is destroyed. It
        // also avoids stacking observers when the view is recreated from the back stack. A null
        // list is skipped, so the adapter keeps its current rows.
        data.observe(getViewLifecycleOwner(), new Observer<List<ArtistEntry>>() {
            @Override
            public void onChanged(List<ArtistEntry> artistEntries) {
                if (artistEntries != null) {
                    adapter.submitList(artistEntries);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onItemClick(final int artistIndex) {
        // The index is checked against the list the adapter currently holds, so a click after a
        // shorter list was submitted is ignored.
        if (adapter == null || artistIndex >= adapter.mDiffer.mList.size()) {
            return;
        }

        ArtistEntry artist = adapter.mDiffer.mList.get(artistIndex);

        if (artist != null) {
            Fragment songListFragment = new SongListFragment();
            Bundle args = new Bundle();
            args.putLong("artistId", artist.artistId);
            args.putString("artistName", artist.artistName);
            songListFragment.setArguments(args);

            if (getActivity() != null) {
                FragmentTransaction transaction;
                // Each supported host uses its own container id, and adding to the back stack lets
                // Back return to this list. In any other host activity the song list is not
                // opened.
                if (getActivity() instanceof MainActivity) {
                    transaction = new BackStackRecord(getActivity().getSupportFragmentManager());
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.main_activity_container, songListFragment);
                    transaction.commit();
                }

                if (getActivity() instanceof SearchActivity) {
                    transaction = new BackStackRecord(getActivity().getSupportFragmentManager());
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.search_container, songListFragment);
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saving the query lets onCreate restore search mode after recreation. A null query
        // restores list-all mode.
        outState.putString(ARG_QUERY, query);
    }
}
