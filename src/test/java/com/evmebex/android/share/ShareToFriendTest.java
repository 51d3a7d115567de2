/*
 * Drives the whole share flow through real activities built by Robolectric and checks the message
 * that reaches the receiving user over IM. In setUp, `ann` is seeded with friends, a share link on
 * her profile and a saved login. `openShareMembers` walks from the main screen through the public
 * feed and the share panel to the member picker, and both tests branch from there to a friend or a
 * group. Each screen is built from the intent the one before it started, which `next` waits for
 * and checks, and the tests end by reading the payload queued for `bob`.
 */
package com.evmebex.android.share;

import static com.evmebex.android.ProgramHost.find;
import static com.evmebex.android.im.ChatScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ShareGroupSelectActivity;
import com.evmebex.android.main.activity.ShareSelectFriendActivity;
import com.evmebex.android.main.activity.ShareSelectMemberActivity;
import com.evmebex.android.news.activity.PublicActivity;
import com.evmebex.android.relogins.PasswordLoginTest;
import com.evmebex.android.widgets.Sidebar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Share in the app: from the official account screen the user shares her own card (the share
 * link of her profile on the stand-in); in the share panel she picks the in-app friend entry, then her
 * friend Bob (a touch on B of the picker's letter bar brings him to the top), confirms, and the card goes
 * to Bob over the IM connection.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {

    /**
     * Built fresh in each setUp and stopped in tearDown; `ann` and `bob` hold the user ids the
     * server side returns for the seeded tokens.
     */
    private ProgramHost host;
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // The returned token is reused below both as the login token and, through `userIdOf`, to
        // get `ann`'s id.
        String token = host.http.seedUser("Ann", "13800000001");
        ann = host.http.userIdOf(token);
        bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        host.http.social.makeFriends(ann, bob);
        // With these eight names sorting after Bob, enough rows follow his section for the list to
        // scroll him to the top, which the check after the letter-bar touch relies on.
        for (int i = 1; i <= 8; i++) { // friends after B, more than the picker shows at once
            host.http.social.makeFriends(ann, host.http.userIdOf(host.http.seedUser("Cat " + i, "1380000001" + i)));
        }
        // The parts are joined with "&&"; the title and the share_url set here come back in the IM
        // payload as share_title and share_ext, so the last test asserts must match these values.
        host.http.userOf(ann).addProperty("shareurl",
                "evmebex://share?title=Ann's card&&share_content=Come play&&share_url=" + host.http.getBaseUrl() + "/u/" + ann);
        // Saved before any screen is built, so each activity opened later reads `ann` as the
        // current login.
        MyApplication.getInstance().saveLoginInfo(ann, "Ann", token, token, null, ann, "0",
                "13800000001", "13800000001", null, null, 1, null, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void cardSharedToFriendGoesOverIm() throws Exception {
        ShareSelectMemberActivity members = openShareMembers();
        members.findViewById(R.id.select_friend_layout).performClick();
        ShareSelectFriendActivity friends = Robolectric.buildActivity(ShareSelectFriendActivity.class,
                next(members, ShareSelectFriendActivity.class)).setup().get();
        ListView list = friends.findViewById(R.id.list_friend);
        // The friend list fills after setup, so the bar is touched only once Bob's row exists.
        await("Bob's row in the friend list", () -> find(list, "Bob") != null);
        // the list opens at Ann's own row (the main screen keeps her with the friends), B's section is Bob's;
        // the bar lays out its letters ("#", "A", ..., "Z") as it is drawn, "B" is the third
        Sidebar bar = friends.findViewById(R.id.sidebar);
        // Bitmap.createBitmap throws when width or height is 0, so the bar must already be laid
        // out with a real size here.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // With 27 equal slots, B is the third and its centre sits 2.5 slots down: for a bar 540 px
        // high each slot is 20 px and y = 50, inside B's 40 to 60 band.
        float y = bar.getHeight() / 27f * 2.5f;
        // A DOWN and then an UP at the same point in the middle of the bar's width form one touch
        // on B.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Only the first visible row is searched, so this passes only once the list has actually
        // scrolled Bob's section to the top.
        await("the letter bar's B brings Bob to the top", () -> ChatScreens.find(list.getChildAt(0), "Bob") != null);
        View row = find(list, "Bob");
        int position = list.getPositionForView(row);
        // performItemClick needs the row's adapter position and id, both taken from the row found
        // above.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The click opens a confirmation dialog, and the latest dialog Robolectric recorded is
        // taken as that one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        tap(confirm.getWindow().getDecorView(), friends.getString(R.string.a_0158));

        // Waits until the IM side has at least one message queued for `bob`; the first one is
        // taken to be the card.
        await("card relayed to Bob", () -> !host.im.pendingFor(Long.parseLong(bob)).isEmpty());
        JsonObject card = host.im.pendingFor(Long.parseLong(bob)).get(0);
        // "S" holds the sender's id as a number, so it is compared with `ann` parsed as a long.
        assertEquals(Long.parseLong(ann), card.get("S").getAsLong());
        // "P" is a JSON string whose "EXT" field is itself a JSON string, so the card's details
        // take two parses.
        JsonObject ext = new JsonParser().parse(new JsonParser().parse(card.get("P").getAsString())
                .getAsJsonObject().get("EXT").getAsString()).getAsJsonObject();
        assertEquals("Ann's card", ext.get("share_title").getAsString());
        assertEquals(host.http.getBaseUrl() + "/u/" + ann, ext.get("share_ext").getAsString());
    }

    @Test
    public void cardSharedToAGroupWithoutAGameGoesOverIm() throws Exception {
        String group = host.http.social.seedGroup(ann, "Squad", null);
        // The group's members are also given to the IM side, so a message sent to the group is
        // queued for `bob` as well.
        host.im.setGroupMembers(Long.parseLong(group), Arrays.asList(Long.parseLong(ann), Long.parseLong(bob)));
        ShareSelectMemberActivity members = openShareMembers();
        members.findViewById(R.id.select_group_layout).performClick();
        ShareGroupSelectActivity groups = Robolectric.buildActivity(ShareGroupSelectActivity.class,
                next(members, ShareGroupSelectActivity.class)).setup().get();
        ListView list = groups.findViewById(R.id.group_list);
        await("Squad's row in the group list", () -> find(list, "Squad") != null);
        View row = find(list, "Squad");
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        tap(confirm.getWindow().getDecorView(), groups.getString(R.string.a_0158));

        // In the group case the card is still checked in `bob`'s own queue, as one of the group's
        // members.
        await("card relayed to Bob in Squad", () -> !host.im.pendingFor(Long.parseLong(bob)).isEmpty());
        JsonObject card = host.im.pendingFor(Long.parseLong(bob)).get(0);
        assertEquals(Long.parseLong(ann), card.get("S").getAsLong());
        JsonObject ext = new JsonParser().parse(new JsonParser().parse(card.get("P").getAsString())
                .getAsJsonObject().get("EXT").getAsString()).getAsJsonObject();
        assertEquals("Ann's card", ext.get("share_title").getAsString());
    }

    /** From the main screen opens the public feed's share panel and its friend share, where a friend or a group is chosen. */
    private ShareSelectMemberActivity openShareMembers() throws Exception {
        // The share must wait until `ann` is online on IM, or there is no connection to send the
        // card over.
        MainActivity main = host.openMain();
        await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        ProgramHost.forgetStarted(main, 2500);
        // The inner link is URL-encoded so that its "://" stays inside the "params" value of the
        // outer link instead of splitting it.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("evmebex://main?params="
                + URLEncoder.encode("evmebex://littleSecretary", "UTF-8"))));
        PublicActivity feed = Robolectric.buildActivity(PublicActivity.class, next(main, PublicActivity.class)).setup().get();

        feed.findViewById(R.id.menu_item_1).performClick();
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class, next(feed, ShareActivity.class)).setup().get();
        // Gives the share panel time to build its entries before one is looked up by its text.
        ProgramHost.idle(500);
        tap(panel.getWindow().getDecorView(), panel.getString(R.string.share_friend));

        ShareSelectMemberActivity members = Robolectric.buildActivity(ShareSelectMemberActivity.class,
                next(panel, ShareSelectMemberActivity.class)).setup().get();
        return members;
    }

    /**
     * Robolectric records started intents without opening the screens, so each step waits for the
     * intent `from` started, checks that it targets `screen`, and hands it back for the test to
     * build that activity.
     */
    private static Intent next(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        Intent next = PasswordLoginTest.awaitStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Fails with the missing text in its message when no view under `root` shows `text`, and idles
     * 200 ms after the tap so the screen can react.
     */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        ChatScreens.tap(view);
        ProgramHost.idle(200);
    }
}
