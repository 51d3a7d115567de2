package com.evmebex.android.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evmebex.android.me.model.UserProfileModel;
import com.evmebex.android.social.SocialStandIn;
import com.evmebex.android.social.SocialStandIn.Result;
import com.evmebex.base.config.UserStore;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 24: a report (ReportActivity) and a feedback with its uploaded images (GameFeedBackActivity)
 * reach the service through UserProfileModel; an empty report is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFeedbackTest {

    private SocialStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new SocialStandIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportAndFeedbackArrive() throws Exception {
        String bob = server.http.userIdOf(server.http.seedUser("Bob", "13800000002"));
        String ann = server.signIn("Ann", "13800000001");
        String token = UserStore.getHxUserToken();

        Result<Object> report = new Result<>();
        new UserProfileModel().updateProfileExt(ann, token, "spam", bob, 1, "http://img/1.png", report);
        report.await();
        assertEquals(1, server.http.social.reports.size());
        assertEquals(bob, server.http.social.reports.get(0).get("report_id").getAsString());
        assertEquals("spam", server.http.social.reports.get(0).get("content").getAsString());

        Result<Object> empty = new Result<>();
        new UserProfileModel().updateProfileExt(ann, token, "", bob, 1, "", empty);
        assertNotNull(empty.awaitError());
        assertEquals(1, server.http.social.reports.size());

        Result<Map> feedback = new Result<>();
        new UserProfileModel().updateProfile(ann, token, "the app froze", "13800000001", "[\"http://img/2.png\"]", "setting", feedback);
        feedback.await();
        assertEquals(1, server.http.social.feedbacks.size());
        assertEquals("[\"http://img/2.png\"]", server.http.social.feedbacks.get(0).get("pic_arr").getAsString());
    }
}
