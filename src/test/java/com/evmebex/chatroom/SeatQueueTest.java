package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.dialog.ChatRoomUserDialog;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.SeatView;
import com.evmebex.stubserver.RoomSocialHandlers;
import com.evmebex.stubserver.SeatQueueHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Apply queue (a user applies for a seat and waits in the queue; the room's owner sees the
 * application in the apply list and accepts it, and the applicant gets the seat, or rejects it, and the
 * applicant leaves the queue) and the owner muting a seat from the seated user's card.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatQueueTest {

    private RoomStandIns standIns;
    private SeatQueueHandlers queue;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        queue = SeatQueueHandlers.register(standIns.host.http, standIns.rooms);
        RoomSocialHandlers.register(standIns.host.http, standIns.rooms, null); // the user card
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /**
     * The owner sees Bob's application counted and listed, accepts it, and Bob sits on a guest seat;
     * the owner then mutes that seat from Bob's card.
     */
    @Test
    public void theOwnerAcceptsAnApplicationFromTheListThenMutesTheSeat() throws Exception {
        standIns.ownRoom = true;
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        String bob = standIns.otherUserEnters("Bob", "13800000002");
        View row = applicationInTheList(main, bob);
        row.findViewById(R.id.tv_admin).performClick();

        SeatView guestSeat = RoomStandIns.seatViews(main)[1];
        RoomStandIns.await(() -> guestSeat.getData().getGuest() == Long.parseLong(bob));
        assertEquals("2", standIns.rooms.seatOf(standIns.roomId, bob));
        assertEquals(Long.parseLong(bob), guestSeat.getData().getGuest());
        assertEquals(Collections.emptyList(), queue.queueOf(standIns.roomId, 3));

        // seat admin: from the seated user's card the owner turns the seat's mic off ("禁麦")
        guestSeat.performClick();
        card().findViewById(R.id.tv_soundwheat).performClick();
        RoomStandIns.await(() -> guestSeat.getData().getStatus() == 2);
        assertEquals("the seat's mic is not off", 2, guestSeat.getData().getStatus());
    }

    /** The owner rejects Bob's application in the apply list: Bob leaves the queue, stays in the room unseated. */
    @Test
    public void theOwnerRejectsAnApplicationFromTheList() throws Exception {
        standIns.ownRoom = true;
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        String bob = standIns.otherUserEnters("Bob", "13800000002");
        View row = applicationInTheList(main, bob);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        row.findViewById(R.id.ibReject).performClick();

        RoomStandIns.await(() -> queue.queueOf(standIns.roomId, 3).isEmpty() && RoomStandIns.listItem(list, "Bob") == null);
        assertEquals(Collections.emptyList(), queue.queueOf(standIns.roomId, 3));
        assertNull("Bob is still in the apply list", RoomStandIns.listItem(list, "Bob"));
        assertNull(standIns.rooms.seatOf(standIns.roomId, bob));
        assertTrue(standIns.rooms.membersOf(standIns.roomId).contains(bob));
    }

    /** The owner empties the apply list with its bottom button and confirms: the queue is empty, Bob stays in the room unseated. */
    @Test
    public void theOwnerClearsTheApplyList() throws Exception {
        standIns.ownRoom = true;
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        String bob = standIns.otherUserEnters("Bob", "13800000002");
        applicationInTheList(main, bob);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBottom).performClick();
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        RoomStandIns.await(() -> queue.queueOf(standIns.roomId, 3).isEmpty());
        assertEquals(Collections.emptyList(), queue.queueOf(standIns.roomId, 3));
        assertNull(standIns.rooms.seatOf(standIns.roomId, bob));
        assertTrue(standIns.rooms.membersOf(standIns.roomId).contains(bob));
    }

    /**
     * In an order room Ann applies ("派单"), waits unseated, sees her place and the queue (its sheet),
     * and is seated when the owner accepts.
     */
    @Test
    public void anApplicantWaitsInTheQueueUntilTheOwnerAccepts() throws Exception {
        standIns.ownerToken = standIns.host.http.seedUser("Bob", "13800000002");
        standIns.seedRoomAndSignIn();
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 3);
        }
        String bob = standIns.host.http.userIdOf(standIns.ownerToken);
        standIns.post("/join", "{\"room_id\":" + standIns.roomId + ",\"user_id\":" + bob + "}", "other-device-" + bob);
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        Button apply = main.findViewById(R.id.btnApplySeat);
        RoomStandIns.await(() -> apply.getVisibility() == View.VISIBLE);
        Thread.sleep(400); // DoubleClickCheck
        apply.performClick();
        RoomStandIns.await(() -> queue.queueOf(standIns.roomId, 3).contains(standIns.me));
        assertEquals(Collections.singletonList(standIns.me), queue.queueOf(standIns.roomId, 3));
        assertNull(standIns.rooms.seatOf(standIns.roomId, standIns.me));

        Button place = main.findViewById(R.id.btnApplySort);
        RoomStandIns.await(() -> place.getVisibility() == View.VISIBLE && "1".contentEquals(place.getText()));
        assertEquals("1", place.getText().toString());
        Thread.sleep(400); // DoubleClickCheck
        place.performClick();
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RoomStandIns.listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ann") != null);
        assertNotNull("Ann is not in the queue's sheet",
                RoomStandIns.listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ann"));

        standIns.post("/hugseat", "{\"room_id\":" + standIns.roomId + ",\"seat_type\":3,\"user_id\":" + standIns.me + "}",
                "other-device-" + bob);
        RoomStandIns.await(() -> ChatRoomManager.getInstance().getSeat(standIns.me) != null
                && standIns.host.http.getRequestLog().stream().anyMatch(r -> r.contains("/joinseat")));
        assertEquals(standIns.rooms.seatOf(standIns.roomId, standIns.me), ChatRoomManager.getInstance().getSeat(standIns.me).getId());
        assertTrue("the seated applicant fetched no voice token of the seat",
                standIns.host.http.getRequestLog().stream().anyMatch(r -> r.contains("/joinseat")));
    }

    /** Bob (in the room) applies for a guest seat; the owner sees it counted and opens the apply list: Bob's row. */
    private View applicationInTheList(MainActivity main, String bob) throws Exception {
        standIns.post("/applyseat", "{\"room_id\":" + standIns.roomId + ",\"seat_type\":3}", "other-device-" + bob);
        assertNull("an application seated at once", standIns.rooms.seatOf(standIns.roomId, bob));

        Button applyList = main.findViewById(R.id.btnApplyList);
        RoomStandIns.await(() -> "1".contentEquals(applyList.getText()));
        assertEquals("1", applyList.getText().toString());
        applyList.performClick();
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RoomStandIns.listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bob") != null);
        View row = RoomStandIns.listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bob");
        assertNotNull("Bob is not in the apply list", row);
        return row;
    }

    /** Waits for the user card the tap opened. */
    private static Dialog card() throws Exception {
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomUserDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue("no user card", card instanceof ChatRoomUserDialog);
        return card;
    }
}
