package com.evmebex.android.regroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.friends.FansFollowTest;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.activity.JoinGroupActivity;
import com.evmebex.android.search.SearchTabActivity;
import com.evmebex.stubserver.RedPacketHandlers;
import com.evmebex.stubserver.VipHandlers;
import com.evmebex.stubserver.WalletHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A signed-in user finds another user's group by search, opens its card, applies to join
 * (JoinGroupActivity) and then sees the group in the group list of the friend centre.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {

    private ProgramHost host;

    @Before
    public void startStandIns() throws Exception {
        host = ProgramHost.start();
        // the main screen syncs the noble titles and the room resources
        VipHandlers.register(host.http);
        // WalletHandlers.register returns what RedPacketHandlers.register takes, so the wallet
        // handlers are registered first.
        RedPacketHandlers.register(host.http, WalletHandlers.register(host.http));
    }

    @After
    public void stopStandIns() {
        host.stop();
    }

    @Test
    public void foundGroupIsJoinedAndListed() throws Exception {
        // seedUser returns a token, and userIdOf maps it to the user id.
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        String group = host.http.social.seedGroup(bob, "Squad", null);
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        FriendActivity friends = FansFollowTest.openFriendCentre(host, ann, token, "0");

        // The search screen is built from an explicit intent rather than reached by a tap.
        SearchTabActivity search = Robolectric.buildActivity(SearchTabActivity.class,
                new Intent(friends, SearchTabActivity.class)).setup().get();
        EditText query = search.findViewById(R.id.query_edit);
        query.setText("Squad");
        // A down event and then an up event make one Enter press, which submits the query.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        long end = System.currentTimeMillis() + 10_000;
        // find skips EditText, so the query field that also holds the title never ends the wait
        // early.
        while (find(search.getWindow().getDecorView(), "Squad") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        // If the result never appeared, tapText fails on its assertNotNull rather than here.
        tapText(search, "Squad");
        GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class,
                opened(search, GroupCardActivity.class)).setup().get();

        card.findViewById(R.id.group_card_join).performClick();
        JoinGroupActivity join = Robolectric.buildActivity(JoinGroupActivity.class,
                opened(card, JoinGroupActivity.class)).setup().get();
        // The submit control is found by the text of its string resource, not by its id.
        tapText(join, join.getString(R.string.a_0158));
        end = System.currentTimeMillis() + 10_000;
        while (!join.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        // This assertion tells a 10 s timeout apart from a finished screen.
        assertTrue("the application did not go through", join.isFinishing());
        assertTrue(host.http.social.isMember(group, ann));

        // The tabs are children of the layout's first child; the first tab selects the page that
        // holds the group entry.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) friends.findViewById(R.id.friend_main_tab_layout)).getChildAt(0);
        tabStrip.getChildAt(0).performClick();
        ProgramHost.idle(500);
        friends.findViewById(R.id.mTv_group).performClick();
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class,
                opened(friends, GroupListActivity.class)).setup().visible().get();
        List<String> texts = ProgramHost.awaitText(list, "Squad", 10_000);
        assertTrue(texts.toString(), texts.contains("Squad"));
        // None of the requests along the way may have ended in this failure toast.
        assertFalse(ShadowToast.showedToast("网络请求失败，请稍后再试"));
    }

    /** Taps the view that shows the text (or the nearest clickable view holding it). */
    private static void tapText(Activity screen, String text) {
        // Fails with the text when nothing shows it.
        View v = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Rows often take taps on a container, so the loop climbs to the first ancestor with a
        // listener. If none has one, it stops at the topmost View and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // A node is tested before its children, so the first match in depth-first order wins. Only
        // shown, non-editable TextViews whose whole text equals the target count.
        if (v.isShown() && v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The screen the tap started, checked to be the expected one. */
    private static Intent opened(Activity from, Class<?> expected) {
        // Each call consumes one recorded start, so a second call for the same tap returns null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the tap opened no screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
