/*
 * Shows albums in a RecyclerView fed by LiveData. Without a query it uses the repository's full
 * album list. With a query it runs a live LIKE query on album_table and shows a toolbar titled
 * with the query, whose up arrow pops the back stack. Tapping a row puts a SongListFragment, given
 * that album's id and name, into the current screen's container on the back stack. The query is
 * kept across recreation: onSaveInstanceState writes it and onCreate reads it back.
 */
package ui.album;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import com.ralnerio.playmusic.R;
import com.ralnerio.playmusic.SearchActivity;

import java.util.List;

import app.data.AlbumAdapter;
import app.data.AlbumDaoImpl;
import app.data.AlbumEntity;
import app.data.AlbumQuery;
import app.data.MusicRepository;
import app.ui2.StringUtils;
import songlist.SongListFragment;

/**
 * Lists all albums, or only those whose name matches a search query. Picking an album opens its
 * song list.
 */
public class AlbumListFragment extends Fragment implements AlbumAdapter.OnAlbumClickListener {

    /**
     * Key of the search query in the fragment arguments and the saved state.
     */
    public static final String ARG_QUERY = "query";

    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    public MusicRepository repository;
    public String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, when present, is read instead of the arguments, so the query survives
        // recreation. Without a query every album is shown.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            query = args.getString(ARG_QUERY, null);
        }
        // getActivity() must be non-null here, which holds once onCreate runs on an attached
        // fragment.
        repository = MusicRepository.getInstance(getActivity().getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        recyclerView = rootView.findViewById(R.id.albums_recycler_view);
        adapter = new AlbumAdapter(requireContext());
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // With splitting off, a second finger cannot land on another row, so two simultaneous taps
        // cannot open two albums.
        recyclerView.setMotionEventSplittingEnabled(false);

        LiveData<List<AlbumEntity>> data;
        // A null query selects the unfiltered list. An empty string is not null, so it takes the
        // search branch.
        if (query == null) {
            data = repository.albums;
        } else {
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            ((AppCompatActivity) getActivity()).getDelegate().setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(query);
                actionBar.setDisplayHomeAsUpEnabled(true);
                // The up arrow is wired only when an action bar exists. Otherwise the toolbar
                // shows but its navigation does nothing.
                toolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
            }
            // The same three LIKE patterns as the search screen: ends with, starts with and
            // contains the query.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM album_table WHERE albumName LIKE ? OR albumName LIKE ? OR albumName LIKE ?", 3);
            // Only the trimmed query is bound here. For example, query " Rock " binds "%Rock",
            // which matches names ending in Rock.
            statement.bindString(1, "%" + query.trim());
            statement.bindString(2, StringUtils.appendTrimmed(query, new StringBuilder(), "%"));
            statement.bindString(3, StringUtils.appendTrimmed(query, new StringBuilder("%"), "%"));
            AlbumDaoImpl albumDao = (AlbumDaoImpl) repository.albumDao;
            // Watching album_table reruns the AlbumQuery whenever Room invalidates that table, so
            // the results follow inserts and deletes. The false flag runs the query outside a
            // transaction.
            data = albumDao.database.mInvalidationTracker.createLiveData(new String[]{"album_table"}, false, new AlbumQuery(albumDao, statement));
        }
        data.observe(getViewLifecycleOwner(), new Observer<List<AlbumEntity>>() {
            @Override
            public void onChanged(List<AlbumEntity> albums) {
                // A null delivery is ignored, so the adapter keeps the last list it showed.
                if (albums != null) {
                    adapter.submitList(albums);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onAlbumClick(int position) {
        // Guards against a position past the end of the current list, for example a tap arriving
        // after the list shrank.
        if (adapter == null || position >= adapter.getCurrentList().size()) {
            return;
        }
        AlbumEntity album = adapter.getCurrentList().get(position);
        Fragment songListFragment = new SongListFragment();
        Bundle args = new Bundle();
        args.putLong("albumId", album.id);
        args.putString("albumName", album.albumName);
        songListFragment.setArguments(args);
        // The search screen has its own container; the main screens use main_activity_container.
        int containerId = getActivity() instanceof SearchActivity
                ? R.id.search_container : R.id.main_activity_container;
        FragmentTransaction transaction = new BackStackRecord(getActivity().getSupportFragmentManager());
        // Recording the transaction on the back stack lets Back return to this list instead of
        // leaving the screen.
        transaction.addToBackStack(null);
        transaction.replace(containerId, songListFragment);
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The query is saved even when it is null, so a recreated fragment restores the same mode:
        // all albums or the same search.
        outState.putString(ARG_QUERY, query);
    }
}
