package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.activity.AtUserActivity;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.stubserver.RedPacketHandlers;
import com.evmebex.stubserver.RoomAdminHandlers;
import com.evmebex.stubserver.WalletHandlers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * In a room the user types a text in the room keyboard and sends it; the server relays it
 * to the users in the room over IM and it shows in the room's message list with the sender's name.
 * A blank text is not sent; mentions (@, or a user picked after typing "@") reach the mentioned user; big emojis
 * are sent and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // the room screen asks for its resources and red packets on the way in
        RedPacketHandlers.register(standIns.host.http, WalletHandlers.register(standIns.host.http));
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aTextSentInTheRoomShowsInItsMessageListAndABlankOneIsNotSent() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        // The whole window is searched, because message rows sit in a list beneath the room
        // screen.
        View screen = main.getWindow().getDecorView();
        ChatRoomKeyBoard keyboard = main.findViewById(R.id.ek_bar);

        keyboard.getEtChat().setText("大家晚上好");
        keyboard.getBtnSend().performClick();
        // The row appears once the room's relay returns over IM, so the test waits for it.
        RoomStandIns.await(() -> RoomStandIns.listItem(screen, "大家晚上好") != null);
        View row = RoomStandIns.listItem(screen, "大家晚上好");
        assertNotNull("the text is not in the room's list: " + ProgramHost.visibleTexts(main), row);
        // The row must also carry the sender's name.
        assertNotNull(ProgramHost.find(row, "Ann"));
        RoomStandIns.await(() -> keyboard.getEtChat().getText().length() == 0);
        assertEquals("the sent text stays in the input", "", keyboard.getEtChat().getText().toString());

        Thread.sleep(500); // the send button ignores a second tap within 400 ms
        // Whitespace only: the keyboard must not send it, which the request count below checks.
        keyboard.getEtChat().setText("   ");
        keyboard.getBtnSend().performClick();
        ProgramHost.idle(1000);
        // Only the first text reached `/chatroom/sendmsg`.
        assertEquals(1, sends());
        // The blank text was dropped before any request was made, rather than sent and failing.
        assertFalse(ShadowToast.showedToast("网络请求失败，请稍后再试"));

        String bob = standIns.otherUserEnters("Bob", "13800000002");
        standIns.otherUserSays(bob, "Bob", "晚上好");
        RoomStandIns.await(() -> RoomStandIns.listItem(screen, "晚上好") != null);
        // Gives a duplicate delivery time to arrive before the counts are taken.
        ProgramHost.idle(500);
        // each text, sent or received, is in the room's list once
        assertEquals(1, listed("大家晚上好"));
        // `listed` compares whole contents, so "大家晚上好" is not counted here.
        assertEquals(1, listed("晚上好"));
    }

    /** How many entries of the room's message list carry the text. */
    private static int listed(String text) {
        // Reads the singleton's list, which holds sent and received entries alike; entries without
        // a `ChatRoomMsgBean` are skipped.
        int n = 0;
        for (ChatRoomListMsgBean m : ChatRoomMessageManager.getInstance().getMessages()) {
            if (m.getChatRoomMsgBean() != null && text.equals(m.getChatRoomMsgBean().getContent())) n++;
        }
        return n;
    }

    /**
     * A text of another user that mentions the user is kept as a mention for the user; a long press on
     * that user's avatar in the list mentions them back, and the reply goes out with the mention.
     */
    @Test
    public void aMentionReachesTheMentionedUserAndIsAnswered() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        View screen = main.getWindow().getDecorView();
        String bob = standIns.otherUserEnters("Bob", "13800000002");

        // The last argument is the id of the mentioned user, here the signed-in user.
        standIns.otherUserSays(bob, "Bob", "@Ann 来唱歌", standIns.me);
        RoomStandIns.await(() -> RoomStandIns.listItem(screen, "@Ann 来唱歌") != null);
        // a mention of the user is marked as such (and kept until it has been shown)
        ChatRoomListMsgBean mention = null;
        // The loop keeps the last matching entry; the wait above ensures there is at least one.
        for (ChatRoomListMsgBean m : ChatRoomMessageManager.getInstance().getMessages()) {
            if (m.getChatRoomMsgBean() != null && "@Ann 来唱歌".equals(m.getChatRoomMsgBean().getContent())) mention = m;
        }
        assertTrue("the text is not marked as mentioning the user", mention.getChatRoomMsgBean().isAt());

        // A long press on the sender's avatar puts "@name " into the input.
        RoomStandIns.listItem(screen, "@Ann 来唱歌").findViewById(R.id.civAvatar).performLongClick();
        ChatRoomKeyBoard keyboard = main.findViewById(R.id.ek_bar);
        assertEquals("@Bob ", keyboard.getEtChat().getText().toString());
        keyboard.getEtChat().append("好的");
        keyboard.getBtnSend().performClick();
        // The text is awaited both on screen and among the IM messages waiting for `bob`, since
        // each arrives separately.
        RoomStandIns.await(() -> RoomStandIns.listItem(screen, "@Bob 好的") != null && extOfTextTo(bob, "@Bob 好的") != null);
        JsonObject reply = extOfTextTo(bob, "@Bob 好的");
        assertNotNull("the reply did not reach Bob", reply);
        // The ext's `at` array carries the mentioned user's numeric id as its first entry.
        assertEquals(Long.parseLong(bob), reply.getAsJsonArray("at").get(0).getAsJsonObject().get("id").getAsLong());
    }

    /**
     * Typing "@" opens the picker of the room's users (AtUserActivity, started by the room's page); the user picked
     * there is mentioned in the text, which goes out with the mention.
     */
    @Test
    public void typingAtOpensTheUserPickerAndThePickedUserIsMentioned() throws Exception {
        // The picker pages the room's users through the admin handlers, so they are registered
        // here; no extra handler is passed.
        RoomAdminHandlers.register(standIns.host.http, standIns.rooms, null);
        standIns.ownRoom = true; // the owner's picker pages the room's users
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        String bob = standIns.otherUserEnters("Bob", "13800000002");
        ChatRoomKeyBoard keyboard = main.findViewById(R.id.ek_bar);

        // On return, the picker's choice has been written into the room keyboard.
        pickWithAt(main, "Bob");
        assertEquals("@Bob ", keyboard.getEtChat().getText().toString());

        keyboard.getEtChat().append("来唱歌");
        Thread.sleep(500); // the send button ignores a second tap within 400 ms
        keyboard.getBtnSend().performClick();
        View screen = main.getWindow().getDecorView();
        RoomStandIns.await(() -> RoomStandIns.listItem(screen, "@Bob 来唱歌") != null && extOfTextTo(bob, "@Bob 来唱歌") != null);
        JsonObject text = extOfTextTo(bob, "@Bob 来唱歌");
        assertNotNull("the text did not reach Bob", text);
        assertEquals(Long.parseLong(bob), text.getAsJsonArray("at").get(0).getAsJsonObject().get("id").getAsLong());
    }

    /** The picker of a user who is neither the owner, an admin nor seated lists the users on the room's seats. */
    @Test
    public void anOrdinaryUsersPickerListsTheSeatedUsers() throws Exception {
        // Admin handlers again, but the signed-in user is not the owner here, so the picker takes
        // the path for an ordinary user.
        RoomAdminHandlers.register(standIns.host.http, standIns.rooms, null);
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        String bob = standIns.otherUserEnters("Bob", "13800000002");
        standIns.post("/upseat", "{\"room_id\":" + standIns.roomId + ",\"seat_id\":\"5\"}", "other-device-" + bob);

        // The check is inside `pickWithAt`, which fails if the user is missing from the picker.
        pickWithAt(main, "Bob");
    }

    /** Types "@" in the room keyboard, picks the user in the picker that opens, and hands the pick back to the room. */
    private static void pickWithAt(MainActivity main, String name) throws Exception {
        ((ChatRoomKeyBoard) main.findViewById(R.id.ek_bar)).getEtChat().append("@");
        // Typing "@" starts the picker for a result; Robolectric records that start instead of
        // running it.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("typing @ opened no picker", picker);
        assertEquals(AtUserActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is built from the recorded intent, so it gets the same extras the room
        // passed.
        AtUserActivity at = Robolectric.buildActivity(AtUserActivity.class, picker.intent).setup().get();
        RoomStandIns.await(() -> RoomStandIns.listItem(at.getWindow().getDecorView(), name) != null);
        View row = RoomStandIns.listItem(at.getWindow().getDecorView(), name);
        assertNotNull(name + " is not in the picker: " + ProgramHost.visibleTexts(at), row);
        row.performClick();
        // Picking a row must finish the picker with a result.
        assertTrue("the picker stayed open", at.isFinishing());
        // Robolectric does not return results on its own, so the picker's code and data are handed
        // to the room screen here.
        shadowOf(main).receiveResult(picker.intent, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
    }

    /** The ext (with the mentions) of the room text that reached the user over IM, or null. */
    private JsonObject extOfTextTo(String user, String text) {
        for (JsonObject m : standIns.host.im.pendingFor(Long.parseLong(user))) {
            JsonObject p = new JsonParser().parse(m.get("P").getAsString()).getAsJsonObject();
            // The payload's "M" is the text and its "EXT" is a further JSON string, so it is
            // parsed a second time; the first match wins.
            if (text.equals(p.get("M").getAsString())) return new JsonParser().parse(p.get("EXT").getAsString()).getAsJsonObject();
        }
        return null;
    }

    /** A big emoji chosen in the room's big emoji panel is sent by its id and shows in the list as its animation. */
    @Test
    public void aBigEmojiChosenInTheRoomShowsInItsMessageList() throws Exception {
        // The sticker's animation file; the message content must equal this URL.
        String clap = standIns.host.http.getBaseUrl() + "/files/clap.webp";
        // Sticker id 7 is seeded with its name, a still image URL and the animation URL.
        standIns.rooms.seedSticker(7, "鼓掌", standIns.host.http.getBaseUrl() + "/files/clap.png", clap, true);
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);

        Thread.sleep(500); // taps within 400 ms of another are ignored
        main.findViewById(R.id.ibBigEmoji).performClick();
        ProgramHost.idle(500);
        // The big emoji panel shows as a dialog, so it is searched in the latest dialog's window.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RoomStandIns.await(() -> RoomStandIns.listItem(panel, "鼓掌") != null);
        RoomStandIns.listItem(panel, "鼓掌").performClick();

        // Matching is by sticker id, which is what the message carries.
        RoomStandIns.await(() -> bigEmoji(7) != null);
        ChatRoomListMsgBean shown = bigEmoji(7);
        assertNotNull("the big emoji is not in the room's list", shown);
        assertEquals(clap, shown.getChatRoomMsgBean().getContent());
        assertEquals("Ann", shown.getChatRoomMsgBean().getUserName());
        // Gives the list time to bind the new row before it is looked up by its view id.
        ProgramHost.idle(1000);
        assertNotNull("no big emoji row on the screen", main.findViewById(R.id.chat_big_emoji_recevie_msg));
    }

    /** The big emoji message (list type 8) of the sticker in the room's list. */
    private static ChatRoomListMsgBean bigEmoji(int sid) {
        for (ChatRoomListMsgBean m : ChatRoomMessageManager.getInstance().getMessages()) {
            // The type is checked first, and only then the sticker id of the message's bean.
            if (m.getMsgType() == 8 && m.getChatRoomMsgBean().getSid() == sid) return m;
        }
        return null;
    }

    private int sends() {
        int n = 0;
        for (String request : standIns.host.http.getRequestLog()) {
            if (request.endsWith("/chatroom/sendmsg")) n++;
        }
        return n;
    }
}
