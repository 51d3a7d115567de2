/*
 * Drives the splash flow against the local HTTP server from ProgramHost. setUp seeds a picture
 * file, and each test seeds a splash config that points at it. The test then opens the main screen
 * so the app fetches the config and downloads the picture, and builds a fresh ReSplashActivity
 * that should show it. Assertions read Robolectric's record of activities started by that second
 * screen. The tests rely on the first start having finished both the download and the stored
 * config before ReSplashActivity is built, which startWithDownloadedSplash waits for.
 */
package com.evmebex.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.helper.SplashDownloader;
import com.evmebex.android.helper.SplashManager;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Base64;

/**
 * Splash ad config: the first start fetches the splash config from the stand-in and downloads
 * its picture; the next start shows that picture with a skip button, and skipping opens the main screen;
 * a tap on the picture opens its page over the main screen, and opens nothing when the splash has no page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /**
     * Bytes served as the splash picture; startWithDownloadedSplash compares the downloaded file's
     * length with PNG.length to tell that the download completed.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private ProgramHost host;
    /**
     * Address that seedFile returns for the seeded picture. It is the picture named in every
     * seeded splash config and also the key used to look up the downloaded local file.
     */
    private String pic;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        pic = host.http.seedFile("splash-ad.png", PNG);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void downloadedSplashShowsOnNextStartAndSkips() throws Exception {
        ReSplashActivity again = startWithDownloadedSplash(host.http.getBaseUrl() + "/x/event/ad.html");
        View skip = again.findViewById(R.id.tv_splash_skip);
        assertEquals("no splash shown", View.VISIBLE, skip.getVisibility());
        // Idling the main looper for 1500 ms runs any scheduled tasks. No activity may have
        // started by then, so the splash must not leave on its own within that time.
        ProgramHost.idle(1500);
        assertEquals("the splash left before its show time", null, shadowOf(again).peekNextStartedActivity());
        skip.performClick();
        // getNextStartedActivity removes the entry it returns, unlike the peek above.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertNotNull("skip opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tapOnSplashOpensItsPageOverTheMainScreen() throws Exception {
        ReSplashActivity again = startWithDownloadedSplash(host.http.getBaseUrl() + "/x/event/ad.html");
        again.findViewById(R.id.iv_splash).performClick();
        // the last started (on top) comes first
        Intent page = shadowOf(again).getNextStartedActivity();
        assertNotNull("the tap opened nothing", page);
        assertEquals(BaseGreenWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(host.http.getBaseUrl() + "/x/event/ad.html", page.getStringExtra("webview_url"));
        assertEquals("Ad", page.getStringExtra("webview_title"));
        // A second call reads the next entry down, so the main screen must have been started
        // before the page.
        Intent main = shadowOf(again).getNextStartedActivity();
        assertNotNull("no main screen behind the page", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void tapOnSplashWithoutUrlOpensNothing() throws Exception {
        // An empty url gives a splash with no page, so a tap on the picture must start nothing.
        ReSplashActivity again = startWithDownloadedSplash("");
        again.findViewById(R.id.iv_splash).performClick();
        assertEquals("the tap opened a screen", null, shadowOf(again).peekNextStartedActivity());
    }

    /** The first start downloads the picture of a splash with the url; returns the next start, which shows it. */
    private ReSplashActivity startWithDownloadedSplash(String url) throws Exception {
        // Seeded before openMain, because the app fetches the splash config during that first
        // start.
        host.http.seedSplash(pic, url, "Ad", 3);
        MainActivity main = host.openMain();
        // Polls for up to 10 s, each round sleeping 50 ms for background threads and idling the
        // looper 100 ms so posted callbacks run. Both the file path and the current splash must be
        // set, since they finish on separate threads; on timeout the loop just ends and the
        // assertion below fails.
        long end = System.currentTimeMillis() + 10_000;
        // the splash config is stored on greenDAO's own thread, apart from the download
        while ((SplashDownloader.getSplashFilePath(main, pic, true).isEmpty() || SplashManager.getCurrentSplash() == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        String file = SplashDownloader.getSplashFilePath(main, pic, true);
        // An empty path means no file was recorded, and a length other than PNG.length means a
        // partial or wrong file.
        assertTrue("the splash picture was not downloaded", !file.isEmpty() && new File(file).length() == PNG.length);

        // A new activity instance reads the stored config when it is created, as the next app
        // start would.
        return Robolectric.buildActivity(ReSplashActivity.class).setup().get();
    }
}
