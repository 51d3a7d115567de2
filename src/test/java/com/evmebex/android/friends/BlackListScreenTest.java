/*
 * Two screen tests that open the friend centre through FansFollowTest.openFriendCentre, switch to
 * its first tab and follow an entry to the next screen. The first seeds a block and waits for the
 * blocked user's name on BlackListActivity. The second types Bob's id into AddFriendActivity, goes
 * on to InviteAddFriendActivity, taps the send button and waits for that screen to finish.
 */
package com.evmebex.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.im.ChatScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The friend tab of the friend centre opens the blacklist, which shows the user the signed-in
 * user has blocked, and the add-friend entry, which takes a user id and sends that user an invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListScreenTest {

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
    public void blacklistShowsTheBlockedUser() throws Exception {
        // seedUser returns Ann's token and her id is derived from it; both go to openFriendCentre,
        // which signs her in.
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        // Ann blocks Bob on the stub before any screen opens.
        host.http.social.seedBlock(ann, bob);
        // The fan count "0" is what the profile must show, because nobody follows Ann in this
        // test.
        FriendActivity friends = FansFollowTest.openFriendCentre(host, ann, token, "0");

        // The tab layout's first child holds one view per tab; index 0 is the friend tab, which
        // the next lines check by its label.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) friends.findViewById(R.id.friend_main_tab_layout)).getChildAt(0);
        TextView friendTab = (TextView) tabStrip.getChildAt(0);
        assertEquals(friends.getString(R.string.a_1357), friendTab.getText().toString());
        friendTab.performClick();
        // Gives the tab switch and the friend page time to settle.
        ProgramHost.idle(500);
        View black = friends.findViewById(R.id.tv_black);
        assertNotNull("no blacklist entry on the friend tab", black);
        // A height above 0 means the entry was laid out, and its text must be the resource label.
        assertTrue("the blacklist entry is blank", black.getHeight() > 0 && friends.getString(R.string.a_0258).contentEquals(((TextView) black).getText()));
        black.performClick();
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertNotNull("the blacklist entry opened no screen", next);
        assertEquals(BlackListActivity.class.getName(), next.getComponent().getClassName());

        // visible() attaches the window, so the views get a size and the list can show its rows.
        BlackListActivity blackList = Robolectric.buildActivity(BlackListActivity.class, next).setup().visible().get();
        List<String> texts = ProgramHost.awaitText(blackList, "Bob", 10_000);
        assertTrue(texts.toString(), texts.contains("Bob"));
        // With Bob listed, the empty-list view stays GONE.
        assertEquals(View.GONE, blackList.findViewById(R.id.no_black_view).getVisibility());
    }

    @Test
    public void addFriendEntrySendsAnInvitation() throws Exception {
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        FriendActivity friends = FansFollowTest.openFriendCentre(host, ann, token, "0");
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) friends.findViewById(R.id.friend_main_tab_layout)).getChildAt(0);
        // The same tab switch as in the first test, without checking the label.
        tabStrip.getChildAt(0).performClick();
        ProgramHost.idle(500);

        // The right button in the title opens the add-friend screen.
        friends.findViewById(R.id.iv_title_right).performClick();
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertNotNull("the add-friend entry opened no screen", next);
        assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, next).setup().visible().get();
        ((TextView) add.findViewById(R.id.add_friend_id)).setText(bob);
        add.findViewById(R.id.add_friend_submit).performClick();
        // next is reused for the screen the submit starts.
        next = shadowOf(add).getNextStartedActivity();
        assertEquals(InviteAddFriendActivity.class.getName(), next.getComponent().getClassName());

        InviteAddFriendActivity invite = Robolectric.buildActivity(InviteAddFriendActivity.class, next).setup().visible().get();
        // find returns null when no view shows the send label, and the click then throws
        // NullPointerException, which fails the test.
        ProgramHost.find(invite.getWindow().getDecorView(), invite.getString(R.string.a_0158)).performClick();
        // The invite screen finishing is taken as the sign that the invitation was sent.
        ChatScreens.await("invitation sent", invite::isFinishing);
    }
}
