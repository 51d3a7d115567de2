/*
 * Runs the feedback and report screens inside a full ProgramHost, with a seeded, signed-in user
 * and MainActivity open. What reached the server is read from the lists the HTTP stub's social
 * handler collects. submit finds the title-bar button by its label text, clicks it and idles the
 * host, so every check follows the screen's own validation and any request it starts.
 */
package com.evmebex.android.main.activity;

import static com.evmebex.android.ProgramHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.base.config.UserStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in user writes a feedback (GameFeedBackActivity, opened as the news screen's menu
 * opens it) and the service holds it; a feedback under 10 characters is refused on the screen. A report
 * (ReportActivity, opened as the chat details open it) with no text, or with no picture, is refused and
 * reaches no server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReportTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        // The ids are written before openMain, so the main screen opens with this user already
        // signed in.
        host = ProgramHost.start();
        String token = host.http.seedUser("阿飞", "13800000004");
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);
        host.openMain();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void feedbackIsHeldAndShortOneRefused() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.application, GameFeedBackActivity.class);
        // feed_from is passed through the intent, and the held feedback must carry the same "4"
        // back.
        intent.putExtra("feed_from", "4");
        GameFeedBackActivity screen = Robolectric.buildActivity(GameFeedBackActivity.class, intent).setup().get();
        EditText content = screen.findViewById(R.id.feedback_edittext);
        EditText contact = screen.findViewById(R.id.contactEdit);

        // This text is below the minimum length, so the screen shows its refusal toast and no
        // feedback reaches the stub.
        content.setText("进不去游戏");
        submit(screen);
        assertEquals(screen.getString(R.string.a_1354), ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.http.social.feedbacks.size());

        content.setText("进入房间以后一直卡在加载界面");
        contact.setText("13800000004");
        submit(screen);
        // The request and the finish happen asynchronously, so the loop waits up to 10 s, sleeping
        // and idling the host, until a feedback is held and the screen is finishing. The
        // assertions below then report which of the two failed.
        long end = System.currentTimeMillis() + 10_000;
        while ((host.http.social.feedbacks.isEmpty() || !screen.isFinishing()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertEquals(1, host.http.social.feedbacks.size());
        JsonObject held = host.http.social.feedbacks.get(0);
        // The held body is matched field by field against the stored user id, the typed content
        // and contact, and the intent's feed_from.
        assertEquals(UserStore.getHxUserId(), held.get("user_id").getAsString());
        assertEquals("进入房间以后一直卡在加载界面", held.get("content").getAsString());
        assertEquals("13800000004", held.get("phone").getAsString());
        assertEquals("4", held.get("feed_from").getAsString());
        assertTrue("the feedback screen stayed open", screen.isFinishing());
    }

    @Test
    public void reportWithoutTextOrPictureIsRefused() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.application, ReportActivity.class);
        // The reported user is a second seeded account; REPORT_TYPE 1 is passed as given.
        intent.putExtra("REPORT_ID", host.http.userIdOf(host.http.seedUser("Bob", "13800000002")));
        intent.putExtra("REPORT_TYPE", 1);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        // With neither text nor picture the first refusal toast appears. Once text is filled in,
        // the missing picture gives a different toast, and neither attempt reaches the stub or
        // closes the screen.
        submit(screen);
        assertEquals(screen.getString(R.string.a_0374), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.report_edittext)).setText("他在房间里一直发广告骚扰");
        submit(screen);
        assertEquals(screen.getString(R.string.a_0375), ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.http.social.reports.size());
        assertTrue(!screen.isFinishing());
    }

    /**
     * The decor view is searched for the submit label, and the test fails if the title bar lacks
     * it. The 300 ms of idling lets the click's toast or request start before the caller checks.
     */
    private static void submit(Activity screen) {
        View button = find(screen.getWindow().getDecorView(), screen.getString(R.string.a_1049));
        assertNotNull("no submit in the title bar", button);
        button.performClick();
        ProgramHost.idle(300);
    }

}
