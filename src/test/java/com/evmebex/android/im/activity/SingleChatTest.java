/*
 * Covers one-to-one chat and the chats tab under Robolectric. setUp seeds Ann and Bob and saves
 * Ann's login directly, so openMain starts signed in; each test then waits for host.im to see Ann
 * online. Other users' messages are injected with host.im.send on a conversation id from
 * IMUtil.createConversationId. Results are read from the visible texts, from Bob's pending queue
 * and from MessageStore and ConversationStore.
 */
package com.evmebex.android.im.activity;

import static com.evmebex.android.im.ChatScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.ConversationStore;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.widgets.keyboard.BaseEmoticonsKeyBoard;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * One-to-one chat: from the signed-in main screen the user opens the chat with Bob, sends a
 * text that the stand-in relays to Bob, and Bob's answer, pushed over the IM connection, shows in the
 * chat screen and is kept in the local message and conversation stores. A first message from a
 * friend lists the conversation in the chats tab before the chat was ever opened, and the
 * conversation with the newest message comes first there.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatTest {

    private ProgramHost host;
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        String token = host.http.seedUser("Ann", "13800000001");
        ann = host.http.userIdOf(token);
        bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        // The same login call ChatScreens.signIn makes, with Ann's token passed for both token
        // arguments and her id for both id arguments.
        MyApplication.getInstance().saveLoginInfo(ann, "Ann", token, token, null, ann, "0",
                "13800000001", "13800000001", null, null, 1, null, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void textGoesToTheOtherUserAndTheAnswerShowsInTheChat() throws Exception {
        MainActivity main = host.openMain();
        await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));

        IMChatActivity.startChat(main, bob, ChatConsts.ChatType.Friend);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        IMChatActivity chat = (IMChatActivity) Robolectric.buildActivity(SingleChatActivity.class, open).setup().get();
        BaseEmoticonsKeyBoard keyboard = chat.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("hello Bob");
        keyboard.getBtnSend().performClick();

        // The relayed message is read from the queue host.im keeps for Bob, at index 0 as the
        // first one sent.
        await("text relayed to Bob", () -> !host.im.pendingFor(Long.parseLong(bob)).isEmpty());
        JsonObject relayed = host.im.pendingFor(Long.parseLong(bob)).get(0);
        assertEquals(Long.parseLong(ann), relayed.get("S").getAsLong());
        assertEquals("hello Bob", new JsonParser().parse(relayed.get("P").getAsString()).getAsJsonObject().get("M").getAsString());

        // Ann and Bob's private conversation id; the same id keys the stored messages and the
        // stored conversation.
        String thread = IMUtil.createConversationId(MessageType.Private, ann, bob);
        host.im.send(Long.parseLong(bob), thread, 1, "hi Ann", null);
        // The text bubbles show texts in full-width form (StringUtils.toDBC).
        List<String> texts = ProgramHost.awaitText(chat, StringUtils.toDBC("hi Ann"), 15_000);
        assertTrue(texts.toString(), texts.contains(StringUtils.toDBC("hi Ann")));
        assertTrue(texts.toString(), texts.contains(StringUtils.toDBC("hello Bob")));
        // Exactly two stored messages in the thread: the one sent and the one received.
        assertEquals(2, MessageStore.getChatMessages(thread).size());
        assertNotNull(ConversationStore.getConversation(thread));

        // a content type newer than this build stays in the list, and later texts still show
        host.im.send(Long.parseLong(bob), thread, 120, "newer", null);
        // Each text is awaited before the next is sent, so a failure names the message that did
        // not show.
        for (String more : new String[]{"bye Ann", "see you"}) {
            host.im.send(Long.parseLong(bob), thread, 1, more, null);
            texts = ProgramHost.awaitText(chat, StringUtils.toDBC(more), 15_000);
            assertTrue(texts.toString(), texts.contains(StringUtils.toDBC(more)));
        }
    }

    @Test
    public void firstMessageFromAFriendShowsInTheChatsTab() throws Exception {
        String cat = host.http.userIdOf(host.http.seedUser("Cat", "13800000003"));
        String dan = host.http.userIdOf(host.http.seedUser("Dan", "13800000004"));
        host.http.social.makeFriends(ann, cat);
        host.http.social.makeFriends(ann, dan);
        MainActivity main = host.openMain();
        await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        // Waits until both friends are in the local friends table before the chats tab is checked.
        await("friends synced", () -> DaoFactory.getFriendsDao().exists(cat) && DaoFactory.getFriendsDao().exists(dan));
        // Opens the chats tab; Cat must not be listed before she has sent anything.
        main.findViewById(R.id.btn_tab4).performClick();
        ProgramHost.idle(500);
        assertFalse(ProgramHost.visibleTexts(main).contains("Cat"));

        // Cat writes to her private conversation with Ann, with no ext.
        host.im.send(Long.parseLong(cat), IMUtil.createConversationId(MessageType.Private, ann, cat), 1, "hi Ann", null);
        List<String> texts = ProgramHost.awaitText(main, "Cat", 15_000);
        assertTrue(texts.toString(), texts.contains("Cat"));

        // the newest conversation comes first: Dan's, then Cat's again after a later message from Cat
        host.im.send(Long.parseLong(dan), IMUtil.createConversationId(MessageType.Private, ann, dan), 1, "hi from Dan", null);
        texts = ProgramHost.awaitText(main, "Dan", 15_000);
        // indexOf gives row order in the visible texts: Dan must be present and above Cat.
        assertTrue(texts.toString(), texts.indexOf("Dan") >= 0 && texts.indexOf("Dan") < texts.indexOf("Cat"));
        host.im.send(Long.parseLong(cat), IMUtil.createConversationId(MessageType.Private, ann, cat), 1, "again", null);
        // The await repeats until Cat's row has moved above Dan's after her newer message.
        await("Cat's row first", () -> ProgramHost.visibleTexts(main).indexOf("Cat") < ProgramHost.visibleTexts(main).indexOf("Dan"));
    }
}
