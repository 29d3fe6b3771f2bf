/*
 * Tests of the library layer with no activity on screen. Setup clears the MusicRepository and
 * SongDatabase singletons, writes five silent WAV files under Anna/Xray and Bert/Zulu, and points
 * the MediaStore provider at them. scan() then runs the three refreshes through an
 * EqualizerViewModel and waits out the serial AsyncTasks and the one-second delay before the
 * scanners start. Tests read the repository's LiveData through values(), whose observer is tied to
 * a lifecycle the test holds RESUMED, so values arrive as soon as the main looper runs. The last
 * two tests check adapter diff callbacks, the invalidation callback stub and
 * DatabaseConfiguration's migration rule on their own.
 */
package com.ralnerio.playmusic.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ralnerio.playmusic.TestHost;
import com.ralnerio.playmusic.model.SongDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.AlbumAdapter;
import app.data.AlbumEntity;
import app.data.ArtistEntry;
import app.data.MusicRepository;
import app.data.Playlist;
import app.data.Song;
import app.data.SongAdapter;
import app.ui2.EqualizerViewModel;
import data.room.DatabaseConfiguration;
import data.room.MultiInstanceInvalidationCallback;
import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private MusicRepository repository;
    /**
     * LiveData delivers only to active owners; setUp moves this lifecycle to RESUMED before any
     * observer is added.
     */
    private final Lifecycle lifecycle = new Lifecycle();
    private final LifecycleOwner owner = () -> lifecycle;

    @Before
    public void setUp() throws Exception {
        // Both singletons outlive a test; each test gets its own Application and database file.
        MusicRepository.INSTANCE = null;
        SongDatabase.INSTANCE = null;
        wav("Anna/Xray/One.wav", 1000);
        wav("Anna/Xray/Two.wav", 2000);
        wav("Anna/Xray/Three.wav", 1500);
        wav("Bert/Zulu/Four.wav", 3000);
        wav("Bert/Zulu/Five.wav", 500);
        MediaStoreProvider.setFolder(folder.getRoot());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = RuntimeEnvironment.getApplication();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    private void wav(String path, int ms) throws Exception {
        TestHost.wav(folder.getRoot(), path, ms);
    }

    /** Waits for every AsyncTask queued so far (they run one after another). */
    private static void drainTasks() throws Exception {
        // The serial executor runs tasks in order, so this latch opens only after every task
        // queued before it has finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Work that the finished tasks posted to the main thread, such as LiveData updates, runs
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The main looper runs between checks so that posted values can arrive; the short
            // sleep leaves time for background threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Observes the live data and waits until its delivered value satisfies the check. */
    private <T> List<T> values(LiveData<T> liveData, java.util.function.Predicate<T> until) throws Exception {
        List<T> delivered = new ArrayList<>();
        // Every delivery is appended, so the list is a history, and it keeps growing after this
        // method returns; rescanKeepsPlaylistsAndLikes relies on that to await later counts.
        liveData.observe(owner, delivered::add);
        await(() -> !delivered.isEmpty() && until.test(delivered.get(delivered.size() - 1)));
        return delivered;
    }

    /** What MainActivity does on first start: the three refreshes, whose scanners run a second later. */
    private EqualizerViewModel scan() throws Exception {
        EqualizerViewModel viewModel = new EqualizerViewModel(app);
        viewModel.refreshAlbums(app);
        viewModel.refreshArtists(app);
        viewModel.refreshSongs(app);
        repository = viewModel.repository;
        drainTasks();
        // Moves the clock past the one-second delay so the scanners start; the second drain waits
        // for the tasks they queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drainTasks();
        return viewModel;
    }

    private List<Song> songs() throws Exception {
        // Waits until the latest delivery holds all five songs and returns that one.
        List<List<Song>> all = values(repository.allSongs, s -> s.size() == 5);
        return all.get(all.size() - 1);
    }

    @Test
    public void scanCopiesMediaStoreIntoTheTables() throws Exception {
        scan();
        List<Song> songs = songs();
        Song four = songs.get(1); // by title: Five, Four, One, Three, Two
        assertEquals("Four", four.title);
        assertEquals("Bert", four.artist);
        assertEquals("Zulu", four.album);
        assertEquals(3000, four.duration);
        // Expected ids follow the sorted file paths: Anna/Xray/One 1, Three 2, Two 3,
        // Bert/Zulu/Five 4, Bert/Zulu/Four 5.
        assertEquals(5, four.songId);
        assertEquals(2, four.albumId);
        assertEquals(2, four.songArtistId);
        assertEquals("content://media/external/audio/media/5", four.filePath);
        // The album art URI ends in the album id, 2 for Zulu.
        assertEquals("content://media/external/audio/albumart/2", four.albumArtPath);
        // Index 3 in title order is Three, written as 1500 ms.
        assertEquals(1500, songs.get(3).duration);

        List<List<AlbumEntity>> albums = values(repository.albums, a -> a.size() == 2);
        AlbumEntity xray = albums.get(albums.size() - 1).get(0);
        assertEquals(1, xray.id);
        assertEquals("Xray", xray.albumName);
        assertEquals("Anna", xray.artist);

        List<List<ArtistEntry>> artists = values(repository.artists, a -> a.size() == 2);
        // Index 1 is Bert, who has two tracks (Four, Five) on one album.
        ArtistEntry bert = artists.get(artists.size() - 1).get(1);
        assertEquals(2, bert.artistId);
        assertEquals("Bert", bert.artistName);
        assertEquals(2, bert.tracksCount);
        assertEquals(1, bert.albumsCount);
    }

    @Test
    public void rescanKeepsPlaylistsAndLikes() throws Exception {
        EqualizerViewModel viewModel = scan();
        // In title order Four is at index 1 and One at index 2.
        Song four = songs().get(1);
        Song one = songs().get(2);
        one.liked = true;
        new MusicRepository.UpdateSongTask(repository.songDao, null).execute(new Song[]{one});
        Playlist playlist = new Playlist();
        playlist.playlistName = "Road";
        // The playlist stores song ids as comma-separated text, in the order One then Four.
        playlist.playlistSongs = one.songId + "," + four.songId;
        new MusicRepository.InsertPlaylistTask(repository.playlistDao).execute(playlist);
        List<Integer> counts = values(viewModel.songCount, c -> c == 5);

        wav("Anna/Aria/Ace.wav", 700); // its path sorts before every song above
        repository.deleteAllContent();
        // counts is the history list from the observer above; this waits until its latest value
        // shows the tables emptied.
        await(() -> counts.get(counts.size() - 1) == 0);
        values(repository.albums, List::isEmpty);
        scan(); // MainActivity's song-count observer runs the refreshes again
        values(repository.getLikedSongs(), l -> l.size() == 1 && "One".equals(l.get(0).title));
        List<List<Playlist>> lists = values(repository.playlists, l -> l.size() == 1);
        // Six songs once Ace, added on disk before the rescan, is included.
        List<List<Song>> all = values(repository.allSongs, s -> s.size() == 6);
        List<String> listed = new ArrayList<>();
        // Maps each stored id back to a title in the playlist's order. Ace takes the first path,
        // so the media ids change on rescan, and the assert requires the ids to still name One and
        // then Four.
        for (String id : lists.get(lists.size() - 1).get(0).playlistSongs.split(",")) {
            for (Song song : all.get(all.size() - 1)) {
                if (song.songId == Long.parseLong(id)) {
                    listed.add(song.title);
                }
            }
        }
        assertEquals(List.of("One", "Four"), listed);
        // Three albums: the new Aria next to Xray and Zulu.
        values(repository.albums, l -> l.size() == 3);
    }

    @Test
    public void listDiffsSeeARenamedAlbumAndASongWithoutATitle() {
        AlbumEntity before = new AlbumEntity();
        before.albumName = "Xray";
        before.artist = "Anna";
        before.albumPhotoUri = "content://media/external/audio/albumart/1";
        AlbumEntity after = new AlbumEntity();
        after.albumName = "Yankee";
        after.artist = "Anna";
        after.albumPhotoUri = before.albumPhotoUri;
        // Only the album name differs, and that alone must count as changed contents.
        assertFalse(AlbumAdapter.DIFF_CALLBACK.areContentsTheSame(before, after));

        Song untitled = new Song();
        untitled.artist = "Anna";
        Song titled = new Song();
        titled.title = "One";
        titled.artist = "Anna";
        // The untitled song's title stays null; the check must handle that without throwing and
        // still report a change.
        assertFalse(SongAdapter.songDiffCallback.areContentsTheSame(untitled, titled));
    }

    @Test
    public void roomDeliversInvalidationsAndSkipsListedMigrations() throws Exception {
        List<String> invalidated = new ArrayList<>();
        MultiInstanceInvalidationCallback.Stub stub = new MultiInstanceInvalidationCallback.Stub() {
            @Override
            public void onInvalidation(String[] tables) {
                invalidated.addAll(List.of(tables));
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }
        };
        // The call made through asInterface must reach this stub's onInvalidation with the same
        // table names.
        MultiInstanceInvalidationCallback.Stub.asInterface(stub).onInvalidation(new String[]{"song_table"});
        assertEquals(List.of("song_table"), invalidated);

        DatabaseConfiguration configuration = new DatabaseConfiguration(app, "songs", null, null, null,
                false, 3, null, null, false, true, false, Set.of(1), null, null);
        assertFalse(configuration.isMigrationRequired(1, 3));
        assertTrue(configuration.isMigrationRequired(2, 3));
    }
}
