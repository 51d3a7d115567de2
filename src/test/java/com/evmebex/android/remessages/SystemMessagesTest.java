package com.evmebex.android.remessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.friends.model.FriendModel;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.remessages.activity.SysMessagesActivity;
import com.evmebex.android.social.SocialStandIn.Result;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * System messages: Bob's invitation of Ann into his group, or his friend request (sent as the
 * app sends it), is pushed as an IM command; the chats tab lists the system messages, which show it
 * with its accept button; accepting it joins the group, or makes them friends, greets Bob and tells
 * him, and marks it as passed.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // the app's local store outlives a test of this class (user ids repeat): each starts without system messages
        DaoFactory.getSystemMessageDao().deleteAll(SystemMessage.class);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pushedGroupInvitationShowsAndIsAccepted() throws Exception {
        // The sender is only seeded on the server; the receiver is the one signed in to the app.
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        String group = host.http.social.seedGroup(bob, "Squad", null);
        // The chats tab is opened and IM is online before anything is pushed, so the command
        // arrives on a live connection.
        MainActivity main = openChats(ann);

        JsonObject body = new JsonObject();
        body.addProperty("user_id", bob);
        body.addProperty("user_username", "Bob");
        body.addProperty("group_id", group);
        body.addProperty("group_title", "Squad");
        body.addProperty("reason", "join us");
        // The time is sent as milliseconds in a string.
        body.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        // Pushes the invitation from the sender to the receiver as a group_invite_join command.
        host.http.social.tell(ann, bob, "group_invite_join", body);
        SysMessagesActivity screen = openSystemMessages(main, "Bob");

        View accept = screen.findViewById(R.id.pass_button);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        // Waits until exactly one stored message remains and its type is 2006, the value the test
        // expects once the invitation is accepted.
        ChatScreens.await("invitation passed", () -> {
            List<SystemMessage> all = DaoFactory.getSystemMessageDao().loadAll();
            return all.size() == 1 && all.get(0).getType() == 2006;
        });
        assertTrue("Ann joined the group", host.http.social.isMember(group, ann));
    }

    @Test
    public void pushedFriendRequestShowsAndIsAccepted() throws Exception {
        String bobToken = host.http.seedUser("Bob", "13800000002");
        String bob = host.http.userIdOf(bobToken);
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        MainActivity main = openChats(ann);

        // Bob's request as InviteAddFriendActivity sends it; the server pushes it to Ann
        Result<Object> invite = new Result<>();
        // The request goes through the app's own FriendModel with the sender's token. await blocks
        // until the result callback has run.
        FriendModel.getInstance().addFriend(bob, bobToken, ann, "play together", invite);
        invite.await();
        SysMessagesActivity screen = openSystemMessages(main, "Bob");
        // The request row shows a string resource followed directly by the reason text.
        assertTrue(ProgramHost.visibleTexts(screen).contains(screen.getString(R.string.a_0936) + "play together"));

        screen.findViewById(R.id.pass_button).performClick();
        ChatScreens.await("request passed", () -> {
            List<SystemMessage> all = DaoFactory.getSystemMessageDao().loadAll();
            // As above, the single stored message must now have type 2001.
            return all.size() == 1 && all.get(0).getType() == 2001;
        });
        assertTrue("friends on the server", host.http.social.isFriend(ann, bob));
        ChatScreens.await("Bob saved as a friend", () -> DaoFactory.getFriendDao().exists(bob));
        // The private conversation id of the two users, used to read the IM history.
        String thread = IMUtil.createConversationId(MessageType.Private, ann, bob);
        ChatScreens.await("greeting sent", () -> !host.im.history(thread, 0).isEmpty());
        // The first message's "P" field must contain the greeting string resource.
        assertTrue(host.im.history(thread, 0).get(0).get("P").getAsString().contains(main.getString(R.string.a_0575)));
        // pendingFor lists what waits on the sender's IM connection, and this only checks it by
        // substring.
        ChatScreens.await("Bob told", () -> host.im.pendingFor(Long.parseLong(bob)).toString().contains("acceptfriend"));
    }

    /** The signed-in user's main screen, on the chats tab, once the IM connection is signed in. */
    private MainActivity openChats(String userId) throws Exception {
        MainActivity main = host.openMain();
        ChatScreens.await("IM login", () -> host.im.isOnline(Long.parseLong(userId)));
        // btn_tab4 is the chats tab; idling 500 ms lets it load its conversations.
        main.findViewById(R.id.btn_tab4).performClick();
        ProgramHost.idle(500);
        return main;
    }

    /** Once the command is stored, taps the chats tab's system messages row and opens the screen it starts, showing the sender's row. */
    private SysMessagesActivity openSystemMessages(MainActivity main, String sender) throws Exception {
        // The row can only appear once a command is stored, so the local store is polled first.
        ChatScreens.await("the command stored", () -> !DaoFactory.getSystemMessageDao().loadAll().isEmpty());
        String sysMessages = main.getString(R.string.a_1486);
        // Waits up to 15 s for the row's title text.
        assertTrue(ProgramHost.awaitText(main, sysMessages, 15_000).contains(sysMessages));
        ListView conversations = main.findViewById(R.id.lv_conversations);
        View row = ChatScreens.find(conversations, sysMessages);
        int position = conversations.getPositionForView(row);
        // Clicks with the row's position and its adapter id, as a real tap on the list item would
        // pass them.
        conversations.performItemClick(row, position, conversations.getItemIdAtPosition(position));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the system messages row opened no screen", next);
        SysMessagesActivity screen = Robolectric.buildActivity(SysMessagesActivity.class, next).setup().visible().get();
        List<String> texts = ProgramHost.awaitText(screen, sender, 10_000);
        assertTrue(texts.toString(), texts.contains(sender));
        return screen;
    }
}
