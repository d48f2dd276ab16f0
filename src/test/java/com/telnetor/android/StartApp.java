/*
 * Runs the app from launch to the home screen against the local server, then waits until the home
 * feed list has rows. It prints the decor view's visible text and renders that same view into a
 * bitmap saved as a PNG; NATIVE graphics mode is what makes the draw produce real pixels.
 */
package com.telnetor.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.telnetor.android.app.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): starts the API stand-in, launches the app as its host does
 * (application, splash, then home), prints the home screen's visible text and writes a PNG of it
 * to target/home.png. Not part of the test run (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        System.out.println("API stand-in at " + api.baseUrl());
        HomeActivity home = startToHome();
        ListView feed = home.findViewById(R.id.fl_container).findViewById(R.id.lv_content);
        // The adapter stays null until the feed arrives, so both checks are needed to wait without
        // an exception.
        waitUntil("the home feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
        View screen = home.getWindow().getDecorView();
        System.out.println("=== home screen ===");
        System.out.print(visibleText(screen));
        // The bitmap takes the decor view's laid-out size, which exists only because the activity
        // was set up and shown first.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must exist there for
        // the write to succeed.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath() + " ===");
    }
}
