/*
 * Drives the chat-settings flow across three screens and checks both the local store and the view.
 * Setup seeds Bob, signs Ann in through ChatScreens and makes the two friends on the stub. The
 * test waits for Ann's IM login and for the friend sync, opens the chat, and has the IM stub
 * deliver Bob's message. It then follows the details button to ChatDetailActivity to clear the
 * history and returns the result to the chat.
 */
package com.evmebex.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Chat settings: from a chat with Bob that holds his message, the details button opens the
 * chat settings; clearing the history (confirmed in the list dialog) empties the conversation in the
 * local store and, back in the chat, on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

    private ProgramHost host;
    /**
     * User ids kept as strings; the IM stub calls take them parsed as long.
     */
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // seedUser returns a token that userIdOf turns into Bob's id; Bob himself never signs in.
        bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        ann = ChatScreens.signIn(host, "Ann", "13800000001");
        host.http.social.makeFriends(ann, bob);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void clearingTheHistoryEmptiesTheChat() throws Exception {
        MainActivity main = host.openMain();
        // Waiting for the login first means Ann is online at the IM stub before it sends anything.
        ChatScreens.await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        // The local friend store must hold Bob before a chat with him is opened.
        ChatScreens.await("friends synced", () -> DaoFactory.getFriendDao().exists(bob));
        IMChatActivity.startChat(main, bob, ChatConsts.ChatType.Friend);
        // startChat only queues an intent; Robolectric builds the chat screen from that intent.
        ActivityController<SingleChatActivity> controller =
                Robolectric.buildActivity(SingleChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SingleChatActivity chat = controller.get();
        // The same conversation id the app computes for Ann and Bob, so the message lands in this
        // thread and the store query matches it.
        String thread = IMUtil.createConversationId(MessageType.Private, ann, bob);
        host.im.send(Long.parseLong(bob), thread, 1, "hi Ann", null);
        // The chat shows the text after StringUtils.toDBC, so the expected string goes through the
        // same conversion.
        String shown = StringUtils.toDBC("hi Ann");
        assertTrue(ProgramHost.awaitText(chat, shown, 15_000).contains(shown));
        // Exactly one stored message here, so the empty store later can only come from the clear.
        assertEquals(1, MessageStore.getChatMessages(thread).size());

        // The right button in the title starts the chat detail screen.
        chat.findViewById(R.id.iv_title_right).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.clear_chatinfo_layout).performClick();
        // Clearing asks for confirmation in a dialog, and the clear item is found by its resource
        // text.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirm dialog", confirm);
        View clear = ChatScreens.find(confirm.getWindow().getDecorView(), detail.getString(R.string.a_0173));
        assertNotNull("no clear item", clear);
        ChatScreens.tap(clear);
        // Half a second of looper time lets the clear run before the store is read.
        ProgramHost.idle(500);
        assertTrue(MessageStore.getChatMessages(thread).isEmpty());

        // Back on the detail screen sets RESULT_OK; Robolectric delivers no result by itself, so
        // receiveResult hands it to the chat together with the original intent.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        ProgramHost.idle(500);
        // After the chat has handled the result, the message text must be gone from its visible
        // texts.
        List<String> texts = ProgramHost.visibleTexts(chat);
        assertFalse(texts.toString(), texts.contains(shown));
    }
}
