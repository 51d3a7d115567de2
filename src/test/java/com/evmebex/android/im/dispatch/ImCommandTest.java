package com.evmebex.android.im.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.relogins.PasswordLoginTest;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IM commands and notifications: on the chats tab, Bob's acceptance of Ann's friend request
 * is pushed as an IM command; Bob becomes a friend and his conversation is listed. With the app in
 * the background, Bob's next message shows in the notification bar; after a return to the app, the
 * next one names its sender and its tap opens her chat, and a summary of two senders' messages opens
 * the main screen only. System messages pushed over IM (a play message, a new follower) are stored
 * by their kind. A friend's acceptance passes only that friend's pending request.
 */
@RunWith(RobolectricTestRunner.class)
public class ImCommandTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void acceptedFriendIsListedAndHisMessageNotifiesInBackground() throws Exception {
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        // The main screen's controller is kept: the app goes to the background below.
        ActivityController<MainActivity> mainScreen = host.openMainScreen();
        MainActivity main = mainScreen.get();
        ChatScreens.await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        main.findViewById(R.id.btn_tab4).performClick();
        ProgramHost.idle(500);

        JsonObject friend = new JsonObject();
        friend.addProperty("user_id", bob);
        friend.addProperty("username", "Bob");
        JsonObject body = new JsonObject();
        body.addProperty("user_id", bob);
        body.add("data", friend);
        JsonObject command = new JsonObject();
        command.addProperty("action", "acceptfriend");
        command.add("body", body);
        host.im.deliver(Long.parseLong(ann), message(Long.parseLong(bob), Long.parseLong(ann),
                IMUtil.createConversationId(MessageType.Command, ann, ann), MessageType.Command, command.toString()));
        List<String> texts = ProgramHost.awaitText(main, "Bob", 15_000);
        assertTrue(texts.toString(), texts.contains("Bob"));
        assertTrue(DaoFactory.getFriendDao().exists(bob));

        mainScreen.pause().stop();
        host.im.send(Long.parseLong(bob), IMUtil.createConversationId(MessageType.Private, ann, bob), 1, "hi Ann", null);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        ChatScreens.await("a notification", () -> shadowOf(notifications).getNotification(341) != null);
        Notification shown = shadowOf(notifications).getNotification(341);
        assertTrue(String.valueOf(shown.tickerText), String.valueOf(shown.tickerText).endsWith("hi Ann"));

