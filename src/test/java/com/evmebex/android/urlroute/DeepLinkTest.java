package com.evmebex.android.urlroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.SchemeUrlParser;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.information.ReUserInfoActivity;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.share.link.ShareUrlParser;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Links: a web-to-app link handed to the main screen (its "params" carrying an evmebex:// link)
 * goes through SchemeUrlParser and UrlDispatcher to the screen it names: a user's profile, a private
 * chat, a group's card, a web page (with the link's title, loaded from the H5 server); an http(s) "params"
 * opens that web page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private ProgramHost host;
    private String bob;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        MyApplication.getInstance().saveLoginInfo(ann, "Ann", token, token, null, ann, "0",
                "13800000001", "13800000001", null, null, 1, null, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void linksOpenUserChatAndGroupScreens() throws Exception {
        MainActivity main = host.openMain();
        // Called with 2500 right after the main screen opens, before any link is sent, so each
        // later `open` call checks only the activity its own link starts.
        ProgramHost.forgetStarted(main, 2500);

        // The "result" value is raw JSON inside the link; `open` URL-encodes the whole link,
        // quotes and braces included, when it wraps it.
        Intent user = open(main, "evmebex://enteruser?result={\"user_id\":\"" + bob + "\"}", ReUserInfoActivity.class);
        assertEquals(bob, user.getStringExtra("user_id"));

        Intent chat = open(main, "evmebex://privateChat?result={\"uid\":\"" + bob + "\",\"name\":\"Bob\"}",
                SingleChatActivity.class);
        assertEquals(bob, chat.getStringExtra("ChatTarget"));

        Intent group = open(main, "evmebex://entergroup?result={\"group_id\":\"77\",\"title\":\"Weekend\"}",
                GroupCardActivity.class);
        assertEquals("77", group.getStringExtra("group_id"));
        assertEquals("Weekend", group.getStringExtra("group_title"));

        // The url here is a path only; the check below expects it loaded from the test server's
        // base URL, so "/x/app/agreement.html" becomes base + "/x/app/agreement.html".
        Intent web = open(main, "evmebex://open?title=周末活动&&url=/x/app/agreement.html", BaseGreenWebViewActivity.class);
        BaseGreenWebViewActivity page = Robolectric.buildActivity(BaseGreenWebViewActivity.class, web).setup().get();
        TextView title = page.findViewById(com.evmebex.webview.R.id.web_green_title);
        assertEquals("周末活动", title.getText().toString());
        // The WebView is found by its class in the page's view tree, and Robolectric's shadow of
        // it reports the last URL it was given.
        android.webkit.WebView inner = ProgramHost.find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals(host.http.getBaseUrl() + "/x/app/agreement.html", shadowOf(inner).getLastLoadedUrl());

        String site = host.http.getBaseUrl() + "/x/event/ad.html";
        // A full http URL given as "params" is passed on unchanged in the "webview_url" extra.
        assertEquals(site, open(main, site, BaseGreenWebViewActivity.class).getStringExtra("webview_url"));
        // No assertion follows: the call only has to return without throwing when "params" is
        // missing.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("evmebex://main"))); // no "params": nothing to open
    }

    @Test
    public void chatRoomLinkWithoutAReadablePayloadOpensNothing() throws Exception {
        MainActivity main = host.openMain();
        ProgramHost.forgetStarted(main, 2500);
        // Neither a link with no "result" nor one whose result has a title but no room id may be
        // handled.
        assertFalse(SchemeUrlParser.dispatchUrl(main, "evmebex://enterChatroom"));
        assertFalse(SchemeUrlParser.dispatchUrl(main, "evmebex://enterChatroom?result={\"title\":\"50%\"}"));
    }

    @Test
    public void chatRoomLinkWithANonNumericRoomIdOpensNothing() throws Exception {
        MainActivity main = host.openMain();
        ProgramHost.forgetStarted(main, 2500);
        // The value given here is "abc", which is not a number, so no room is opened from it.
        assertFalse(SchemeUrlParser.dispatchUrl(main, "evmebex://enterChatroom?result={\"\":\"abc\",\"template\":\"3\"}"));
    }

    @Test
    public void liveRoomLinkWithoutARoomIdOpensNothing() throws Exception {
        MainActivity main = host.openMain();
        ProgramHost.forgetStarted(main, 2500);
        assertFalse(SchemeUrlParser.dispatchUrl(main, "evmebex://enterGodDetailLive?result={\"title\":\"Live\"}"));
    }

    @Test
    public void orderLinkWithoutOrderTypeAndGameOpensNoPayment() throws Exception {
        MainActivity main = host.openMain();
        ProgramHost.forgetStarted(main, 2500);
        // The call returns true, so the link counts as handled, yet no activity starts, since the
        // result holds no order type or game.
        assertTrue(SchemeUrlParser.dispatchUrl(main, "evmebex://bespokeOrder?result={\"user_name\":\"Bob\",\"user_id\":\""
                + bob + "\",\"accept_num\":3}"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareLinkKeepsInAppFriendPlatform() {
        // Runs without an activity, since only the link's parsing is checked: "platform=6" must
        // come back as 6.
        assertEquals(6, ShareUrlParser.parseShareUrl("evmebex://share?title=Ann's card&&platform=6").getPlatform());
    }

    /**
     * Waits for at most about 5 s: each pass sleeps 50 ms and idles 100 ms before looking for a
     * started intent again, then asserts both that one arrived and that it targets `screen`.
     */
    private static Intent open(MainActivity main, String link, Class<? extends Activity> screen) throws Exception {
        main.onNewIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("evmebex://main?params=" + URLEncoder.encode(link, "UTF-8"))));
        long end = System.currentTimeMillis() + 5000;
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("nothing opened for " + link, next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
