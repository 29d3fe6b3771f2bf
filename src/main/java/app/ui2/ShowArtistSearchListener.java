/*
 * On click, swaps the search container's content for a new ArtistListFragment that receives the
 * activity's current query as the "query" argument. The transaction goes on the back stack, so
 * Back returns to the earlier results.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnerio.playmusic.R;
import com.ralnerio.playmusic.SearchActivity;

import ui.artist.ArtistListFragment;

public class ShowArtistSearchListener implements View.OnClickListener {

    public final SearchActivity activity;

    public ShowArtistSearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = new ArtistListFragment();
        Bundle arguments = new Bundle();
        // The query is taken when the click happens, not when this listener is built.
        arguments.putString("query", activity.query);
        fragment.setArguments(arguments);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = new BackStackRecord(manager);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.search_container, fragment);
        // commit is asynchronous, and it throws if called after the activity has saved its state.
        fragmentTransaction.commit();
    }
}
