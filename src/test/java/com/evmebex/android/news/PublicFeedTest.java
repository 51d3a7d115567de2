package com.evmebex.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.news.activity.PublicActivity;
import com.evmebex.greendao.DaoFactory;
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
 * Job 29, official account feed: an article the official assistant (public account 1024) pushes over
 * IM is kept in the local feed, and the assistant's screen, opened by its link, lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicFeedTest {

    private ProgramHost host;
    private String ann;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        String token = host.http.seedUser("Ann", "13800000001");
        ann = host.http.userIdOf(token);
        MyApplication.getInstance2().saveLoginInfo(ann, "Ann", token, token, null, ann, "0",
                "13800000001", "13800000001", null, null, 1, null, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pushedArticleShowsInTheFeed() throws Exception {
        MainActivity main = host.openMain();
        long end = System.currentTimeMillis() + 15_000;
        while (!host.im.isOnline(Long.parseLong(ann)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertTrue("IM login", host.im.isOnline(Long.parseLong(ann)));

        JsonObject ext = new JsonObject();
        ext.addProperty("title", "Weekend voice party");
        ext.addProperty("digest", "Join us on Saturday");
        ext.addProperty("href", host.http.getBaseUrl() + "/x/event/party.html");
        JsonObject payload = new JsonObject();
        payload.addProperty("CTT", 8);
        payload.addProperty("M", "Weekend voice party");
        payload.addProperty("EXT", ext.toString());
        JsonObject article = new JsonObject();
        article.addProperty("U", UUID.randomUUID().toString());
        article.addProperty("S", 1024);
        article.addProperty("R", Long.parseLong(ann));
        article.addProperty("T", "3:1024:0");
        article.addProperty("MT", 3);
        article.addProperty("PT", 2);
        article.addProperty("P", payload.toString());
        host.im.deliver(article);
        end = System.currentTimeMillis() + 10_000;
        while (DaoFactory.getPublicMsgDao().countOfCurrentUser() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        ProgramHost.idle(2500);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }

        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("evmebex://main?params="
                + URLEncoder.encode("evmebex://littleSecretary", "UTF-8"))));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the link opened nothing", open);
        assertEquals(PublicActivity.class.getName(), open.getComponent().getClassName());
        PublicActivity feed = Robolectric.buildActivity(PublicActivity.class, open).setup().get();
        List<String> texts = ProgramHost.awaitText(feed, "Weekend voice party", 5_000);
        assertTrue(texts.toString(), texts.contains("Weekend voice party"));
    }
}
