/*
 * Signs a seeded user in by writing their id and token to UserStore, then opens the main screen
 * and waits until it has stored the fetched profile. The test switches to the me tab, follows its
 * header to ReUserInfoActivity, and checks the texts each screen shows. ProgramHost.awaitText
 * waits for a given text and returns the screen's texts for the assertions. awaitSavedUser is
 * shared with EditProfileTest, which needs the same wait.
 */
package com.evmebex.android.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.information.ReUserInfoActivity;
import com.evmebex.base.config.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * With a signed-in user, the me tab of the main screen shows that user, and its header opens
 * the user's own profile page, with the fan count and the edit button (no follow button).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private ProgramHost host;

    @Before
    public void startStandIns() throws Exception {
        host = ProgramHost.start();
    }

    @After
    public void stopStandIns() {
        host.stop();
    }

    @Test
    public void meTabShowsSignedInUserAndOpensOwnProfile() throws Exception {
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        UserStore.setHxUserId(ann);
        UserStore.setHxUserToken(token);

        MainActivity main = host.openMain();
        // Waiting here keeps the me tab from being read before the fetched profile is saved.
        awaitSavedUser(ann);
        main.findViewById(R.id.btn_tab5).performClick();
        List<String> texts = ProgramHost.awaitText(main, "Ann", 10_000);
        assertTrue(texts.toString(), texts.contains("Ann"));
        // gouhao_format is filled with the user id, so the tab must show the id through that
        // format.
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.gouhao_format, ann)));

        main.findViewById(R.id.head_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReUserInfoActivity.class.getName(), next.getComponent().getClassName());
        ReUserInfoActivity profile = Robolectric.buildActivity(ReUserInfoActivity.class, next).setup().get();
        texts = ProgramHost.awaitText(profile, "Ann", 10_000);
        assertTrue(texts.toString(), texts.contains("Ann"));
        // A freshly seeded user has no fans, so the count reads 0. On one's own page the edit
        // button shows and container_focus is gone.
        assertEquals("0", ((TextView) profile.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.mTv_TheEditor).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.container_focus).getVisibility());
    }

    /** The main screen stores the signed-in user's profile, which it fetches at start, off the main thread. */
    static void awaitSavedUser(String userId) throws InterruptedException {
        // Polls for up to 10 s, sleeping 50 ms for the background thread and idling the looper 100
        // ms so posted work runs. On timeout it returns silently, leaving the caller's later
        // assertions to fail.
        long end = System.currentTimeMillis() + 10_000;
        while (UserInfoSync.getUserInfo(userId) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
    }
}
