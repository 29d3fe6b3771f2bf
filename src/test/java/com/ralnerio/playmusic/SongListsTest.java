/*
 * Robolectric tests that drive MainActivity and SearchActivity through TestHost. They tap shown
 * text, wait with await or idle, then check what the screens list, the PlaybackQueue singleton and
 * the playback service that TestHost.serveMusic builds. Setup writes four silent WAV files in two
 * artist/album folders and serves them through the MediaStore provider with storage granted. It
 * then starts MainActivity and waits for the songs tab to list every title. The tests expect the
 * titles sorted as Four, One, Solo, Two, so positions such as index 2 for Solo follow from that
 * order.
 */
package com.ralnerio.playmusic;

import static com.ralnerio.playmusic.TestHost.await;
import static com.ralnerio.playmusic.TestHost.idle;
import static com.ralnerio.playmusic.TestHost.tap;
import static com.ralnerio.playmusic.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.data.Song;
import data.room.PlaybackQueue;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewGroup container;

    @Before
    public void open() throws Exception {
        TestHost.wav(folder.getRoot(), "Anna/Xray/One.wav", 1000);
        // At 61000 ms Two is the only track past a minute; the song info sheet is expected to show
        // it as 01:01.
        TestHost.wav(folder.getRoot(), "Anna/Xray/Two.wav", 61000);
        TestHost.wav(folder.getRoot(), "Bert/Zulu/Four.wav", 3000);
        TestHost.wav(folder.getRoot(), "Bert/Zulu/Solo.wav", 2000);
        // Resets the repository, database and queue singletons, so no test sees an earlier test's
        // library or queue; passing true grants storage, so MainActivity needs no permission step
        // here.
        TestHost.serveMusic(folder.getRoot(), true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        container = activity.findViewById(R.id.main_activity_container);
        // setup() returns before the library scan has filled the tabs, so every test starts only
        // once all four rows are shown.
        await(() -> page().containsAll(Arrays.asList("Four", "One", "Solo", "Two")));
    }

    private List<String> page() {
        // Only visible TextViews count, so this reads the rows of the tab the pager is showing.
        return texts(activity.findViewById(R.id.view_pager));
    }

    private static List<String> titles(List<Song> songs) {
        // Keeps list order, so equality checks on the result also check queue order.
        return songs.stream().map(s -> s.title).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void aSongTappedInTheSongsTabPlaysTheTabAsTheQueue() throws Exception {
        tap(activity.findViewById(R.id.view_pager), "Solo");
        PlaybackQueue queue = PlaybackQueue.getInstance(activity);
        assertEquals("Songs", queue.source);
        assertEquals(Arrays.asList("Four", "One", "Solo", "Two"), titles(queue.songs));
        assertEquals("Solo", activity.musicViewModel.currentSong.getValue().title);
        await(() -> TestHost.service.getCurrentSong() != null);
        // Solo is the third of Four, One, Solo, Two, hence index 2.
        assertEquals(2, TestHost.service.currentIndex);
        // assertSame requires the service to hold the very list object of the queue, not an equal
        // copy.
        assertSame(queue.songs, TestHost.service.songs);
        assertEquals("Songs", TestHost.service.getPlaylistName());
        // The observer hands the song on once: the flag is cleared after playSong.
        assertEquals(Boolean.FALSE, activity.musicViewModel.playRequested.getValue());

        // A new song's progress thread replaces the last one, and the last one ends with the screen.
        tap(activity.findViewById(R.id.view_pager), "Two");
        await(() -> "Two".equals(TestHost.service.getCurrentSong().title));
        // The thread is kept so the next steps can see that tapping Four replaces it and that it
        // then ends.
        Thread two = activity.progressThread;
        tap(activity.findViewById(R.id.view_pager), "Four");
        await(() -> activity.progressThread != two);
        await(() -> !two.isAlive());
        Thread four = activity.progressThread;
        controller.pause().stop().destroy();
        // Bounded join: a thread that outlives the destroyed screen fails the assert below instead
        // of hanging the test.
        four.join(2000);
        assertFalse(four.isAlive());
    }

    @Test
    public void anAlbumsSongsPlayUnderItsName() {
        tap(activity.findViewById(R.id.tab_layout), "Albums");
        await(() -> page().contains("Zulu"));
        // An album opens as a screen inside main_activity_container rather than in the pager,
        // which is why the next steps search container.
        tap(activity.findViewById(R.id.view_pager), "Zulu");
        await(() -> texts(container).contains("Solo"));
        tap(container, "Solo");
        await(() -> TestHost.service.getCurrentSong() != null);
        assertEquals("Zulu", TestHost.service.getPlaylistName());
        assertEquals(Arrays.asList("Four", "Solo"), titles(TestHost.service.songs));
        // In the album's queue of Four and Solo, Solo sits at index 1.
        assertEquals(1, TestHost.service.currentIndex);
        // Up returns to the tabs.
        TestHost.up(container.findViewById(R.id.toolbar));
        idle();
        // An empty container means the album screen was removed and the tabs show again.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void songInfoShowsTheSongAndPlayNextQueuesItAfterTheCurrentOne() {
        tap(activity.findViewById(R.id.view_pager), "Four");
        await(() -> TestHost.service.getCurrentSong() != null);
        // The title TextView's grandparent is the row that holds the more button.
        ViewGroup row = (ViewGroup) TestHost.find(activity.findViewById(R.id.view_pager), "Two").getParent().getParent();
        row.findViewById(R.id.more_btn).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View content = sheet.getWindow().getDecorView();
        // Expected order: title, artist, album, length (61000 ms as 01:01), content URI, action.
        // Media id 2 matches Two's place among the sorted file paths (Anna/Xray/One,
        // Anna/Xray/Two, Bert/Zulu/Four, Bert/Zulu/Solo).
        assertEquals(Arrays.asList("Two", "Anna", "Xray", "01:01", "content://media/external/audio/media/2", "Play next"),
                texts(content));
        tap(content, "Play next");
        assertEquals("Two will be played next", ShadowToast.getTextOfLatestToast());
        // Two is moved, not copied: the queue keeps four songs and Two now follows the playing
        // Four, while Four stays at index 0.
        assertEquals(Arrays.asList("Four", "Two", "One", "Solo"), titles(TestHost.service.songs));
        assertEquals(0, TestHost.service.currentIndex);
    }

    @Test
    public void likedSongsListsTheLikedSongs() throws Exception {
        // Index 3 of the title-sorted list is Two.
        Song two = activity.musicViewModel.repository.allSongs.getValue().get(3);
        two.liked = true;
        // The like is written through a separate view model, so the activity can only learn of it
        // through the repository's data.
        app.controls.MusicViewModel model = new app.controls.MusicViewModel(activity.getApplication());
        model.updateTrack(two);
        tap(activity.findViewById(R.id.tab_layout), "Playlists");
        // The Playlists tab shows the liked count, as "1 song" here and "2 songs" below.
        await(() -> page().contains("1 song"));
        tap(activity.findViewById(R.id.view_pager), "Liked songs");
        await(() -> texts(container).contains("Two"));
        assertEquals("Liked songs", ((Toolbar) container.findViewById(R.id.toolbar)).getTitle().toString());
        activity.onBackPressed();
        idle();
        assertEquals(0, container.getChildCount());

        // The repository's liked songs follow the table: a second like adds one, an unlike drops one.
        Song one = activity.musicViewModel.repository.allSongs.getValue().get(1);
        one.liked = true;
        model.updateTrack(one);
        await(() -> page().contains("2 songs"));
        two.liked = false;
        model.updateTrack(two);
        await(() -> page().contains("1 song"));
        // After one like and one unlike only One remains, which checks removal as well as
        // addition.
        List<Song> liked = activity.musicViewModel.repository.likedSongs;
        assertEquals(1, liked.size());
        assertEquals(one.songId, liked.get(0).songId);
    }

    @Test
    public void searchShowsUpToThreeMatchesOfEachKind() {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "o");
        ActivityController<SearchActivity> searchController = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity search = searchController.get();
        View screen = search.getWindow().getDecorView();
        // Results arrive after background work, so the test waits for the capped list of three
        // before checking visibility.
        await(() -> search.songsAdapter.getCurrentList().size() == 3);
        idle();
        // Songs: Four, One, Solo, Two match; three are shown. No artist or album contains "o".
        assertEquals(3, search.songsAdapter.getCurrentList().size());
        assertEquals(View.VISIBLE, search.songsLayout.getVisibility());
        assertEquals(View.GONE, search.artistsLayout.getVisibility());
        assertEquals(View.GONE, search.albumsLayout.getVisibility());
        assertEquals(View.GONE, search.noResultsTextView.getVisibility());
        // The action bar shows the query as its title.
        assertEquals("o", search.getActionBar().getTitle().toString());

        // "See all" songs lists every match.
        ViewGroup searchContainer = search.findViewById(R.id.search_container);
        // Clicking the songs section opens the full list inside search_container.
        search.songsLayout.performClick();
        idle();
        await(() -> texts(searchContainer).containsAll(Arrays.asList("Four", "One", "Solo", "Two")));
        search.onBackPressed();
        idle();

        // A new search replaces the results; "Zu" finds the album, and its songs open from there.
        search.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Zu"));
        // "Zu" is in no title, so both conditions together mark the new results as fully in place.
        await(() -> search.albumsLayout.getVisibility() == View.VISIBLE && search.songsAdapter.getCurrentList().isEmpty());
        tap(screen, "Zulu");
        await(() -> texts(searchContainer).containsAll(Arrays.asList("Four", "Solo")));
        search.onBackPressed();
        idle();

        // A query that matches nothing shows only the no-results text.
        search.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "qqq"));
        await(() -> search.noResultsTextView.getVisibility() == View.VISIBLE);

        search.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Two"));
        await(() -> texts(search.songsRecyclerView).contains("Two"));
        tap(search.songsRecyclerView, "Two");
        assertEquals("Two", TestHost.service.getCurrentSong().title);
        // A song tapped in search results plays alone, as a one-song queue.
        assertEquals(1, TestHost.service.songs.size());

        // Each start registers the playback receiver and each stop removes it.
        searchController.pause().stop().start();
        assertEquals(1, shadowOf(search.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof SearchActivity.PlaybackReceiver).count());

        // The home (Up) item is expected to finish the search screen.
        search.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(search.isFinishing());
    }
}
