/*
 * Covers entering, leaving, re-entering, closing a room and being refused by a password, against
 * the room handlers on standIns.host.http. Each test builds a RoomStandIns fixture and stops it
 * afterwards. The checks compare server membership in standIns.rooms with ChatRoomManager's
 * current room id, which is 0 after leaving, and with what the screen shows. The password test
 * counts join requests in the request log to know the app asked, before checking the user stayed
 * out.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.lib.utils.EncryptUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.SeatView;
import com.evmebex.stubserver.RoomAdminHandlers;
import com.evmebex.stubserver.RoomSettingsHandlers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the main screen's room list the user taps a room and is in it: the room screen shows
 * the room's name and its seats as the server holds them, and the server has the user in the room;
 * leaving through the room's menu takes the user out of it, and the user can enter again. The owner closes
 * the room from its menu; a room with a password is not entered without it.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void tappingARoomInTheListEntersItAndTheMenuLeavesIt() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);

        // Membership is read on the server side and the room id on the client side, so both ends
        // must agree the user is in the room.
        assertTrue(standIns.rooms.membersOf(standIns.roomId).contains(standIns.me));
        assertEquals(standIns.roomId, ChatRoomManager.getInstance().getRoomId());
        assertTrue(ProgramHost.visibleTexts(main).toString(),
                ProgramHost.visibleTexts(main).contains(RoomStandIns.ROOM));
        // Seat views come back in seat order, and their ids count up from 1.
        SeatView[] seats = RoomStandIns.seatViews(main);
        for (int i = 0; i < seats.length; i++) {
            assertNotNull("seat view " + i, seats[i]);
            assertEquals(View.VISIBLE, seats[i].getVisibility());
            assertEquals(String.valueOf(i + 1), seats[i].getData().getId());
        }

        // After leaving, the server drops the user and the client's room id falls back to 0.
        standIns.leave(main);
        assertFalse(standIns.rooms.membersOf(standIns.roomId).contains(standIns.me));
        assertEquals(0, ChatRoomManager.getInstance().getRoomId());

        // leaving shows the messages tab; back on the rooms tab the user enters the room again
        // (the reused room screen once sent no second /join)
        ProgramHost.idle(500);
        // This click goes back to the rooms tab. Waiting for the room's name makes sure the list
        // is shown again before the user re-enters.
        main.findViewById(R.id.btn_tab2).performClick();
        ProgramHost.awaitText(main, RoomStandIns.ROOM, 10_000);
        standIns.enter(main);
        assertTrue(standIns.rooms.membersOf(standIns.roomId).contains(standIns.me));
        assertEquals(standIns.roomId, ChatRoomManager.getInstance().getRoomId());
    }

    /** The owner closes the room ("关闭房间", confirmed): everyone in it is told and taken out, and the room is closed. */
    @Test
    public void theOwnerClosesTheRoomFromItsMenu() throws Exception {
        // Registered so the close request has a handler; no social handlers are passed.
        RoomAdminHandlers.register(standIns.host.http, standIns.rooms, null);
        // The signed-in user owns the room, so the menu offers the close item.
        standIns.ownRoom = true;
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        // A second user joins after the owner, so the test can check that someone else in the room
        // is told about the close.
        String bob = standIns.otherUserEnters("Bob", "13800000002");

        Thread.sleep(400); // DoubleClickCheck refuses a click within 400 ms of the last accepted one
        main.findViewById(R.id.ibClose).performClick();
        ProgramHost.idle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The null check on menu makes a missing popup fail through the assertion message below
        // rather than with a NullPointerException.
        View close = menu == null ? null : ProgramHost.find(menu.getContentView(), "关闭房间");
        assertNotNull("no close item in the owner's menu", close);
        close.performClick();
        // Closing asks for confirmation in a dialog, and its button is found by the text 关闭.
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View confirm = ProgramHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        assertNotNull("no confirmation", confirm);
        confirm.performClick();

        // Waits until the server has no members and the client has left; the assertions below then
        // report which side did not get there.
        RoomStandIns.await(() -> standIns.rooms.membersOf(standIns.roomId).isEmpty()
                && ChatRoomManager.getInstance().getRoomId() == 0);
        assertTrue(standIns.rooms.membersOf(standIns.roomId).isEmpty());
        assertEquals(0, ChatRoomManager.getInstance().getRoomId());
        assertEquals("房间已关闭", ShadowToast.getTextOfLatestToast());
        // Room records are read under the lock of the http object; after the close, status must
        // read 1.
        synchronized (standIns.host.http) {
            assertEquals(1, standIns.host.http.roomOf(standIns.roomId).get("status").getAsInt());
        }
        boolean told = false;
        // Goes over the messages queued on the IM side for the second user. Each payload P is a
        // JSON string, and the user counts as told if any payload's ST field is 9002.
        for (JsonObject m : standIns.host.im.pendingFor(Long.parseLong(bob))) {
            told |= "9002".equals(new JsonParser().parse(m.get("P").getAsString()).getAsJsonObject().get("ST").getAsString());
        }
        assertTrue("Bob was not told the room closed", told);
    }

    /** The owner set a password: a user who taps the room in the list without it is refused and stays out. */
    @Test
    public void aRoomWithAPasswordIsNotEnteredWithoutIt() throws Exception {
        RoomSettingsHandlers.register(standIns.host.http, standIns.rooms);
        // Another user owns the room, so the signed-in user comes to it as an outsider who does
        // not know the password.
        standIns.ownerToken = standIns.host.http.seedUser("Bob", "13800000002");
        standIns.seedRoomAndSignIn();
        String bob = standIns.host.http.userIdOf(standIns.ownerToken);
        // The owner joins and sets the password under another device token, so these requests are
        // not sent as the signed-in user.
        standIns.post("/join", "{\"room_id\":" + standIns.roomId + ",\"user_id\":" + bob + "}", "other-device-" + bob);
        standIns.post("/setroompwd", "{\"room_id\":" + standIns.roomId + ",\"pwd\":\""
                + EncryptUtils.encrypt("2580", bob) + "\"}", "other-device-" + bob);
        MainActivity main = standIns.openMain();

        // Join count taken before the tap, so the wait below can see that a new request arrived.
        int joins = joins();
        RoomStandIns.await(() -> RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM) != null);
        RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM).performClick();
        RoomStandIns.await(() -> joins() > joins);
        assertTrue("the room was not asked for", joins() > joins);
        // Waiting gives a join that wrongly succeeds time to reach the server before the assertion
        // that it did not.
        RoomStandIns.await(() -> standIns.rooms.membersOf(standIns.roomId).contains(standIns.me));
        assertFalse("entered a room with a password without it", standIns.rooms.membersOf(standIns.roomId).contains(standIns.me));
    }

    /**
     * Counts the join requests in the request log by matching the exact method and path.
     */
    private int joins() {
        return java.util.Collections.frequency(standIns.host.http.getRequestLog(), "POST /services/v1/chatroom/join");
    }
}
