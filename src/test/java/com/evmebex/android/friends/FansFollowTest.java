package com.evmebex.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.information.ReUserInfoActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.StrangerEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * From the signed-in user's own profile the fan row opens the friend centre on the fans tab,
 * which lists a fan; following the fan back makes the two mutual, and unfollowing (confirmed in the
 * dialog) takes the follow back; following a fan back keeps the chat with the fan.
 */
@RunWith(RobolectricTestRunner.class)
public class FansFollowTest {

    /**
     * A new host per test, started before and stopped after it, so no seeded users or follows
     * carry over from one test to the next.
     */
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
    public void followBackAFanThenUnfollow() throws Exception {
        // seedUser returns the user's token, and userIdOf turns that token into the user's id.
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        // Bob follows Ann, so Ann has exactly one fan; that is why "1" is passed as the expected
        // fan count below.
        host.http.social.seedFollow(bob, ann);
        FriendActivity friends = openFriendCentre(host, ann, token, "1");
        List<String> texts = ProgramHost.awaitText(friends, "Bob", 10_000);
        assertTrue(texts.toString(), texts.contains("Bob"));

        // Before any tap, the row's label must read a_1402.
        View button = followButton(friends);
        assertEquals(friends.getString(R.string.a_1402), ((TextView) button.findViewById(R.id.mFocuson_Name)).getText().toString());
        button.performClick();
        // Waits up to 10 seconds for the label to change to a_2218, and only then checks that the
        // server holds Ann's follow of Bob.
        texts = ProgramHost.awaitText(friends, friends.getString(R.string.a_2218), 10_000);
        assertTrue(texts.toString(), texts.contains(friends.getString(R.string.a_2218)));
        assertTrue(host.http.social.isFollowing(ann, bob));

        followButton(friends).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no confirm dialog", confirm);
        assertTrue(host.http.social.isFollowing(ann, bob));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // "关注" is also a tab's title: wait for the row's button to show it
        long end = System.currentTimeMillis() + 10_000;
        String follow = friends.getString(R.string.a_1402);
        while (!follow.contentEquals(((TextView) followButton(friends).findViewById(R.id.mFocuson_Name)).getText())
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        // If the loop timed out, this assertion reports the label the row actually shows.
        assertEquals(follow, ((TextView) followButton(friends).findViewById(R.id.mFocuson_Name)).getText().toString());
        assertFalse(host.http.social.isFollowing(ann, bob));
        // Unfollowing removes only Ann's side; Bob stays Ann's fan.
        assertTrue(host.http.social.isFollowing(bob, ann));
    }

    @Test
    public void followingAFanBackKeepsTheirChat() throws Exception {
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        host.http.social.seedFollow(bob, ann);
        FriendActivity friends = openFriendCentre(host, ann, token, "1");
        ProgramHost.awaitText(friends, "Bob", 10_000);
        // Ann's chats list Bob, as his first message would have made it
        StrangerEntity chat = new StrangerEntity();
        chat.setUserId(bob);
        chat.setNickName("Bob");
        TagHelper.addStrangerTag(chat);
        assertTrue(DaoFactory.getTagWithStateManager().hasTag(bob));

        followButton(friends).performClick();
        List<String> texts = ProgramHost.awaitText(friends, friends.getString(R.string.a_2218), 10_000);
        assertTrue(texts.toString(), texts.contains(friends.getString(R.string.a_2218)));
        // Checked after the label change, so the follow has been processed when the tag is looked
        // up.
        assertTrue("following Bob back dropped his chat", DaoFactory.getTagWithStateManager().hasTag(bob));
    }

    /**
     * Signs the user in, starts the program and goes me tab -> own profile (with the given fan count)
     * -> fan row, and opens the friend centre that row starts.
     */
    public static FriendActivity openFriendCentre(ProgramHost host, String ann, String token, String fans) throws Exception {
        // Id and token are stored before the main screen opens, so it starts as this user.
        UserStore.setHxUserId(ann);
        UserStore.setHxUserToken(token);

        MainActivity main = host.openMain();
        long end = System.currentTimeMillis() + 10_000;
        // The loop stops at its deadline without failing, and the profile assertions further down
        // report any missing user info.
        while (UserInfoSync.getUserInfo(ann) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.awaitText(main, "Ann", 10_000);
        main.findViewById(R.id.head_view).performClick();
        // Robolectric records the started intent instead of launching it, so each next screen is
        // built from that intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        ReUserInfoActivity profile = Robolectric.buildActivity(ReUserInfoActivity.class, next).setup().get();
        ProgramHost.awaitText(profile, "Ann", 10_000);
        // The fan count shown on the profile must equal the count the caller seeded, such as "1"
        // for one follower.
        assertEquals(fans, ((TextView) profile.findViewById(R.id.tv_fans_num)).getText().toString());

        View fansRow = profile.findViewById(R.id.container_fans);
        assertEquals(View.VISIBLE, fansRow.getVisibility());
        fansRow.performClick();
        next = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the fan row opened no screen", next);
        assertEquals(FriendActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the window, which followButton needs, because isShown is false for
        // views of a window that is not attached.
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, next).setup().visible().get();
        return friends;
    }

    /** The follow button of the one row of the fans list (the pager's third page). */
    private static View followButton(FriendActivity friends) {
        // Takes the first shown follow button, in depth-first order, across all shown lists, so
        // the result is only unambiguous while exactly one fan row is displayed.
        List<View> lists = new java.util.ArrayList<>();
        collectLists(friends.getWindow().getDecorView(), lists);
        for (View list : lists) {
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View b = rv.getChildAt(i).findViewById(R.id.mFocuson_info);
                // isShown skips rows on pager pages that are not displayed.
                if (b != null && b.isShown()) {
                    return b;
                }
            }
        }
        // Fails the test instead of returning null when no row offers a shown button.
        throw new AssertionError("no follow button shown");
    }

    private static void collectLists(View v, List<View> into) {
        // The walk goes into every child, but isShown also checks the ancestors, so lists inside a
        // hidden parent are never collected.
        if (v instanceof RecyclerView && v.isShown()) into.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectLists(g.getChildAt(i), into);
        }
    }
}
