/*
 * Runs one full start against stubs seeded with a single tag and one room under it. It then checks
 * the main screen's three tab labels, the tag, the room, and that the room list was requested from
 * the stub. The NATIVE graphics mode lets Robolectric draw real pixels for the optional
 * screenshot.
 */
package com.evmebex.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evmebex.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The program's start: with the server stand-ins of stubs/ running and the settings
 * pointed at them, the launcher opens the main screen, which shows its tabs and the rooms the stand-in
 * serves. Run with -Dstart.print=true it also prints the texts of the screen and writes
 * target/start-screen.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    /**
     * The tag and room names the stub is seeded with, which the assertions then look for on
     * screen.
     */
    private static final String TAG = "热门";
    private static final String ROOM = "周末开黑";

    private ProgramHost host;

    @Before
    public void startStandIns() throws IOException {
        // The host must start before seeding, because the seed calls go to its HTTP stub.
        host = ProgramHost.start();
        host.http.seedTag(TAG, "");
        // The room is seeded under TAG, so the test can expect both names on the home screen.
        host.http.seedRoom(ROOM, TAG, 1, null);
    }

    @After
    public void stopStandIns() {
        host.stop();
    }

    @Test
    public void launcherOpensMainScreenWithTabsAndRooms() throws Exception {
        MainActivity main = host.openMain();
        // Waits up to 10 s for the room, which arrives from the stub after the screen opens; every
        // assertion below checks these returned texts.
        List<String> texts = ProgramHost.awaitText(main, ROOM, 10_000);

        // The tab labels are read from resources, so the check holds for whatever strings the
        // build contains.
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.start_tab_home)));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.start_tab_message)));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.start_tab_profile)));
        assertTrue(texts.toString(), texts.contains(TAG));
        assertTrue(texts.toString(), texts.contains(ROOM));
        // The request log shows that the screen asked the stub for the room-list path.
        assertTrue(host.http.getRequestLog().toString(),
                host.http.getRequestLog().stream().anyMatch(r -> r.contains("/services/v1/chatroom/list")));

        // Boolean.getBoolean reads the system property, so without -Dstart.print=true the test
        // only makes its assertions.
        if (Boolean.getBoolean("start.print")) {
            print(main, texts);
        }
    }

    private static void print(Activity activity, List<String> texts) throws IOException {
        System.out.println("=== main screen ===");
        for (String t : texts) System.out.println(t);
        View decor = activity.getWindow().getDecorView();
        // Falls back to 1080 by 1920 when the decor view has not been laid out and reports a width
        // or height of 0.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // mkdirs creates the target folder if needed, and try-with-resources closes the stream
        // even if compress fails.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
