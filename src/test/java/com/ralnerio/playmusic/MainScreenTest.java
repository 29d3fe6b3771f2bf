/*
 * Drives the splash, main and test screens under Robolectric against a small music library that is
 * written into a temporary folder before each test. Each test hands that folder to
 * TestHost.serveMusic and builds an activity. It then reads the visible texts of the tab strip,
 * view pager or fragment container, and waits on them with await, because the songs reach the
 * screen only after a scan. The library holds One and Two by Anna on album Xray, and Four by Bert
 * on album Zulu. Tests that write Three after startup use it to tell a fresh scan from a library
 * that is already stored.
 */
package com.ralnerio.playmusic;

import static com.ralnerio.playmusic.TestHost.await;
import static com.ralnerio.playmusic.TestHost.idle;
import static com.ralnerio.playmusic.TestHost.tap;
import static com.ralnerio.playmusic.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void library() throws Exception {
        // The third argument is the song's length in milliseconds; PlaybackTest reads 60000 back
        // as a duration. Here only the distinct titles, artists and albums matter.
        TestHost.wav(folder.getRoot(), "Anna/Xray/One.wav", 1000);
        TestHost.wav(folder.getRoot(), "Anna/Xray/Two.wav", 2000);
        TestHost.wav(folder.getRoot(), "Bert/Zulu/Four.wav", 3000);
    }

    /**
     * Reads the texts of whichever tab the pager shows. Callers compare the result as an ordered
     * list, so an equality check tests the sort order as well as the content.
     */
    private static List<String> page(MainActivity activity) {
        return texts(activity.findViewById(R.id.view_pager));
    }

    /** Opens the main screen with storage access and waits for the first scan to fill the songs. */
    private MainActivity open() {
        // Passing true grants storage access up front, so the activity can scan at once instead of
        // asking for permission. The permission test passes false to see the request.
        TestHost.serveMusic(folder.getRoot(), true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening is complete only once Four is on the Songs page, so every caller starts with the
        // scanned library on screen.
        await(() -> page(activity).contains("Four"));
        return activity;
    }

    @Test
    public void splashOpensTheMainScreenAfterFiveSeconds() {
        TestHost.serveMusic(folder.getRoot(), true);
        // The start time is taken before setup because the splash timer starts during setup, and
        // setup itself lets the clock run.
        long start = SystemClock.uptimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_image_view)).getDrawable());
        assertEquals(Arrays.asList("PlayMusic", "Your music, your way"), texts(splash.getWindow().getDecorView()));
        // The views' animations let the clock run during setup; the timer counts from the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        // Suppose setup used 300 ms. Then idleFor gets start + 4900 - (start + 300) = 4600 ms,
        // which leaves the clock 100 ms short of five seconds, and the splash must still be open.
        assertFalse(splash.isFinishing());
        // Another 200 ms takes the clock to 5100 ms, past the five-second mark, so the
        // MainActivity intent must now be recorded and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsShowSongsArtistsAlbumsAndPlaylists() {
        MainActivity activity = open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("PlayMusic", toolbar.getTitle().toString());
        // The search item must carry an action view, not just a title, so it expands into a search
        // field.
        assertNotNull(toolbar.getMenu().findItem(R.id.action_search).getActionView());
        assertEquals("Scan songs", toolbar.getMenu().findItem(R.id.scan_songs).getTitle().toString());
        // The tab order fixes the pager positions Songs 0, Artists 1, Albums 2 and Playlists 3;
        // the getCurrentItem check after tapping Albums relies on this.
        assertEquals(Arrays.asList("Songs", "Artists", "Albums", "Playlists"), texts(activity.findViewById(R.id.tab_layout)));
        // Songs by title, each with its artist.
        assertEquals(Arrays.asList("Four", "Bert", "One", "Anna", "Two", "Anna"), page(activity));

        tap(activity.findViewById(R.id.tab_layout), "Artists");
        // Each artist is listed once, sorted by name, even though Anna has two songs.
        await(() -> page(activity).equals(Arrays.asList("Anna", "Bert")));
        tap(activity.findViewById(R.id.tab_layout), "Albums");
        // Each album row shows the album title followed by its artist, and the rows are ordered by
        // album title.
        await(() -> page(activity).equals(Arrays.asList("Xray", "Anna", "Zulu", "Bert")));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        tap(activity.findViewById(R.id.tab_layout), "Playlists");
        // With no playlists made, the tab still lists Liked songs with its count of 0 songs,
        // followed by the empty-state text.
        await(() -> page(activity).equals(Arrays.asList("Liked songs", "0 songs", "No playlist yet")));
    }

    @Test
    public void storageAccessIsAskedForAndAScanFollowsTheGrant() throws Exception {
        // Passing false withholds storage access, so the activity must request it rather than
        // scan.
        TestHost.serveMusic(folder.getRoot(), false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exactly one permission is requested: write access to external storage.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // The test answers the request itself, with request code 0, as the system dialog would.
        activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant Storage permission", ShadowToast.getTextOfLatestToast());
        // Idling after a denial gives any scan a chance to run. The assertion below shows that
        // none filled the songs.
        idle();
        assertFalse(page(activity).contains("Four"));

        // A grant that follows a denial must still start the scan.
        activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Storage permission granted", ShadowToast.getTextOfLatestToast());
        await(() -> page(activity).contains("Four"));

        // Scan songs rescans in this session too.
        TestHost.wav(folder.getRoot(), "Bert/Zulu/Three.wav", 1500);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.scan_songs, 0);
        // Three was written after the first scan, so it can only appear through the Scan songs
        // menu item.
        await(() -> page(activity).contains("Three"));
    }

    @Test
    public void scanSongsClearsTheLibraryAndScansItAgain() throws Exception {
        MainActivity activity = open();
        // Three goes to disk after the library has been filled, so only the rescan can list it.
        TestHost.wav(folder.getRoot(), "Bert/Zulu/Three.wav", 1500);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.scan_songs, 0);
        await(() -> page(activity).contains("Three"));
        // Sorted by title, Three lands between One and Two, with Bert as its artist.
        assertEquals(Arrays.asList("Four", "Bert", "One", "Anna", "Three", "Bert", "Two", "Anna"), page(activity));
    }

    @Test
    public void aFilledLibraryIsNotScannedAgainOnStart() throws Exception {
        // The first screen fills the library and then finishes; the stored library outlives it.
        open().finish();
        TestHost.wav(folder.getRoot(), "Bert/Zulu/Three.wav", 1500);
        // The second screen starts after Three is on disk. A scan at startup would therefore list
        // Three.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> page(again).contains("Four"));
        // Two seconds of clock time plus idling give a startup scan every chance to show Three
        // before the negative check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
        assertFalse(page(again).contains("Three"));
    }

    @Test
    public void anArtistOrAnAlbumOpensItsSongsAndBackReturns() {
        MainActivity activity = open();
        ViewGroup container = activity.findViewById(R.id.main_activity_container);
        tap(activity.findViewById(R.id.tab_layout), "Artists");
        await(() -> page(activity).contains("Anna"));
        // Tapping an artist opens that artist's songs in main_activity_container, above the tabs.
        tap(activity.findViewById(R.id.view_pager), "Anna");
        await(() -> texts(container).containsAll(Arrays.asList("Anna", "One", "Two")));
        assertEquals("Anna", ((Toolbar) container.findViewById(R.id.toolbar)).getTitle().toString());
        // Back must remove the opened list completely, leaving the container with no children.
        activity.onBackPressed();
        idle();
        assertEquals(0, container.getChildCount());

        tap(activity.findViewById(R.id.tab_layout), "Albums");
        await(() -> page(activity).contains("Zulu"));
        tap(activity.findViewById(R.id.view_pager), "Zulu");
        await(() -> texts(container).contains("Four"));
        assertEquals("Zulu", ((Toolbar) container.findViewById(R.id.toolbar)).getTitle().toString());
        activity.onBackPressed();
        idle();
        assertEquals(0, container.getChildCount());
        // After back, the tabs' pager must be on screen again.
        assertTrue(activity.findViewById(R.id.view_pager).isShown());
    }

    @Test
    public void testActivityShowsTheSameTabs() throws Exception {
        TestHost.serveMusic(folder.getRoot(), true);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TestActivity.class);
        // TestActivity is built from an explicit intent and keeps its controller, so the test can
        // later run it through pause, stop and destroy.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, intent).setup();
        TestActivity activity = controller.get();
        assertEquals(Arrays.asList("Songs", "Artists", "Albums", "Playlists"), texts(activity.findViewById(R.id.tab_layout)));
        await(() -> texts(activity.findViewById(R.id.view_pager)).contains("Four"));

        // A new song's progress thread replaces the last one, and the last one ends with the screen.
        tap(activity.findViewById(R.id.view_pager), "Four");
        // Both the service's current song and the activity's progress thread must be set before
        // the thread can be captured.
        await(() -> TestHost.service.getCurrentSong() != null && activity.progressThread != null);
        Thread four = activity.progressThread;
        tap(activity.findViewById(R.id.view_pager), "Two");
        // A second song must install a new thread object; the old one is then expected to end on
        // its own.
        await(() -> activity.progressThread != four);
        await(() -> !four.isAlive());
        Thread two = activity.progressThread;

        // A song without album art shows its title.
        app.data.Song untitled = new app.data.Song();
        // Only the title is set, so the song has no album art and the player has to fall back to
        // showing text.
        untitled.title = "Demo";
        // The song is pushed straight into the view model's LiveData, bypassing the service.
        activity.playerViewModel.currentSong.setValue(untitled);
        idle();
        assertTrue(texts(activity.findViewById(R.id.relative_layout)).contains("Demo"));
        // Destroying the screen must also stop the current progress thread; join waits up to two
        // seconds for it to end.
        controller.pause().stop().destroy();
        two.join(2000);
        assertFalse(two.isAlive());
    }
}
