/*
 * Creates, fills, renames and deletes playlists through the main screen's Playlists tab, its name
 * dialog and AddSongsActivity. Setup writes the same three-song library, waits for the scan and
 * opens the Playlists tab on its empty state. Robolectric only records startActivityForResult. So
 * addSongs builds AddSongsActivity from the recorded intent, and finish hands that screen's result
 * code back to the main activity, which then shows a toast and updates the list. Some steps skip
 * the UI and use MusicRepository's tasks and LiveData to seed or read playlists and songs.
 */
package com.ralnerio.playmusic;

import static com.ralnerio.playmusic.TestHost.await;
import static com.ralnerio.playmusic.TestHost.idle;
import static com.ralnerio.playmusic.TestHost.tap;
import static com.ralnerio.playmusic.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.data.MusicRepository;
import app.data.Playlist;
import app.data.Song;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    @Before
    public void open() throws Exception {
        TestHost.wav(folder.getRoot(), "Anna/Xray/One.wav", 1000);
        TestHost.wav(folder.getRoot(), "Anna/Xray/Two.wav", 2000);
        TestHost.wav(folder.getRoot(), "Bert/Zulu/Four.wav", 3000);
        TestHost.serveMusic(folder.getRoot(), true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> page().containsAll(Arrays.asList("Four", "One", "Two")));
        tap(activity.findViewById(R.id.tab_layout), "Playlists");
        await(() -> page().contains("No playlist yet"));
    }

    private List<String> page() {
        return texts(activity.findViewById(R.id.view_pager));
    }

    private View sheet() {
        // The newest dialog is the name dialog the last action opened, so each call finds the
        // dialog currently showing.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void type(String text) {
        ((EditText) sheet().findViewById(R.id.playlist)).setText(text);
    }

    /** Starts the screen the main screen asked for, and hands its result back. */
    private AddSongsActivity addSongs() {
        // Peeking leaves the recorded intent in place, so finish can still take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddSongsActivity.class, intent).setup().get();
    }

    private void finish(AddSongsActivity add) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only the result code goes back; the data is null.
        shadowOf(activity).receiveResult(intent, shadowOf(add).getResultCode(), null);
        // Idling lets the main activity handle the result, showing its toast and updating the
        // list, before anything is checked.
        idle();
    }

    @Test
    public void aNewPlaylistIsNamedFilledAndListed() {
        activity.findViewById(R.id.fab_add).performClick();
        idle();
        // The dialog's first text is its title, which tells creating apart from renaming.
        assertEquals("New Playlist", texts(sheet()).get(0));
        TextInputLayout input = sheet().findViewById(R.id.playlist_input);
        // Submitting an empty name sets the "Empty!" error on the input layout.
        sheet().findViewById(R.id.create_playlist_btn).performClick();
        assertEquals("Empty!", input.getError().toString());
        type("R");
        // A 51-character name overwrites the "R" typed before it and is rejected as over the
        // limit.
        type("R".repeat(51));
        sheet().findViewById(R.id.create_playlist_btn).performClick();
        assertEquals("Exceeded limit!", input.getError().toString());
        type("Road trip");
        // A valid name closes the dialog and asks for AddSongsActivity.
        sheet().findViewById(R.id.create_playlist_btn).performClick();
        idle();

        AddSongsActivity add = addSongs();
        View screen = add.getWindow().getDecorView();
        await(() -> texts(screen).contains("Two"));
        assertEquals("Choose tracks", add.getActionBar().getTitle().toString());
        // Each tapped row is selected, and the button's label counts the selection: Add 2
        // Selected.
        tap(screen, "Two");
        tap(screen, "Four");
        assertEquals("Add 2 Selected", ((android.widget.Button) add.findViewById(R.id.add_songs_btn)).getText().toString());
        add.findViewById(R.id.add_songs_btn).performClick();
        assertTrue(add.isFinishing());
        finish(add);
        assertEquals("Playlist created successfully", ShadowToast.getTextOfLatestToast());
        await(() -> page().contains("Road trip"));

        // The playlist opens with its songs.
        ViewGroup container = activity.findViewById(R.id.main_activity_container);
        tap(activity.findViewById(R.id.view_pager), "Road trip");
        await(() -> texts(container).containsAll(Arrays.asList("Four", "Two")));
        assertEquals("Road trip", ((Toolbar) container.findViewById(R.id.toolbar)).getTitle().toString());
        // One was not chosen, so the opened playlist must not list it.
        assertFalse(texts(container).contains("One"));
    }

    private void menu(String playlist, int item) {
        // The playlist row is the parent of the view showing the playlist's name. Its more button
        // opens a popup, and the test calls the popup's click listener directly with the item
        // whose id is given: 1 manages songs, 2 renames and 3 deletes.
        ViewGroup row = (ViewGroup) TestHost.find(activity.findViewById(R.id.view_pager), playlist).getParent();
        row.findViewById(R.id.more_btn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    @Test
    public void aPlaylistsMenuManagesRenamesAndDeletesIt() {
        Playlist playlist = new Playlist();
        playlist.playlistName = "Mix";
        // playlistSongs is a comma-separated list of song ids, here just "1"; the count check
        // further down splits it on commas.
        playlist.playlistSongs = "1";
        new MusicRepository.InsertPlaylistTask(MusicRepository.INSTANCE.playlistDao).execute(playlist);
        await(() -> page().contains("Mix"));

        // Manage Songs: the playlist's songs come ticked; ticking all saves all three, after a rotation too.
        menu("Mix", 1);
        ActivityController<AddSongsActivity> controller = Robolectric.buildActivity(AddSongsActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup();
        AddSongsActivity first = controller.get();
        // The first screen's selection starts from the playlist's stored ids.
        await(() -> first.selectedSongs.equals(Arrays.asList("1")));
        // Songs that reach the list after the stored ids (a like reloads them) come ticked too.
        Song two = MusicRepository.INSTANCE.allSongs.getValue().get(2);
        // The song at index 2 is marked liked and saved, which makes the repository reload the
        // songs.
        two.liked = true;
        List<Song> shown = first.adapter.getCurrentList();
        new MusicRepository.UpdateSongTask(MusicRepository.INSTANCE.songDao, null).execute(new Song[]{two});
        // A new list object in the adapter shows that the reload reached the screen.
        await(() -> first.adapter.getCurrentList() != shown);
        View one = TestHost.find(first.getWindow().getDecorView(), "One");
        // The checkbox is found two parents above the title text, and it must still be ticked
        // after the reload.
        assertTrue(((CheckBox) ((View) one.getParent().getParent()).findViewById(R.id.song_checkbox)).isChecked());
        // A rotation, as the system does it: saved state and the retained view models reach the new screen.
        Bundle state = new Bundle();
        // The state is saved after pause and stop, as the system does before recreating a screen.
        controller.pause().stop().saveInstanceState(state);
        Object retained = first.onRetainNonConfigurationInstance();
        controller.destroy();
        ActivityController<AddSongsActivity> rotated = Robolectric.buildActivity(AddSongsActivity.class, first.getIntent());
        // The retained object must be given to the new screen before setup, so its creation can
        // pick up the view models.
        shadowOf(rotated.get()).setLastNonConfigurationInstance(retained);
        AddSongsActivity add = rotated.setup(state).get();
        // Select all ticks all three songs, and the button reads Add 3 Selected.
        add.selectAllCheckBox.performClick();
        assertEquals("Add 3 Selected", ((android.widget.Button) add.findViewById(R.id.add_songs_btn)).getText().toString());
        add.findViewById(R.id.add_songs_btn).performClick();
        finish(add);
        assertEquals("Playlist has been updated", ShadowToast.getTextOfLatestToast());
        // The update is done once the stored playlist's id list holds three entries.
        await(() -> MusicRepository.INSTANCE.playlists.getValue() != null
                && MusicRepository.INSTANCE.playlists.getValue().get(0).playlistSongs.split(",").length == 3);
        // The count stays at one, so the playlist was updated rather than added a second time.
        assertEquals(1, MusicRepository.INSTANCE.playlists.getValue().size());

        // Menu item 2 opens the same dialog, now titled for renaming.
        menu("Mix", 2);
        assertEquals("Rename Playlist", texts(sheet()).get(0));
        type("Party");
        sheet().findViewById(R.id.create_playlist_btn).performClick();
        assertEquals("Playlist renamed successfully", ShadowToast.getTextOfLatestToast());
        await(() -> page().contains("Party") && !page().contains("Mix"));

        // Deleting the only playlist brings back the empty-state text and leaves the repository
        // with no playlists.
        menu("Party", 3);
        await(() -> page().contains("No playlist yet") && !page().contains("Party"));
        assertEquals(0, MusicRepository.INSTANCE.playlists.getValue().size());
    }
}
