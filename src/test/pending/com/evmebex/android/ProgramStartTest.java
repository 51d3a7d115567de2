package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ReSplashActivity;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.stubserver.HttpStubServer;
import com.evmebex.stubserver.ImStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start: with the server stand-ins of stubs/ running and the settings pointed at
 * them, the launcher opens the main screen, which shows its tabs and the rooms the stand-in serves.
 * Run with -Dstart.print=true it also prints the texts of the screen and writes
 * target/start-screen.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    private static final String TAG = "热门";
    private static final String ROOM = "周末开黑";

    private HttpStubServer http;
    private ImStubServer im;

    @Before
    public void startStandIns() throws IOException {
        http = HttpStubServer.start(0);
        http.seedTag(TAG, "");
        http.seedRoom(ROOM, TAG, 1, null);
        im = new ImStubServer(0).start(30);
        System.setProperty(ImStubServer.PORT_PROPERTY, String.valueOf(im.getPort()));
        // The settings SwitchEnvironmentActivity writes; every service address is read from them.
        PreferenceStore.putString(MyApplication.getAppContext(), "server_address", http.getBaseUrl());
        PreferenceStore.putString(MyApplication.getAppContext(), "h5_server_address", http.getBaseUrl());
        MyApplication.getInstance2().setSessionId(http.getBaseUrl());
        MyApplication.getInstance2().setH5ServiceAddr(http.getBaseUrl());
    }

    @After
    public void stopStandIns() {
        http.stop();
        im.stop();
    }

    @Test
    public void launcherOpensMainScreenWithTabsAndRooms() throws Exception {
        ActivityController<ReSplashActivity> splash = Robolectric.buildActivity(ReSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the launcher opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = awaitText(main, ROOM, 10_000);

        assertTrue(texts.toString(), texts.contains(main.getString(R.string.start_tab_home)));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.start_tab_message)));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.start_tab_profile)));
        assertTrue(texts.toString(), texts.contains(TAG));
        assertTrue(texts.toString(), texts.contains(ROOM));
        assertTrue(http.getRequestLog().toString(),
                http.getRequestLog().stream().anyMatch(r -> r.contains("/services/v1/chatroom/list")));

        if (Boolean.getBoolean("start.print")) {
            print(main, texts);
        }
    }

    /** Runs the main looper until the screen shows the text (the requests run on RxJava's threads). */
    private static List<String> awaitText(Activity activity, String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        List<String> texts = visibleTexts(activity);
        while (!texts.contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts = visibleTexts(activity);
        }
        return texts;
    }

    private static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) into.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }

    private static void print(Activity activity, List<String> texts) throws IOException {
        System.out.println("=== main screen ===");
        for (String t : texts) System.out.println(t);
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
