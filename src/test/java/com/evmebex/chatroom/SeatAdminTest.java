/*
 * One Robolectric test in which the signed-in user owns the room. After entering, the owner taps
 * the fifth seat view and locks it from the SeatMenuDialog, and RoomAdminHandlers then reports
 * seat "5" as locked. Bob, who enters through the room endpoints, is refused that seat, and the
 * error answer must contain 1205. The owner then uses the menu of the last seat view, which shows
 * type 99, to add the seat back. Once the fifth view again holds seat "5" with type 3, Bob's
 * request for it succeeds.
 */
package com.evmebex.chatroom;

import com.evmebex.android.ProgramHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.chatroom.widgets.SeatView;
import com.evmebex.stubserver.RoomAdminHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Seat admin: the room's owner taps a free seat, chooses "锁定麦位" in the seat menu, and
 * another user who then tries to take that seat is refused; the seat is out of the room, and the owner
 * adds it back on the "+" seat ("设为普通麦位"), which the other user can then take.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatAdminTest {

    private RoomStandIns standIns;
    /**
     * Answers the seat admin endpoints and tells the test whether a seat is locked.
     */
    private RoomAdminHandlers seatAdmin;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        seatAdmin = RoomAdminHandlers.register(standIns.host.http, standIns.rooms, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theOwnerLocksAFreeSeatAndAnotherUserCannotTakeItUntilTheOwnerAddsASeat() throws Exception {
        // Set before openMainWithRoom, so the signed-in user is seeded as the room's owner.
        standIns.ownRoom = true;
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);

        // The view at index 4 holds seat id "5", the seat checked as locked below.
        RoomStandIns.seatViews(main)[4].performClick();
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() instanceof SeatMenuDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("no seat menu", menu instanceof SeatMenuDialog);
        View lock = ProgramHost.find(menu.getWindow().getDecorView(), "锁定麦位");
        assertNotNull("no lock item in the seat menu", lock);
        while (!lock.hasOnClickListeners()) lock = (View) lock.getParent();
        // The text that was found may carry no listener; the loop above climbs to the nearest
        // ancestor that has one, and that ancestor is tapped.
        lock.performClick();
        RoomStandIns.await(() -> seatAdmin.isLocked(standIns.roomId, "5"));
        assertTrue(seatAdmin.isLocked(standIns.roomId, "5"));

        String bob = standIns.otherUserEnters("Bob", "13800000002");
        String takeSeat5 = "{\"room_id\":" + standIns.roomId + ",\"seat_id\":\"5\"}";
        try {
            // post throws AssertionError when errcode is not 0; if the seat is taken instead, the
            // test reaches fail.
            standIns.post("/upseat", takeSeat5, "other-device-" + bob);
            fail("a user took the locked seat");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("1205"));
        }

        // seven seats left: the owner's last seat view is the "+" seat, whose menu adds a seat
        SeatView plus = RoomStandIns.seatViews(main)[7];
        RoomStandIns.await(() -> plus.getData() != null && plus.getData().getType() == 99);
        assertEquals("no \"+\" seat", 99, plus.getData().getType());
        Thread.sleep(400); // DoubleClickCheck refuses a click within 400 ms of the last accepted one
        plus.performClick();
        // Waits for a dialog other than the lock menu, which is the "+" seat's own menu.
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() != menu && ShadowDialog.getLatestDialog().isShowing());
        View add = ProgramHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设为普通麦位");
        assertNotNull("no add item in the \"+\" seat's menu", add);
        while (!add.hasOnClickListeners()) add = (View) add.getParent();
        add.performClick();
        // The fifth view holds seat "5" again once the client has the added seat.
        RoomStandIns.await(() -> "5".equals(RoomStandIns.seatViews(main)[4].getData().getId()));
        assertFalse(seatAdmin.isLocked(standIns.roomId, "5"));
        assertEquals("5", RoomStandIns.seatViews(main)[4].getData().getId());
        assertEquals("the added seat is not a guest seat", 3, RoomStandIns.seatViews(main)[4].getData().getType());
        // Same request as before, and post now returns normally; seatOf then confirms that Bob
        // sits in seat 5.
        standIns.post("/upseat", takeSeat5, "other-device-" + bob);
        assertEquals("5", standIns.rooms.seatOf(standIns.roomId, bob));
    }
}
