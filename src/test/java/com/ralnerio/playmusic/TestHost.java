package com.ralnerio.playmusic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnerio.playmusic.model.SongDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.MusicRepository;
import com.ralnerio.playmusic.services.PlayMusicService;
import data.room.PlaybackQueue;
import device.MediaStoreProvider;

/**
 * The host's part, as a device and its user give it: the MediaStore serving a music folder, the
 * media player knowing each track's length, storage access granted. Shared by the tests and the
 * start runner.
 */
public final class TestHost {
    private TestHost() {
    }

    /** Writes a silent 8 kHz mono WAV of the given length. */
    public static void wav(File root, String path, int ms) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        int samples = 8 * ms;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        Files.write(file.toPath(), wav.array());
    }

    /** Writes a solid-colour cover.png into an album folder. */
    public static void cover(File root, String album, int color) throws Exception {
        android.graphics.Bitmap cover = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        cover.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(root, album + "/cover.png"))) {
            cover.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The playback service the system made for the screens that bind to it. */
    public static PlayMusicService service;

    /**
     * Points the MediaStore at the folder, tells the media player each track's duration, and makes
     * the playback service that bindService hands to the screens.
     */
    public static void serveMusic(File folder, boolean grantStorage) {
        MusicRepository.INSTANCE = null;
        SongDatabase.INSTANCE = null;
        PlaybackQueue.getInstance(null).songs = new ArrayList<>();
        PlaybackQueue.getInstance(null).source = null;
        // Time passes only when a test lets it: idling runs no animation frames ahead of the clock.
        ShadowChoreographer.setPaused(true);
        MediaStoreProvider.setFolder(folder);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", "duration"}, null, null, null)) {
                while (c.moveToNext()) {
                    Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getString(0));
                    if (DataSource.toDataSource(app, uri).equals(source)) {
                        return new ShadowMediaPlayer.MediaInfo(c.getInt(1), 0);
                    }
                }
            }
            return new ShadowMediaPlayer.MediaInfo(0, 0);
        });
        // A device's player answers a duration of 0 before it has a source; Robolectric's needs
        // media info for that.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
        service = Robolectric.buildService(PlayMusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayMusicService.class), service.onBind(new Intent(app, PlayMusicService.class)));
        if (grantStorage) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** Lets time pass, background tasks included, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
    }

    /**
     * Lets queued AsyncTasks finish, then runs the main looper for a few frames (60 ms), so that
     * layout passes let the posted work through.
     */
    public static void idle() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Taps the shown text as a user would: the nearest clickable view holding it gets the click.
     * Waits out the 400 ms in which the app's rows ignore taps after they are made.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        try {
            Thread.sleep(410);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }

    /** Taps a toolbar's Up (navigation) button. */
    public static void up(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no Up button");
    }

    /** The shown TextView with the text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
