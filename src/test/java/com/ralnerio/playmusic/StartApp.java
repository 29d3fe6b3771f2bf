package com.ralnerio.playmusic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a user does, with Robolectric as its host: the launcher activity, its five
 * seconds, then the main screen, whose storage request the user grants. The MediaStore serves the
 * WAV files of the folder given as -Dmusic=..., and the screen is saved as a PNG (-Dscreenshot=...).
 * Not a test: run it with `mvn -B -q test -Dtest=StartApp -Dmusic=<folder>`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File music = new File(System.getProperty("music", "src/test/resources/sample-music")).getAbsoluteFile();
        File screenshot = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
        TestHost.serveMusic(music, false);
        Application app = RuntimeEnvironment.getApplication();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();

        // The user allows storage access when the main screen asks for it.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        View pager = main.findViewById(R.id.view_pager);
        TestHost.await(() -> !TestHost.texts(pager).isEmpty());

        System.out.println("Tabs: " + TestHost.texts(main.findViewById(R.id.tab_layout)));
        List<String> rows = TestHost.texts(pager);
        for (int i = 0; i + 1 < rows.size(); i += 2) {
            System.out.println("  " + rows.get(i) + " - " + rows.get(i + 1));
        }
        TestHost.idle(); // a layout pass for the rows
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        screenshot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }
}
