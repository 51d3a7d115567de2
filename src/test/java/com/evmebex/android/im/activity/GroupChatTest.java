/*
 * Walks the group path under Robolectric. The test seeds Bob, signs Ann in, seeds a group owned by
 * her and gives host.im its members. It opens the friend centre, then the group list, then the
 * group chat, each time building the next activity from the intent the previous screen started.
 * After sending, it checks the message queued for Bob, then has Bob post into the group
 * conversation and waits for both texts in the chat.
 */
package com.evmebex.android.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.friends.FansFollowTest;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.widgets.keyboard.BaseEmoticonsKeyBoard;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Group chat: from the friend centre the user opens the group list, taps the group and, in
 * the group chat, sends a text that the stand-in relays to the other member; the member's answer
 * shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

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
    public void textGoesToTheMembersAndTheirAnswerShows() throws Exception {
        long bob = Long.parseLong(host.http.userIdOf(host.http.seedUser("Bob", "13800000002")));
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        String group = host.http.social.seedGroup(ann, "Squad", null);
        // The members are set on host.im so that a group message from Ann can be queued for Bob.
        host.im.setGroupMembers(Long.parseLong(group), Arrays.asList(Long.parseLong(ann), bob));

        // The user token is read back from UserStore after signIn saved it.
        FriendActivity friends = FansFollowTest.openFriendCentre(host, ann, UserStore.getHxUserToken(), "0");
        ChatScreens.await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        ((ViewPager) friends.findViewById(R.id.friend_main_view_pager)).setCurrentItem(0);
        ProgramHost.idle(500);
        ChatScreens.tap(friends.findViewById(R.id.mTv_group));
        Intent next = shadowOf(friends).getNextStartedActivity();
        // The tap must start exactly the group list activity; its intent is then used to build
        // that screen.
        assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class, next).setup().visible().get();
        List<String> shown = ProgramHost.awaitText(list, "Squad", 10_000);
        assertTrue(shown.contains("Squad"));
        // find matches only visible views, so the tap lands on the row the list actually shows.
        ChatScreens.tap(ChatScreens.find(list.getWindow().getDecorView(), "Squad"));
        next = shadowOf(list).getNextStartedActivity();
        assertNotNull("the group list opened no chat", next);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, next).setup().get();
        // Checked right after setup, which catches a chat screen that finishes itself on start.
        assertFalse("the group chat closed", chat.isFinishing());

        BaseEmoticonsKeyBoard keyboard = chat.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("hello Squad");
        keyboard.getBtnSend().performClick();
        ChatScreens.await("text relayed to Bob", () -> !host.im.pendingFor(bob).isEmpty());
        JsonObject relayed = host.im.pendingFor(bob).get(0);
        // S holds the sender id; P is a JSON string whose M holds the text.
        assertEquals(Long.parseLong(ann), relayed.get("S").getAsLong());
        assertEquals("hello Squad", new JsonParser().parse(relayed.get("P").getAsString()).getAsJsonObject().get("M").getAsString());

        // The group conversation id is built from the Group type, Ann's id and the group id, which
        // routes Bob's text into this chat.
        host.im.send(bob, IMUtil.createConversationId(MessageType.Group, ann, group), 1, "hi all", null);
        // Texts are compared in the toDBC form the bubbles render, and the sent text must still be
        // listed once the answer arrives.
        List<String> texts = ProgramHost.awaitText(chat, StringUtils.toDBC("hi all"), 15_000);
        assertTrue(texts.toString(), texts.contains(StringUtils.toDBC("hi all")));
        assertTrue(texts.toString(), texts.contains(StringUtils.toDBC("hello Squad")));
    }
}