        // Ann comes back to the app and leaves again: the next message's notification names its
        // sender, and its tap opens that sender's chat
        mainScreen.restart().resume();
        mainScreen.pause().stop();
        String carol = host.http.userIdOf(host.http.seedUser("Carol", "13800000003"));
        shown = notified(carol, ann, "Carol", "back again");
        assertEquals("Carol", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent chat = PasswordLoginTest.awaitStarted(tap(mainScreen, shown));
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(carol, chat.getStringExtra("ChatTarget"));

        // the tap brought her back; away again, a summary of two senders opens the main screen only
        mainScreen.pause().stop();
        notified(bob, ann, "Bob", "one");
        shown = notified(carol, ann, "Carol", "two");
        assertEquals("2个联系人发来2条消息", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNull("the summary opened a chat", shadowOf(tap(mainScreen, shown)).getNextStartedActivity());
    }

    /** Has the user write to Ann as the client does (its name in the ext) and waits for the notification. */
    private Notification notified(String from, String ann, String name, String text) throws InterruptedException {
        host.im.send(Long.parseLong(from), IMUtil.createConversationId(MessageType.Private, ann, from), 1, text,
                "{\"username\":\"" + name + "\"}");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ChatScreens.await("notified of " + text, () -> shadowOf(notifications).getNotification(341) != null
                && (name + ":" + text).equals(String.valueOf(shadowOf(notifications).getNotification(341).tickerText)));
        return shadowOf(notifications).getNotification(341);
    }

    /** Taps the notification: its content intent reaches the main screen, which comes to the front. */
    private static MainActivity tap(ActivityController<MainActivity> mainScreen, Notification shown) {
        Intent launch = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        mainScreen.newIntent(launch).restart().resume();
        return mainScreen.get();
    }

    @Test
    public void systemMessagesPushedOverImAreStoredByTheirKind() throws Exception {
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        host.openMain();
        long me = Long.parseLong(ann);
        ChatScreens.await("IM login", () -> host.im.isOnline(me));
        String thread = MessageType.System.getValue() + ":0:0";

        JsonObject play = new JsonObject();
        play.addProperty("title", "Weekend event");
        play.addProperty("content", "Join the weekend event");
        host.im.deliver(me, message(0, me, thread, MessageType.System, 2010, play.toString()));
        ChatScreens.await("play message stored", () -> storedTypes().equals(Collections.singletonList(2010)));

        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", bob);
        follow.addProperty("title", "Bob");
        follow.addProperty("content", "Bob followed you");
        host.im.deliver(me, message(Long.parseLong(bob), me, thread, MessageType.System, 2011, follow.toString()));
        ChatScreens.await("follow message stored", () -> storedTypes().equals(Arrays.asList(2011, 2010)));

        // a member quitting a group (the command carries no create_time) is stored as a 2007 message
        JsonObject quit = new JsonObject();
        quit.addProperty("user_id", bob);
        quit.addProperty("group_id", "7");
        quit.addProperty("group_title", "Fans");
        JsonObject command = new JsonObject();
        command.addProperty("action", "group_quit");
        command.add("body", quit);
        host.im.deliver(me, message(Long.parseLong(bob), me, IMUtil.createConversationId(MessageType.Command, ann, ann),
                MessageType.Command, command.toString()));
        ChatScreens.await("quit message stored", () -> storedTypes().contains(2007));
    }

    /** Counts the invite-passed events posted. */
    public static class Passed {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(EventInvitePassed event) {
            count.incrementAndGet();
        }
    }

    @Test
    public void acceptedRequestPassesOnlyThatUsersInvite() throws Exception {
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        String carol = host.http.userIdOf(host.http.seedUser("Carol", "13800000003"));
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        host.openMain();
        ChatScreens.await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        Passed passed = new Passed();
        EventBus.getDefault().register(passed);
        try {
            // Bob and Carol each asked Ann to be friends; then Bob's acceptance arrives
            for (String[] who : new String[][]{{bob, "Bob"}, {carol, "Carol"}}) {
                JsonObject invite = new JsonObject();
                invite.addProperty("user_id", who[0]);
                invite.addProperty("nickname", who[1]);
                command(ann, who[0], "invitefriend", invite);
            }
            ChatScreens.await("both requests stored", () -> storedTypes().equals(Arrays.asList(2000, 2000)));
            JsonObject friend = new JsonObject();
            friend.addProperty("user_id", bob);
            friend.addProperty("username", "Bob");
            JsonObject accepted = new JsonObject();
            accepted.addProperty("user_id", bob);
            accepted.add("data", friend);
            command(ann, bob, "acceptfriend", accepted);
            ChatScreens.await("Bob is a friend", () -> DaoFactory.getFriendDao().exists(bob));
        } finally {
            EventBus.getDefault().unregister(passed);
        }
        assertTrue(storedTypes().toString(), storedTypes().containsAll(Arrays.asList(2000, 2001)));
        assertEquals("Carol's pending request was passed too", 1, passed.count.get());
    }

    /** Pushes Ann an IM command from the user, as the server does. */
    private void command(String ann, String from, String action, JsonObject body) {
        JsonObject command = new JsonObject();
        command.addProperty("action", action);
        command.add("body", body);
        host.im.deliver(Long.parseLong(ann), message(Long.parseLong(from), Long.parseLong(ann),
                IMUtil.createConversationId(MessageType.Command, ann, ann), MessageType.Command, command.toString()));
    }

    /** The types of the signed-in user's system messages, newest first. */
    private static List<Integer> storedTypes() {
        List<Integer> types = new ArrayList<>();
        for (SystemMessage m : DaoFactory.getSystemMessageDao().loadAll()) types.add(m.getType());
        return types;
    }

    /** A content message as the IM server pushes it (short keys; the payload a JSON string). */
    private static JsonObject message(long from, long to, String thread, MessageType type, String content) {
        return message(from, to, thread, type, 1, content);
    }

    private static JsonObject message(long from, long to, String thread, MessageType type, int contentType, String content) {
        JsonObject payload = new JsonObject();
        payload.addProperty("CTT", contentType);
        payload.addProperty("M", content);
        JsonObject m = new JsonObject();
        m.addProperty("U", UUID.randomUUID().toString());
        m.addProperty("S", from);
        m.addProperty("R", to);
        m.addProperty("T", thread);
        m.addProperty("MT", type.getValue());
        m.addProperty("PT", 2);
        m.addProperty("P", payload.toString());
        return m;
    }
}
