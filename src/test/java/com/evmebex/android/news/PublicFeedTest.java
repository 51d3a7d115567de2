/*
 * Follows articles from IM delivery to the page a tap opens. setUp starts the program host, seeds
 * a user on its HTTP stub and saves that login before any screen opens; tearDown stops the host.
 * The test waits for IM login and pushes articles through host.im. It then polls the local message
 * store until they are kept, opens the assistant's screen through the main screen's link handling,
 * and taps rows through tapOpens. tapOpens reads the page URL from the intent the web screen is
 * started with. push wraps each article in the IM envelope the host delivers.
 */
package com.evmebex.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.news.activity.PublicActivity;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

/**
 * Official account feed: articles the official assistant (public account 1024) pushes over
 * IM (one article, and a group of articles) are kept in the local feed, and the assistant's screen,
 * opened by its link, lists them; a tap on an article opens its page (an app link or a web link).
 */
@RunWith(RobolectricTestRunner.class)
public class PublicFeedTest {

    private ProgramHost host;
    /**
     * User id of the seeded user; it is the IM receiver of every push and the login id.
     */
    private String ann;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        String token = host.http.seedUser("Ann", "13800000001");
        ann = host.http.userIdOf(token);
        MyApplication.getInstance().saveLoginInfo(ann, "Ann", token, token, null, ann, "0",
                "13800000001", "13800000001", null, null, 1, null, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pushedArticleShowsInTheFeed() throws Exception {
        MainActivity main = host.openMain();
        // IM login happens in the background after the main screen opens, so this polls for up to
        // 15 seconds and lets the main looper run between checks; the assert after the loop
        // reports a timeout.
        long end = System.currentTimeMillis() + 15_000;
        while (!host.im.isOnline(Long.parseLong(ann)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertTrue("IM login", host.im.isOnline(Long.parseLong(ann)));

        JsonObject ext = new JsonObject();
        ext.addProperty("title", "Weekend voice party");
        ext.addProperty("digest", "Join us on Saturday");
        ext.addProperty("href", "evmebex://open?title=Party&&url=/x/event/party.html");
        // Type 8 carries one article, with a single JSON object as EXT.
        push(8, "Weekend voice party", ext.toString());
        JsonArray group = new JsonArray();
        for (String title : new String[]{"Night radio", "New gifts"}) {
            JsonObject e = new JsonObject();
            e.addProperty("title", title);
            // The url path takes the title's length, so "New gifts" (9 characters) maps to
            // /x/event/9.html and "Night radio" (11 characters) to /x/event/11.html.
            e.addProperty("href", "evmebex://open?title=" + title + "&&url=/x/event/" + title.length() + ".html");
            group.add(e);
        }
        // Type 9 carries a group, with a JSON array as EXT; the message text is the first
        // article's title.
        push(9, "Night radio", group.toString());
        end = System.currentTimeMillis() + 10_000;
        // Waits until at least two messages, one per push, are kept for the current user before
        // the feed is opened, so the list is read after both are stored.
        while (DaoFactory.getPublicMsgDao().countOfCurrentUser() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        ProgramHost.forgetStarted(main, 2500);

        // The assistant's link rides URL-encoded in the params query of the main link, which
        // onNewIntent dispatches.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("evmebex://main?params="
                + URLEncoder.encode("evmebex://littleSecretary", "UTF-8"))));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the link opened nothing", open);
        assertEquals(PublicActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records started activities, so the feed screen is built from the
        // captured intent itself.
        PublicActivity feed = Robolectric.buildActivity(PublicActivity.class, open).setup().get();
        List<String> texts = ProgramHost.awaitText(feed, "Weekend voice party", 5_000);
        assertTrue(texts.toString(), texts.contains("Weekend voice party"));
        assertTrue(texts.toString(), texts.contains("Night radio") && texts.contains("New gifts"));

        // A tap on an app link yields its url part, not the whole link.
        assertEquals("/x/event/party.html", tapOpens(feed, "Weekend voice party"));
        assertEquals("/x/event/9.html", tapOpens(feed, "New gifts"));

        JsonObject web = new JsonObject();
        web.addProperty("title", "Shop opens");
        // A web link on the stub server's base URL should reach the web screen unchanged.
        web.addProperty("href", host.http.getBaseUrl() + "/news/shop.html");
        push(8, "Shop opens", web.toString());
        end = System.currentTimeMillis() + 10_000;
        // Waits for the third stored message; the feed already built is not reloaded by the test.
        while (DaoFactory.getPublicMsgDao().countOfCurrentUser() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        // Rebuilding from the same intent reads the list anew, now with "Shop opens".
        feed = Robolectric.buildActivity(PublicActivity.class, open).setup().get();
        ProgramHost.awaitText(feed, "Shop opens", 5_000);
        assertEquals(host.http.getBaseUrl() + "/news/shop.html", tapOpens(feed, "Shop opens"));
    }

    /**
     * Only CTT (the content type), M (the text) and EXT (the article JSON) change between pushes;
     * P holds them as a JSON string inside the envelope, and U is random so every delivery is a
     * distinct message.
     */
    private void push(int ctt, String text, String ext) throws Exception {
        JsonObject payload = new JsonObject();
        payload.addProperty("CTT", ctt);
        payload.addProperty("M", text);
        payload.addProperty("EXT", ext);
        JsonObject article = new JsonObject();
        article.addProperty("U", UUID.randomUUID().toString());
        article.addProperty("S", 1024);
        article.addProperty("R", Long.parseLong(ann));
        article.addProperty("T", "3:1024:0");
        article.addProperty("MT", 3);
        article.addProperty("PT", 2);
        article.addProperty("P", payload.toString());
        host.im.deliver(article);
    }

    /** Scrolls the article's row to the top and taps the middle of its text as a finger does; returns the
     * page the web screen it opens loads. */
    private static String tapOpens(Activity feed, String text) {
        ListView list = ProgramHost.find(feed.getWindow().getDecorView(), ListView.class);
        // Selecting the row's position scrolls it into the laid-out part of the list; the view is
        // looked up again after idling because the list may bind the row to another view.
        list.setSelection(list.getPositionForView(ProgramHost.find(list, text)));
        ProgramHost.idle(200);
        View view = ProgramHost.find(list, text);
        assertNotNull(text, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Taps the centre of the view in window coordinates, e.g. a view at (0, 300) that is 720
        // by 96 is tapped at (360, 348).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP 50 ms apart at the same point make a short tap, which the list's touch
        // handling turns into an item click.
        feed.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click, which the list posts, run before the started activity is read.
        ProgramHost.idle(500);
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertNotNull("a tap on " + text + " opened nothing", open);
        assertEquals(BaseGreenWebViewActivity.class.getName(), open.getComponent().getClassName());
        // The web screen gets its page from the "webview_url" extra.
        return open.getStringExtra("webview_url");
    }
}
